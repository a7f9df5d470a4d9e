/*
 * Wraps playback.refreshState as a Runnable so it can be posted or delayed on a handler.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class RefreshStateRunnable implements Runnable {
	final PlaybackCallback playback;
	
	RefreshStateRunnable(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void run() {
		playback.refreshState();
	}
}
