/*
 * Runs on a background thread: starts the playback service, wraps the caller's connection, stores
 * the wrapper in MusicUtils.serviceConnection for unbindService, and binds. Failures, including
 * OutOfMemoryError, are only logged.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.sytadex.go.utils.LogUtil;

class ServiceBinderTask implements Runnable {
	private final Context context;
	private final ServiceConnection connection;

	ServiceBinderTask(Context context, ServiceConnection serviceconnection) {
		this.context = context;
		this.connection = serviceconnection;
	}

	@Override
	public void run() {
		try {
			context.startService(new Intent(context, TouchHelperMusicPlaybackService.class));
			MusicUtils.serviceConnection = new ServiceConnectionWrapper(connection);
			// Flags 0 omit BIND_AUTO_CREATE, so binding relies on the startService call above
			// having created the service.
			context.bindService(new Intent(context, TouchHelperMusicPlaybackService.class), MusicUtils.serviceConnection, 0);
		} catch (Exception e) {
			LogUtil.printException("MusicUtils", e);
			Log.e("MusicUtils", "Failed to bind to service");
		}catch (OutOfMemoryError e) {
			Log.e("MusicUtils", "Failed to bind to service, OutOfMemoryError");
		}
	}
}
