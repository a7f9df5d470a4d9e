package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

/**
 * Plays a queue of audio ids through MediaPlayerWrapper. repeatMode 1 repeats the current track;
 * active is true while playing. Track and state changes are broadcast as
 * "toucher_theme_flatwp_media_play_changed".
 */
public class TouchHelperMusicPlaybackService extends Service {
	static boolean pausedByUser;

	PlaybackHandler handler;
	MediaPlayerWrapper player;
	AudioManager audioManager;
	int repeatMode;
	boolean active;

	private AudioFocusListener focusListener;
	private ServiceStubImpl stub;
	private BroadcastReceiver[] receivers;
	private FileChangeObserver fileObserver;
	private SharedPreferences preferences;
	private final Random random = new Random();

	private long[] queue = new long[0];
	private int queuePosition = -1;
	private boolean shuffle;

	private long audioId = -1;
	private long albumId = -1;
	private String path;
	private String title;
	private String artist;
	private String album;

	@Override
	public void onCreate() {
		super.onCreate();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		preferences = getSharedPreferences("music_playback", MODE_PRIVATE);
		handler = new PlaybackHandler(this);
		player = new MediaPlayerWrapper(this);
		player.setHandler(handler);
		focusListener = new AudioFocusListener(this);
		receivers = new BroadcastReceiver[] { new MediaButtonReceiver(this), new HideFileReceiver(this),
				new SettingsStopReceiver(this), new LauncherStopReceiver(this), new KillMyProcessReceiver(this) };
		String[] actions = { "toucher_theme_flatwp_media_button_event", "toucher_theme_flatwp_audio_file_be_hide",
				"toucher_theme_flatwp_media_open_setting_activity_on_stop",
				"com.jiubang.intent.action.LAUNCHER_STOP.toucher_theme_flatwp", "toucher_theme_flatwp_kill_my_process" };
		for (int i = 0; i < receivers.length; i++) {
			// Sent by the launcher hosting the theme, so they come from outside this app.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(receivers[i], new IntentFilter(actions[i]), Context.RECEIVER_EXPORTED);
			} else {
				registerReceiver(receivers[i], new IntentFilter(actions[i]));
			}
		}
		stub = new ServiceStubImpl(this, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return stub;
	}

	@Override
	public void onDestroy() {
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		if (fileObserver != null) {
			fileObserver.stopWatching();
		}
		audioManager.abandonAudioFocus(focusListener);
		handler.removeCallbacksAndMessages(null);
		player.release();
		super.onDestroy();
	}

	/** Replaces the queue and opens the track at pos, at its remembered position if it has one. */
	public synchronized void setQueueAt(long[] list, int pos) {
		queue = list.clone();
		open(pos);
		if (preferences.getLong("id", -1) == audioId) {
			seekTo(preferences.getLong("seekpos", 0));
		}
	}

	/** Replaces the queue and keeps the current track; a current track that is gone opens the first. */
	public synchronized void setQueue(long[] list) {
		queue = list.clone();
		queuePosition = indexOf(audioId);
		if (queuePosition < 0 && queue.length > 0) {
			open(0);
		}
	}

	public synchronized void enqueue(long[] list) {
		long[] joined = new long[queue.length + list.length];
		System.arraycopy(queue, 0, joined, 0, queue.length);
		System.arraycopy(list, 0, joined, queue.length, list.length);
		queue = joined;
		if (queuePosition < 0 && queue.length > 0) {
			open(0);
		}
	}

	public synchronized void removeTrack(long id) {
		long[] kept = new long[queue.length];
		int count = 0;
		for (long each : queue) {
			if (each != id) {
				kept[count++] = each;
			}
		}
		if (count == 0) {
			clearQueue();
		} else {
			setQueue(Arrays.copyOf(kept, count));
		}
	}

	public synchronized void clearQueue() {
		stop();
		queue = new long[0];
		queuePosition = -1;
		notifyChange();
	}

	private int indexOf(long id) {
		for (int i = 0; i < queue.length; i++) {
			if (queue[i] == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks the track at pos up in MediaStore, prepares it (not playing) and watches its folder for
	 * the file's deletion.
	 */
	private void open(int pos) {
		active = false;
		queuePosition = pos;
		audioId = queue[pos];
		path = null;
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID },
				MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(audioId) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
				title = cursor.getString(1);
				artist = cursor.getString(2);
				album = cursor.getString(3);
				albumId = cursor.getLong(4);
			}
			cursor.close();
		}
		if (fileObserver != null) {
			fileObserver.stopWatching();
			fileObserver = null;
		}
		if (path == null) {
			title = artist = album = null;
			albumId = -1;
			player.reset();
		} else {
			player.open(path);
			fileObserver = new FileChangeObserver(this, new File(path).getParent());
			fileObserver.startWatching();
		}
		notifyChange();
	}

	void notifyChange() {
		sendBroadcast(new Intent("toucher_theme_flatwp_media_play_changed").setPackage(getPackageName()));
	}

	/** Saves the current track and its position, restored when a new queue opens that track. */
	public void rememberPosition() {
		preferences.edit().putLong("id", audioId).putLong("seekpos", getPosition()).apply();
	}

	public synchronized void play() {
		if (!player.isPrepared()) {
			return;
		}
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		player.start();
		if (!active) {
			active = true;
			notifyChange();
		}
	}

	/** Pauses and keeps the audio focus listener, so a focus gain can resume. */
	public synchronized void userPause() {
		if (active) {
			player.pause();
			active = false;
			notifyChange();
		}
	}

	/** Pauses and gives the audio focus up. */
	public synchronized void pause() {
		userPause();
		audioManager.abandonAudioFocus(focusListener);
	}

	public synchronized void stop() {
		pause();
		seekTo(0);
	}

	public void release() {
		stop();
		stopSelf();
	}

	/** Moves on in the queue (a random track when shuffling); past the end it toasts play_to_last_song. */
	public synchronized void next() {
		int pos = shuffle && queue.length > 1 ? random.nextInt(queue.length) : queuePosition + 1;
		if (pos >= queue.length) {
			handler.sendEmptyMessage(6);
			return;
		}
		openAndResume(pos);
	}

	/** Moves back in the queue; before the first track it toasts play_to_first_song. */
	public synchronized void previous() {
		if (queuePosition <= 0) {
			handler.sendEmptyMessage(7);
			return;
		}
		openAndResume(queuePosition - 1);
	}

	private void openAndResume(int pos) {
		boolean wasActive = active;
		open(pos);
		if (wasActive) {
			play();
		}
	}

	public void rewind() {
		seekTo(0);
	}

	public synchronized long seekTo(long pos) {
		return player.isPrepared() ? player.seekTo(pos) : -1;
	}

	public void setPosition(long pos) {
		seekTo(pos);
	}

	public synchronized long getPosition() {
		return player.isPrepared() ? player.getPosition() : -1;
	}

	public synchronized long getDuration() {
		return player.isPrepared() ? player.getDuration() : -1;
	}

	public boolean isPlaying() {
		return active;
	}

	public boolean isPaused() {
		return !active && player.isPrepared();
	}

	public long[] getQueue() {
		return queue.clone();
	}

	public int getQueuePosition() {
		return queuePosition;
	}

	public int getQueueIndex() {
		return queuePosition;
	}

	/** The id at the queue position, -1 with none. */
	public synchronized long getQueueId() {
		return queuePosition >= 0 && queuePosition < queue.length ? queue[queuePosition] : -1;
	}

	public synchronized long getNextTrackId() {
		return queuePosition + 1 < queue.length ? queue[queuePosition + 1] : -1;
	}

	public long getAudioId() {
		return audioId;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getTrackTitle() {
		return title;
	}

	public String getArtistName() {
		return artist;
	}

	public String getAlbumName() {
		return album;
	}

	public String getCurrentPath() {
		return path;
	}

	public String getTrackPath() {
		return path;
	}

	public long getAudioSessionId() {
		return player.getAudioSessionId();
	}

	public void setShuffle(boolean shuffle) {
		this.shuffle = shuffle;
	}

	public boolean isShuffling() {
		return shuffle;
	}

	public void setRepeatMode(int mode) {
		repeatMode = mode;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public void setRepeat(boolean repeat) {
		repeatMode = repeat ? 1 : 0;
	}

	public boolean isRepeating() {
		return repeatMode == 1;
	}

	/** Stops the service and kills the process when its action arrives. */
	static class KillMyProcessReceiver extends BroadcastReceiver {
		final TouchHelperMusicPlaybackService service;

		KillMyProcessReceiver(TouchHelperMusicPlaybackService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			new KillProcessHandler(this).sendEmptyMessage(255);
		}
	}
}
