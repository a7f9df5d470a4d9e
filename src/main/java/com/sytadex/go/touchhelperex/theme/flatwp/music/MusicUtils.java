/*
 * Static client-side helpers for the playback service: binding and unbinding, loading album
 * artwork from the media store, and starting a queue. service is set by ServiceConnectionWrapper
 * once the binding connects, is shared by every caller, and is null before that and after
 * unbindService. getArtwork tries the album art URI first and falls back to loadAlbumArt.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.sytadex.go.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MusicUtils {

	public static IMusicPlaybackService service = null;

	public static boolean bound = false;
	public static long queue[];
	public static PlaybackCallback playbackCallback;
	static ServiceConnectionWrapper serviceConnection;

	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * ContentUris appends the album id to this base, e.g. album 12 becomes .../albumart/12.
	 */
	private static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	public static long lastAlbumId = 0;
	public static String currentPath = null;

	/**
	 * Binding runs on a new thread, so this returns before the service is bound; service stays
	 * null until onServiceConnected.
	 */
	public static void bindService(Context context, ServiceConnection serviceconnection) {
		new Thread(new ServiceBinderTask(context, serviceconnection)).start();
	}

	public static void unbindService(Context context) {
		if (serviceConnection != null) {
			try {
				context.unbindService(serviceConnection);
			} catch (Exception e) {
				LogUtil.printException("MusicUtils", e);
			}
			// Clearing the delegate keeps later callbacks from reaching the caller's connection.
			serviceConnection.delegate = null;
			serviceConnection = null;
			service = null;
		}
	}

	/**
	 * Returns null when nothing loads, including both ids negative, undecodable data or an
	 * OutOfMemoryError.
	 */
	public static Bitmap getArtwork(Context context, long songId, long albumId) {
		InputStream input = null;
		Bitmap bitmap = null;
		if (albumId < 0) {
			// No album id: fall back to the album art of the song itself.
			if (songId >= 0) {
				bitmap = loadAlbumArt(context, songId, -1);
				if (bitmap != null) {
					return bitmap;
				}
			}
			return bitmap;
		}
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
		if (uri != null) {
			try {
				input = res.openInputStream(uri);
				// decodeStream returns null for data it cannot decode.
				bitmap = BitmapFactory.decodeStream(input, null, decodeOptions);
			} catch (FileNotFoundException e) {
				// albumId is non-negative here, so loadAlbumArt retries the same album art URI
				// through a file descriptor.
				bitmap = loadAlbumArt(context, songId, albumId);
				// A bitmap with an unknown config is copied to an immutable RGB_565 bitmap.
				if (bitmap != null && bitmap.getConfig() == null) {
					bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
				}
			} catch (IllegalStateException e) {

			} catch (OutOfMemoryError e) {
				return null;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Opens art by file descriptor, from the song's own albumart URI when albumId is negative and
	 * otherwise from the album URI; missing files and state errors give null. Both ids negative
	 * throws, but getArtwork only calls it with one id non-negative.
	 */
	private static Bitmap loadAlbumArt(Context context, long songId, long albumId) {
		Bitmap bitmap = null;
		ParcelFileDescriptor pfdInput = null;
		if (albumId < 0 && songId < 0) {
			throw new IllegalArgumentException("Must specify an album or a song id");
		}
		try {
			if (albumId < 0) {
				Uri uri = Uri.parse("content://media/external/audio/media/"
						+ songId + "/albumart");
				pfdInput = context.getContentResolver().openFileDescriptor(uri, "r");
				if(pfdInput != null){
					bitmap = BitmapFactory.decodeFileDescriptor(pfdInput.getFileDescriptor());
				}
			} else {
				Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
				pfdInput = context.getContentResolver().openFileDescriptor(uri, "r");
				if(pfdInput != null){
					bitmap = BitmapFactory.decodeFileDescriptor(pfdInput.getFileDescriptor());
				}
			}
		} catch (IllegalStateException e) {
		} catch (FileNotFoundException e) {
		} finally {
			if (pfdInput != null) {
				try {
					pfdInput.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * position is clamped, e.g. with three ids 5 becomes 2 and -1 becomes 0. If the service
	 * already has that track, only the queue is replaced and the track is not reopened; otherwise
	 * the list is opened at that position. An empty list or unbound service returns at once;
	 * remote errors are logged.
	 */
	public static void playQueueAt(long[] list, int position, boolean startPlayback) {
		if (list.length == 0 || service == null)
			return;
		try {
			if (position < 0) {
				position = 0;
			}
			if(position > list.length -1){
				position = list.length -1;
			}
			if (service.getAudioId() == list[position]) {
				service.setQueue(list);
				if (startPlayback) {
					service.play();
				}
			} else {
				service.open(list, position);
				if (startPlayback) {
					service.play();
				}
			}
		} catch (Exception e) {
			LogUtil.printException("MusicUtils", e);
		}
	}
}
