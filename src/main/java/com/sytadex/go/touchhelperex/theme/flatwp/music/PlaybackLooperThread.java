/*
 * Background-priority looper thread that publishes its Handler into playback.handler for the
 * observers.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

class PlaybackLooperThread extends Thread {
	final PlaybackCallback playback;
	
	PlaybackLooperThread(PlaybackCallback playback, String name) {
		super(name);
		this.playback = playback;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Looper.prepare();
		// Created after Looper.prepare, so it binds to this thread's looper.
		playback.handler = new Handler();
		Looper.loop();
	}
}
