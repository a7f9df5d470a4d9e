package com.sytadex.go.touchhelperex.theme.flatwp.music;

import java.io.File;

/**
 * Path helpers for media files. A valid file exists, is a plain file and is not hidden.
 */
public class MediaFileUtil {

	/** The last segment of path, "b.mp3" for "/x/b.mp3". */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Size in bytes, 0 when the file is missing. */
	public static long getFileSize(String path) {
		return new File(path).length();
	}

	public static boolean isValidFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && !file.isHidden();
	}

	/** Drops repeated and trailing separators, "/x//b.mp3/" becoming "/x/b.mp3". */
	public static String normalizePath(String path) {
		return new File(path).getPath();
	}
}
