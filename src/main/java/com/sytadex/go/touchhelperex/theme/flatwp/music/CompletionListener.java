/*
 * When a track finishes, sends empty message 2 to the wrapper's handler, which must already be set
 * through setHandler; PlaybackHandler then replays the track or moves on.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayerWrapper player;

	CompletionListener(MediaPlayerWrapper mediaPlayerWrapper) {
		this.player = mediaPlayerWrapper;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		this.player.handler.sendEmptyMessage(2);
	}
}
