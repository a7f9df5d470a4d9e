/*
 * Maps the "command" extra of one exact media-button action to service calls for play control,
 * track skipping and system volume steps. Unknown or missing commands do nothing.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class MediaButtonReceiver extends BroadcastReceiver {

	final TouchHelperMusicPlaybackService service;

	MediaButtonReceiver(TouchHelperMusicPlaybackService musicPlaybackService) {
		this.service = musicPlaybackService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		String action = intent.getAction();
		if (!"toucher_theme_flatwp_media_button_event".equals(action)) {
			return;
		}
		String command = intent.getStringExtra("command");
		// togglepause acts only while playing: it marks the pause as the user's, so a later focus
		// gain in PlaybackHandler does not call play, then pauses and saves the position.
		if ("togglepause".equals(command)) {
			if (service.isPlaying()) {
				TouchHelperMusicPlaybackService.pausedByUser = true;
				service.userPause();
				service.rememberPosition();
			}
		} else if ("next".equals(command)) {
			service.next();
		} else if ("previous"
				.equals(command)) {
			service.previous();
		} else if ("pause".equals(command)) {
			// The pause command toggles: it pauses when playing and starts playback otherwise.
			if (service.isPlaying()) {
				service.userPause();
			} else {
				service.play();
			}
		} else if ("fadedown".equals(command)) {
			// Moves the system music stream one step and plays the feedback sound; the player's
			// own gain is left as it is.
			service.audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
		} else if ("fadeup".equals(command)) {
			service.audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
		}
	}
}
