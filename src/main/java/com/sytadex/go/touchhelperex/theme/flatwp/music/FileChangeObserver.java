/*
 * Watches the given path for DELETE events only, and pauses playback when the deleted name matches
 * the file name of the track the service is playing.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.FileObserver;

class FileChangeObserver extends FileObserver {
	final TouchHelperMusicPlaybackService service;
	public FileChangeObserver(TouchHelperMusicPlaybackService s, String path) {
		super(path, FileObserver.DELETE);
		service = s;
	}

	@Override
	public void onEvent(int event, String file) {
		switch (event) {
		case FileObserver.DELETE:
			String currentPath = service.getCurrentPath();
			if (currentPath != null) {
				// Keeps the text after the last slash, e.g. "/sdcard/Music/a.mp3" gives "a.mp3";
				// with no slash, lastIndexOf returns -1 and the whole path is kept.
				String fileName = currentPath.substring(currentPath
						.lastIndexOf("/") + 1);
				if (file != null && file.equals(fileName)) {
					service.pause();
				}
			}
			break;

		default:
			break;
		}
	}
}
