/*
 * Refreshes MusicLayout when the play-changed broadcast arrives. MusicLayout registers this
 * receiver for that action in initService and unregisters it in release.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayChangeReceiver extends BroadcastReceiver {
	final MusicLayout layout;

	PlayChangeReceiver(MusicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if (action.equals("toucher_theme_flatwp_media_play_changed")) {
        	layout.scheduleRefresh();
        }
	}
}
