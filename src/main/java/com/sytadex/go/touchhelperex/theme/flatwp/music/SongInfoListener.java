/*
 * Single-method callback that receives a SongInfo through onSongInfoChanged.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

public interface SongInfoListener {
	void onSongInfoChanged(SongInfo songinfo);
}
