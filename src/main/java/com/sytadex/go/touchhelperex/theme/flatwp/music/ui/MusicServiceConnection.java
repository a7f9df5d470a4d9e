/*
 * Connection callbacks for MusicLayout's playback service. On connect they store the service
 * proxy, mark the layout connected and may start the saved queue. On disconnect they rebind while
 * the layout is still bound. Both paths end by scheduling a layout refresh.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicPlaybackStub;
import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicUtils;
import com.sytadex.go.utils.LogUtil;

class MusicServiceConnection implements ServiceConnection {

	final MusicLayout layout;

	MusicServiceConnection(MusicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		// Service disconnected. Try to bind again;
		if (layout.serviceBound) {
			// Setting reconnecting makes the next onServiceConnected skip the shortcut for a
			// service that is already playing.
			layout.reconnecting = true;
			MusicUtils.bindService(layout.getContext(),
					layout.serviceConnection);
		}
		layout.scheduleRefresh();
	}

	@Override
	public void onServiceConnected(ComponentName classname, IBinder obj) {
		layout.musicPlayback = MusicPlaybackStub.asInterface(obj);
		layout.connected = true;
		long[] playingList = null;
		long position = -1;
		boolean isPlaying = false;
		// If any of these calls throws, the defaults stand (no queue, position -1, not playing),
		// which leads into the restore branch.
		try {
			playingList = layout.musicPlayback.getQueue();
			position = layout.musicPlayback.getQueuePosition();
			isPlaying = layout.musicPlayback.isPlaying();
		} catch (Exception e) {
			LogUtil.printException("MusicLayout", e);
		}
		if (MusicUtils.bound && !layout.reconnecting && playingList != null
				&& playingList.length != 0) {
			// 已经在播放
		} else {
			if (MusicUtils.queue != null) {
				// 有上次的音乐
				if (position == -1 || position < MusicUtils.queue.length) {
					// 有效的位置
					// do nothing
				} else {
					// 无效位置 还原
					position = 0;
				}
				if (!isPlaying) {
					// 未在播放 播放第一首
					MusicUtils.playQueueAt(MusicUtils.queue, 0, isPlaying);
				}
			}
		}
		layout.reconnecting = false;

		layout.scheduleRefresh();
	}
}
