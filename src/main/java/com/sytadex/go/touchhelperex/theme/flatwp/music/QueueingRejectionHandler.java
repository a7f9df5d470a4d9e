/*
 * Instead of throwing, stores each task the pool rejects in the owner's pendingTasks for
 * QueueDrainThread to resubmit later.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class QueueingRejectionHandler implements RejectedExecutionHandler {
	final KeyedTaskExecutor owner;
	QueueingRejectionHandler(KeyedTaskExecutor owner) {
		this.owner = owner;
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		// Java monitors are reentrant, so a rejection during the drain step, which already holds
		// this lock on the same thread, does not block.
		synchronized (this.owner.lock) {
			this.owner.pendingTasks.offer(r);
		}
	}
}
