/*
 * Relays every audio focus change to the service handler as message 3, with the focus code in
 * arg1, so PlaybackHandler deals with it in order on that handler's thread.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final TouchHelperMusicPlaybackService service;

	AudioFocusListener(TouchHelperMusicPlaybackService s) {
		service = s;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		service.handler.obtainMessage(3, focusChange, 0).sendToTarget();
	}
}
