/*
 * Carries a task to the main looper and calls its callback's onPreExecute.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class PreExecuteRunnable implements Runnable {
	final ManagedTask task;
	
	PreExecuteRunnable(ManagedTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onPreExecute(task);
	}
}
