/*
 * Run periodically by the owner's scheduler; each run resubmits at most one parked task, and a
 * second rejection puts it back at the tail of pendingTasks.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class QueueDrainThread extends Thread {

	final KeyedTaskExecutor owner;
	QueueDrainThread(KeyedTaskExecutor owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (this.owner.lock) {
			
			if (this.owner.hasPendingTasks()) {
				Runnable r = (Runnable)owner.pendingTasks.poll();
				if (r != null) {
					owner.execute(r);				
				}
			}
		}
	}
}
