package com.sytadex.go.touchhelperex.theme.flatwp.music;

/**
 * Announces a scan when the task starts. When it ends, it publishes the queue, notifies listeners
 * and drops the task from runningTasks.
 */
class PlaybackTaskCallback implements com.sytadex.go.touchhelperex.theme.flatwp.music.TaskCallback {
	final com.sytadex.go.touchhelperex.theme.flatwp.music.PlaybackCallback playback;
	
	PlaybackTaskCallback(com.sytadex.go.touchhelperex.theme.flatwp.music.PlaybackCallback playback) {
		this.playback = playback;
	}
	@Override
	public void onPreExecute(com.sytadex.go.touchhelperex.theme.flatwp.music.ManagedTask task) {
		playback.onScanStarted();
	}
	@Override
	public Object doInBackground(com.sytadex.go.touchhelperex.theme.flatwp.music.ManagedTask task) {
		return null;
	}
	@Override
	public void onPostExecute(com.sytadex.go.touchhelperex.theme.flatwp.music.ManagedTask task) {
		// The queue is pushed only when a listener is set.
		if (playback.playbackListener != null) {
			playback.playbackListener.onQueueChanged(playback.queue, playback.queuePosition);
		}
		playback.notifyListeners();
		if (playback.runningTasks != null) {
			playback.runningTasks.remove(task);
		}
	}
}
