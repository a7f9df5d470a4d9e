/*
 * Carries a task to the main looper and calls its callback's onPostExecute there.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class PostExecuteRunnable implements Runnable {
	final ManagedTask task;
	
	PostExecuteRunnable(ManagedTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onPostExecute(task);
	}
}
