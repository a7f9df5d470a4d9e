/*
 * Marks a scan as started before the work. Afterwards, on the main thread, it reports the queue
 * and position to the listener, notifies all listeners and drops the task from runningTasks.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class PlaybackTaskCallback implements TaskCallback {
	final PlaybackCallback playback;
	
	PlaybackTaskCallback(PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void onPreExecute(ManagedTask task) {
		playback.onScanStarted();
	}
	@Override
	public Object doInBackground(ManagedTask task) {
		return null;
	}
	@Override
	public void onPostExecute(ManagedTask task) {
		if (playback.playbackListener != null) {
			playback.playbackListener.onQueueChanged(playback.queue, playback.queuePosition);
		}
		playback.notifyListeners();
		if (playback.runningTasks != null) {
			playback.runningTasks.remove(task);
		}
	}
}
