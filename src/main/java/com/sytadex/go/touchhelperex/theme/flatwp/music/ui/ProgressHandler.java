/*
 * Drives MusicLayout's progress ring. Each REFRESH message updates the progress and schedules the
 * next one 5 s later, until those messages are removed.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final MusicLayout layout;

	ProgressHandler(MusicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MusicLayout.REFRESH:
			layout.updateProgress();
			layout.progressHandler.sendEmptyMessageDelayed(MusicLayout.REFRESH, 5000);
			break;

		default:
			break;
		}
	}
}
