/*
 * Long-lived background service. On create it installs the shared playback callback and a static
 * ServiceMessageHandler bound to itself. On destroy it drops pending messages and stops the
 * weather service. When the playback queue is ready, it copies the song ids into the shared queue
 * array and either starts playing at the first entry or replaces the existing queue.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicCallback;
import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicUtils;
import com.sytadex.go.touchhelperex.theme.flatwp.music.PlaybackCallback;
import com.sytadex.go.touchhelperex.theme.flatwp.music.SongInfo;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherService;
import com.sytadex.go.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersistentService extends Service implements MusicCallback {

	/**
	 * Replaced each time the service is created; onDestroy clears its pending messages but keeps
	 * the reference.
	 */
	static Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// On API level 17 and below, the service runs in the foreground with an empty
		// notification.
		if (Build.VERSION.SDK_INT <= 17) {
			startForeground(268435455, new Notification());
		}

		initMusicPlayer();

		handler = new ServiceMessageHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// 清除消息
			handler.removeCallbacksAndMessages(null);
		}
		stopWeatherService();
	}

	public void stopWeatherService() {
		// 停止天气后台服务
		stopService(new Intent(this, WeatherService.class));
	}

	private void initMusicPlayer() {
		MusicUtils.playbackCallback = new PlaybackCallback(
				getApplicationContext(), this);
		MusicUtils.playbackCallback.setRepeatMode(1);
	}

	@Override
	public void onMusicListLoaded(ArrayList list, ArrayList artList) {

	}

	@Override
	public void onMusicListChanged(ArrayList list, int goto_post_command) {

	}

	@Override
	public void onPlaylistChanged(ArrayList list, int goto_post_command) {

	}

	@Override
	public void onPlayerVisibilityChanged(boolean show_static_player) {

	}

	@Override
	public void onQueueReady() {
		if (MusicUtils.playbackCallback == null)
			return;
		try {
			List<SongInfo> songsList = MusicUtils.playbackCallback
					.getQueueItems();
			if (songsList != null) {
				int songsListSize = songsList.size();
				// update is true only when a queue already existed. The first ready queue
				// therefore starts playback at index 0, and later ones only replace the service's
				// queue.
				boolean update = (MusicUtils.queue != null);
				MusicUtils.queue = new long[songsListSize];
				for (int i = 0; i < songsListSize; i++) {
					SongInfo info = songsList.get(i);
					MusicUtils.queue[i] = info.id;
				}
				// When MusicUtils.service is null the queue array is still rebuilt, but no
				// playback call is made.
				if (MusicUtils.service != null) {
					if (!update) {
						MusicUtils.bound = true;
						MusicUtils.playQueueAt(MusicUtils.queue, 0, false);
					} else {
						MusicUtils.service.setQueue(MusicUtils.queue);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException("PersistentService", e);
		}
	}
}
