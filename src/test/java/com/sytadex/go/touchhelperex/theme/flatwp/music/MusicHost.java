package com.sytadex.go.touchhelperex.theme.flatwp.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.sytadex.go.touchhelperex.theme.knobs.PersistentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part: song files with media info, a media store provider holding them (and a row
 * whose file is missing), album art for album 11 only, and the playback service bound as Android
 * would bind it.
 */
public class MusicHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final TouchHelperMusicPlaybackService service;
	public final IBinder binder;
	static final List<Map<String, Object>> rows = new ArrayList<>();

	/** songs files of 1000 ms: ids 1.., titles "Song n", artists "Artist n", albums "Album n" (id 10+n). */
	public MusicHost(File dir, int songs) throws Exception {
		rows.clear();
		for (int n = 1; n <= songs + 1; n++) {
			File file = new File(dir, "song" + n + ".mp3");
			if (n <= songs) {
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(new byte[64]);
				}
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
						new ShadowMediaPlayer.MediaInfo(1000, 0));
			}
			Map<String, Object> row = new HashMap<>();
			row.put("_id", n);
			row.put("_data", file.getPath());
			row.put("_display_name", file.getName());
			row.put("_size", 64);
			row.put("title", "Song " + n);
			row.put("artist", "Artist " + n);
			row.put("album", "Album " + n);
			row.put("album_id", 10 + n);
			rows.add(row);
		}
		ByteArrayOutputStream art = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, art);
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(
				Uri.parse("content://media/external/audio/albumart/11"),
				() -> new ByteArrayInputStream(art.toByteArray()));
		Robolectric.setupContentProvider(MediaRows.class, "media");
		MusicUtils.queue = null;
		MusicUtils.service = null;
		MusicUtils.bound = false;
		MusicUtils.serviceConnection = null;
		TouchHelperMusicPlaybackService.pausedByUser = false;
		service = Robolectric.setupService(TouchHelperMusicPlaybackService.class);
		binder = service.onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, TouchHelperMusicPlaybackService.class), binder);
	}

	/** What KnobsActivity does when the panel opens; waits for the library to load. */
	public void openPanel() throws InterruptedException {
		Robolectric.setupService(PersistentService.class);
		await(() -> MusicUtils.queue != null);
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static class MediaRows extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (!uri.getPath().startsWith("/external/audio/media")) {
				return null;
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows) {
				if (selection.startsWith("_id") && !args[0].equals(String.valueOf(row.get("_id")))) {
					continue;
				}
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
