/*
 * Debounces album change notifications: each change reschedules the shared album refresh two
 * seconds out on the playback handler, unless album updates are suppressed or a scan is running.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.database.ContentObserver;

class AlbumObserver extends ContentObserver {
	final PlaybackCallback playback;
	
	public AlbumObserver(PlaybackCallback playback) {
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
		if (!playback.suppressAlbum && !playback.scanning && playback.handler != null) {
			// Removing first means a burst of changes yields one refresh.
			playback.handler.removeCallbacks(playback.albumRefresh);
			playback.handler.postDelayed(playback.albumRefresh, 2000);
		}
	}
}
