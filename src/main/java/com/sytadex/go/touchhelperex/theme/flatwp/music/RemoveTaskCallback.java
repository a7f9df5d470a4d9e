package com.sytadex.go.touchhelperex.theme.flatwp.music;

/**
 * When the task ends, this removes it by id, then notifies listeners, then drops it from
 * runningTasks.
 */
class RemoveTaskCallback implements com.sytadex.go.touchhelperex.theme.flatwp.music.TaskCallback {
	final com.sytadex.go.touchhelperex.theme.flatwp.music.PlaybackCallback playback;
	
	RemoveTaskCallback(com.sytadex.go.touchhelperex.theme.flatwp.music.PlaybackCallback playback) {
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
		playback.removeTask(task.id, false);
		playback.notifyListeners();
		playback.runningTasks.remove(task);
	}
}
