/*
 * Posted by MusicLayout.scheduleRefresh to run refreshPlaybackState on the UI thread. Any
 * exception, remote or not, is only logged.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.os.RemoteException;

import com.sytadex.go.utils.LogUtil;

class RefreshTask implements Runnable {

	final MusicLayout layout;

	RefreshTask(MusicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		try {
			layout.refreshPlaybackState();
		} catch (RemoteException e) {
			LogUtil.printException("MusicLayout", e);
		} catch (Exception e) {
			LogUtil.printException("MusicLayout", e);
		}
	}
}
