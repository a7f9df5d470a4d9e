/*
 * Callbacks for playback state, queue, shuffle and track-list changes; queues are passed as raw
 * ArrayList with no element type.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import java.util.ArrayList;

public interface PlaybackListener {
	public void onStateChanged();
	public void onQueueChanged(ArrayList queue, int position);
	public void onTracksReplaced(ArrayList queue, ArrayList results);
	public void onShuffleChanged(boolean shuffle);
	public void onTracksAdded(ArrayList queue, int position);
}
