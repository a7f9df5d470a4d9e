/*
 * Runs a piece of work on the shared "FileManageTask_pool" executor and reports to an optional
 * callback. TaskRunner posts onPreExecute to the main looper, runs work and then doInBackground,
 * then posts onPostExecute. Because pre-execute is only posted, it may run after the work.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.Handler;
import android.os.Looper;

public class ManagedTask {
	/**
	 * One static lock means the background bodies of all ManagedTask instances run one at a time,
	 * even if the pool has several threads.
	 */
	private static final byte[] LOCK = new byte[0];

	public int id;
	public Runnable work;
	public TaskCallback callback;
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	private Runnable scheduled;
	
	public ManagedTask(int id, Runnable work, TaskCallback callback) {
		this.id = id;
		this.work = work;
		this.callback = callback;
	}

	final void dispatchPreExecute() {
		if (callback != null) {
			MAIN_HANDLER.post(new PreExecuteRunnable(this));
		}
	}

	final void runInBackground() {
		synchronized (LOCK) {
			if (work != null) {
				work.run();
			}
			if (callback != null) {
				// The Object returned here is discarded.
				callback.doInBackground(this);
			}
		}
	}

	final void dispatchPostExecute() {
		if (callback != null) {
			MAIN_HANDLER.post(new PostExecuteRunnable(this));
		}
	}
	
	public void execute() {
        // With no work, nothing is queued and the callback never fires.
        if (work != null) {
        	scheduled = new TaskRunner(this);
        	KeyedTaskExecutor.getInstance("FileManageTask_pool").execute(scheduled);
        }
	}
	
	public void cancel() {
		if (scheduled != null) {
			KeyedTaskExecutor.getInstance("FileManageTask_pool").remove(scheduled);
		}
	}
}
