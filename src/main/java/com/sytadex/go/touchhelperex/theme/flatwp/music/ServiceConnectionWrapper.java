/*
 * Keeps MusicUtils.service in step with the binding: the remote interface is published before the
 * caller's callback runs, and on disconnect the caller's callback still sees it before it is set
 * to null.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionWrapper implements ServiceConnection {
	ServiceConnection delegate;

	ServiceConnectionWrapper(ServiceConnection del) {
		this.delegate = del;
	}

	@Override
	public void onServiceConnected(ComponentName classname, IBinder obj) {
		MusicUtils.service = MusicPlaybackStub.asInterface(obj);
		if (delegate != null) {
			delegate.onServiceConnected(classname, obj);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		if (delegate != null) {
			delegate.onServiceDisconnected(classname);
		}
		MusicUtils.service = null;
	}
}
