package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;

import com.sytadex.go.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the music library loaded from MediaStore as a queue of SongInfo and tells its
 * MusicCallback when it is ready. Changes of the audio, album and artist tables reload it 2 s
 * after the last change; while the media scanner runs, its finish broadcast reloads it instead.
 */
public class PlaybackCallback {
	private static final String[] TRACK_COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED,
			MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST };

	final Context context;
	final MusicCallback callback;
	/** Handler of the PlaybackLooperThread, null until that thread runs. */
	volatile Handler handler;
	boolean suppressAudio;
	boolean suppressAlbum;
	boolean suppressArtist;
	/** True while the media scanner runs. */
	volatile boolean scanning;
	PlaybackListener playbackListener;
	volatile ArrayList<SongInfo> queue = new ArrayList<SongInfo>();
	int queuePosition = -1;
	final List<ManagedTask> runningTasks = Collections.synchronizedList(new ArrayList<ManagedTask>());
	final Runnable audioRefresh = new RefreshStateRunnable(this);
	final Runnable albumRefresh = new RefreshStateRunnable(this);
	final Runnable artistRefresh = new RefreshStateRunnable(this);

	private volatile ArrayList<String> albums = new ArrayList<String>();
	private volatile ArrayList<String> artists = new ArrayList<String>();
	private int repeatMode;

	public PlaybackCallback(Context context, MusicCallback callback) {
		this.context = context;
		this.callback = callback;
		new PlaybackLooperThread(this, "PlaybackCallback").start();
		ContentResolver resolver = context.getContentResolver();
		resolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, new AudioObserver(this));
		resolver.registerContentObserver(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, true, new AlbumObserver(this));
		resolver.registerContentObserver(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, true, new ArtistObserver(this));
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		context.registerReceiver(new MediaScanReceiver(this), filter);
		refreshState();
	}

	/** Repeat mode of the library's list, kept here; the service's own repeat state is apart. */
	public void setRepeatMode(int mode) {
		repeatMode = mode;
	}

	public List<SongInfo> getQueueItems() {
		return new ArrayList<SongInfo>(queue);
	}

	/** Loads the library on the task pool; the task's end tells the callback. */
	void refreshState() {
		runTask(new ManagedTask(0, new ReloadTracksRunnable(this), new PlaybackTaskCallback(this)));
	}

	private void runTask(ManagedTask task) {
		runningTasks.add(task);
		task.execute();
	}

	/** Reads the music tracks whose file is valid and not empty into the queue, by title. */
	void reloadTracks() {
		ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				TRACK_COLUMNS, MediaStore.Audio.Media.IS_MUSIC + "!=?", new String[] { "0" },
				MediaStore.Audio.Media.TITLE);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					FileInfo file = new FileInfo();
					if (file.loadFromCursor(cursor)) {
						SongInfo song = new SongInfo();
						song.id = file.id;
						song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
						song.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
						songs.add(song);
					}
				}
			} finally {
				cursor.close();
			}
		}
		queue = songs;
	}

	void reloadAlbums() {
		albums = loadNames(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.ALBUM);
	}

	void reloadArtists() {
		artists = loadNames(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.ARTIST);
	}

	private ArrayList<String> loadNames(Uri uri, String column) {
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, column);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
			cursor.close();
		}
		return names;
	}

	/**
	 * Tells the callback: the songs with the albums and artists, then that the queue is ready. The
	 * position in the playback service is read afterwards on the looper thread.
	 */
	void notifyListeners() {
		ArrayList<String> artList = new ArrayList<String>(albums);
		artList.addAll(artists);
		callback.onMusicListLoaded(new ArrayList<SongInfo>(queue), artList);
		callback.onQueueReady();
		Handler threadHandler = handler;
		if (threadHandler != null) {
			threadHandler.post(new UpdatePositionRunnable(this));
		}
	}

	/** Notes whether the media scanner runs, so that table changes wait for its finish. */
	void onScanStarted() {
		scanning = isScannerRunning();
	}

	void onScanFinished(boolean notify) {
		scanning = false;
		if (notify) {
			notifyListeners();
		}
	}

	private boolean isScannerRunning() {
		Cursor cursor = context.getContentResolver().query(MediaStore.getMediaScannerUri(),
				new String[] { MediaStore.MEDIA_SCANNER_VOLUME }, null, null, null);
		if (cursor == null) {
			return false;
		}
		boolean running = cursor.getCount() == 1;
		cursor.close();
		return running;
	}

	/**
	 * Reads the service's queue position. When the file of its track is gone, a task pauses the
	 * service and then drops that track.
	 */
	void updatePosition() {
		IMusicPlaybackService service = MusicUtils.service;
		if (service == null) {
			return;
		}
		try {
			queuePosition = service.getQueuePosition();
			FileInfo file = new FileInfo();
			file.path = service.getPath();
			if (file.path != null && !file.refreshFromFile()) {
				runTask(new ManagedTask((int) service.getAudioId(), new PausePlaybackRunnable(this),
						new RemoveTaskCallback(this)));
			}
		} catch (RemoteException e) {
			LogUtil.printException("PlaybackCallback", e);
		}
	}

	void pausePlayback() {
		IMusicPlaybackService service = MusicUtils.service;
		try {
			if (service != null) {
				service.pause();
			}
		} catch (RemoteException e) {
			LogUtil.printException("PlaybackCallback", e);
		}
	}

	/** Drops the song with this id from the queue, telling the callback when notify is set. */
	void removeSong(int id, boolean notify) {
		ArrayList<SongInfo> songs = new ArrayList<SongInfo>(queue);
		for (int i = songs.size() - 1; i >= 0; i--) {
			if (songs.get(i).id == id) {
				songs.remove(i);
			}
		}
		queue = songs;
		if (notify) {
			notifyListeners();
		}
	}
}
