/*
 * Pool-thread body of a ManagedTask: posts pre-execute, runs the work synchronously, then posts
 * post-execute.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class TaskRunner implements Runnable {
	final ManagedTask task;

	TaskRunner(ManagedTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dispatchPreExecute();
		task.runInBackground();
		task.dispatchPostExecute();
	}
}
