/*
 * Reacts to media scanner broadcasts only while the playback object's scanning flag is set. A
 * start calls onScanStarted; a finish reloads tracks, albums and artists, notifies listeners, then
 * ends the scan.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaScanReceiver extends BroadcastReceiver {
	final PlaybackCallback playback;
	
	MediaScanReceiver(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (playback.scanning) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
				playback.onScanStarted();
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
				playback.reloadTracks();
				playback.reloadAlbums();
				playback.reloadArtists();
				playback.notifyListeners();
				playback.onScanFinished(false);
				
			}
		}
	}
}
