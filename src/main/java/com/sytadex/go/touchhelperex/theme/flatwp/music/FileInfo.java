/*
 * Holds one media file's metadata, filled either from a MediaStore Files cursor row or by
 * re-reading the file on disk. loadFromCursor rejects rows whose path is invalid or whose file is
 * empty before copying columns. refreshFromFile updates permissions, size, timestamps and name
 * from the file at path, so path must be set first.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

public class FileInfo {
	public int id;
	public String name;
	public String title = "";
	public String artist = "";
	public String album = null;
	public int rank;
	public String path;
	public String mimeType;

	public long dateAdded;
	public long dateModified;
	public long size;
	public int kind;
	public String absolutePath;

	public boolean flagged;
	public boolean checked = false;
	public boolean writable;
	public boolean readable;
	public boolean hidden;
	public boolean isDirectory;

	/**
	 * Returns false and leaves every field untouched when the file at path does not exist.
	 */
	public boolean refreshFromFile() {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		readable = file.canRead();
		writable = file.canWrite();
		hidden = file.isHidden();
		name = MediaFileUtil.getFileName(path);
		// File.lastModified gives milliseconds, whereas loadFromCursor stores MediaStore's
		// DATE_MODIFIED, which is in seconds.
		dateModified = file.lastModified();
		isDirectory = file.isDirectory();
		size = file.length();
		absolutePath = file.getAbsolutePath();
		return true;
	}

	public boolean loadFromCursor(Cursor cursor) {
		absolutePath = cursor.getString(cursor
				.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		// absolutePath is assigned before this check, so a rejected row still overwrites it.
		if (!MediaFileUtil.isValidFile(absolutePath)
				|| MediaFileUtil.getFileSize(absolutePath) == 0) {
			return false;
		}
		path = MediaFileUtil.normalizePath(absolutePath);
		name = cursor.getString(cursor
				.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
		if (name == null) {
			name = "unknown";
		}
		id = cursor
				.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
		size = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
		dateAdded = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));
		dateModified = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
		mimeType = cursor
				.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
		return true;
	}
}
