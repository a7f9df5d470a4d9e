/*
 * Starts the scan state first, then on the main thread removes the song whose id equals the task
 * id, notifies listeners and drops the task.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class RemoveTaskCallback implements TaskCallback {
	final PlaybackCallback playback;
	
	RemoveTaskCallback(PlaybackCallback playback) {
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
		playback.removeSong(task.id, false);
		playback.notifyListeners();
		// runningTasks must be non-null here, since this path does no null check.
		playback.runningTasks.remove(task);
	}
}
