/*
 * Stops playback through service.stop when an intent with the exact open-settings stop action
 * arrives; null intents and other actions are ignored.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsStopReceiver extends BroadcastReceiver{
	final TouchHelperMusicPlaybackService service;
	
	SettingsStopReceiver(TouchHelperMusicPlaybackService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		String action = intent.getAction();
		if(!"toucher_theme_flatwp_media_open_setting_activity_on_stop".equals(action)){
			return;
		}
		// stop is called rather than pause, and the user-pause flag is not set here.
		service.stop();
	}
}
