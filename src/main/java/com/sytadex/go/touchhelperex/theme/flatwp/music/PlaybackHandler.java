/*
 * Serialises the service's playback events on one handler: toasts at the ends of the queue, track
 * completion, audio focus changes and stepwise fading. volume is the current player gain, shared
 * by the focus and fade cases and pushed to the player after each change.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.utils.LogUtil;

class PlaybackHandler extends Handler {
	final TouchHelperMusicPlaybackService service;
	float volume = 1.0f;

	PlaybackHandler(TouchHelperMusicPlaybackService musicPlaybackService) {
		this.service = musicPlaybackService;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 6:
			Toast.makeText(service, R.string.play_to_last_song, Toast.LENGTH_SHORT).show();
			break;

		case 7:
			Toast.makeText(service, R.string.play_to_first_song, Toast.LENGTH_SHORT).show();
			break;
		case 2: // current track completed
			// Repeat mode 1 replays the current track from the start. Any other mode moves to the next
			// track.
			if (service.repeatMode == 1) {
				service.seekTo(0L);
				service.play();
			} else  {
				service.next();
			}
			break;

		case 3: // audio focus change, focus code in arg1
			switch (message.arg1) {
			
			case AudioManager.AUDIOFOCUS_LOSS:
				LogUtil.log("TouchHelperMusicPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS");
				service.pause();
				break;

			case AudioManager.AUDIOFOCUS_GAIN:
				LogUtil.log("TouchHelperMusicPlaybackService", "AudioFocus: received AUDIOFOCUS_GAIN");
				// When service.active is false, focus gain restores full volume at once and
				// resumes unless the user paused; otherwise a pending fade-down is cancelled and a
				// fade-up starts from the current, possibly ducked, volume.
				if (!service.active) {
					volume = 1.0f;
					service.player.setVolume(volume);
					if (!TouchHelperMusicPlaybackService.pausedByUser) {
						service.play();
					}
				} else {
					service.handler.removeMessages(4);// FADEDOWN
					service.handler.sendEmptyMessage(5);// FADEUP
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				LogUtil.log("TouchHelperMusicPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
				if (service.active) {
					// Clearing the flag marks this pause as caused by focus loss, so the matching
					// focus gain may resume playback.
					TouchHelperMusicPlaybackService.pausedByUser = false;
					service.userPause();
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Ducking lowers the gain to 0.1 without pausing; a later gain fades up by 0.01
				// steps, about 90 steps or 900 ms from 0.1.
				if (service.active) {
					volume = 0.1f;
					service.player.setVolume(volume);
				}
				break;

			default:
				LogUtil.log("TouchHelperMusicPlaybackService", "Unknown audio focus change code");
				break;
			}
			break;

		case 4: // fade down
			// Lowers by 0.05 every 10 ms and stops at 0.2: from 1.0 that is about 16 steps, some
			// 160 ms, and float rounding can add one step before the clamp.
			volume -= 0.05f;
			if (volume > 0.2f) {
				service.handler.sendEmptyMessageDelayed(4, 10L);// FADEDOWN
			} else {
				volume = 0.2f;
			}
			if (service.player != null) {
				service.player.setVolume(volume);
			}
			break;

		case 5: // fade up
			// Raises by 0.01 every 10 ms and clamps at 1.0; from 0.2 that takes about 80 steps,
			// roughly 800 ms.
			volume += 0.01f;
			if (volume < 1.0f) {
				service.handler.sendEmptyMessageDelayed(5, 10L);// FADEUP
			} else {
				volume = 1.0f;
			}
			if (service.player != null) {
				service.player.setVolume(volume);
			}
			break;
		}
		
	}
	
}
