package com.sytadex.go.touchhelperex.theme.flatwp.music;

import java.util.ArrayList;

/**
 * Told by PlaybackCallback when the music library is loaded: onMusicListLoaded first, then
 * onQueueReady once getQueueItems holds the new queue.
 */
public interface MusicCallback {
	public void onMusicListLoaded(ArrayList list, ArrayList artList);
	public void onMusicListChanged(ArrayList list, int goto_post_command);
	public void onPlaylistChanged(ArrayList list, int goto_post_command);
	public void onPlayerVisibilityChanged(boolean show_static_player);
	public void onQueueReady();
}
