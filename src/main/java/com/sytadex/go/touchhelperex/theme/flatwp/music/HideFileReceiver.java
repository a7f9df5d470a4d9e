/*
 * Pauses the playback service when an intent with the exact hide-file action arrives; null intents
 * and other actions are ignored.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HideFileReceiver extends BroadcastReceiver{
	final TouchHelperMusicPlaybackService service;

	HideFileReceiver(TouchHelperMusicPlaybackService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		String action = intent.getAction();
		if (!"toucher_theme_flatwp_audio_file_be_hide".equals(action)) {
			return;
		}
		// pause is called rather than userPause, and the static pausedByUser flag is not touched
		// here.
		service.pause();
	}
}
