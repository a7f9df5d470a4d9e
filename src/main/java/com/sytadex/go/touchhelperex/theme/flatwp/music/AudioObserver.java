/*
 * Same debounce as the album and artist observers, for audio rows: changes schedule the audio
 * refresh two seconds later on the playback handler.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.database.ContentObserver;

class AudioObserver extends ContentObserver {
	final PlaybackCallback playback;
	
	public AudioObserver(PlaybackCallback playback) {
		super(null);
		this.playback = playback;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// While the handler is still null, the change is simply dropped.
		if (!playback.suppressAudio && !playback.scanning && playback.handler != null) {
			playback.handler.removeCallbacks(playback.audioRefresh);
			playback.handler.postDelayed(playback.audioRefresh, 2000);
		}
	}
}
