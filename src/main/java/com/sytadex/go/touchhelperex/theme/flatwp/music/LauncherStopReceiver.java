/*
 * Checks incoming intents for one exact launcher-stop action string; whether or not it matches,
 * onReceive returns without acting on the service.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LauncherStopReceiver extends BroadcastReceiver {

	final TouchHelperMusicPlaybackService service;

	LauncherStopReceiver(TouchHelperMusicPlaybackService musicPlaybackService) {
		this.service = musicPlaybackService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent returns before getAction is called.
		if(intent == null){
			return;
		}
		String action = intent.getAction();
		if (!"com.jiubang.intent.action.LAUNCHER_STOP.toucher_theme_flatwp"
				.equals(action)) {
			return;
		}
		// Nothing is done for this action.
	}
}
