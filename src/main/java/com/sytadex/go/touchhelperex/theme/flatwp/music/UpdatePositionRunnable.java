/*
 * Wraps playback.updatePosition as a Runnable for posting or delayed scheduling on a handler.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class UpdatePositionRunnable implements Runnable {
	final PlaybackCallback playback;
	
	UpdatePositionRunnable(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void run() {
		playback.updatePosition();
	}
}
