/*
 * Calls reloadTracks; the synchronized run serialises concurrent runs of one instance only.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class ReloadTracksRunnable implements Runnable {
	final PlaybackCallback playback;

	ReloadTracksRunnable(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public synchronized void run() {
		playback.reloadTracks();
	}
}
