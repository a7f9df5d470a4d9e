/*
 * Defers a pausePlayback call on the shared playback object to whichever thread runs it.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class PausePlaybackRunnable implements Runnable {
	final PlaybackCallback playback;
	
	PausePlaybackRunnable(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void run() {
		playback.pausePlayback();
	}
}
