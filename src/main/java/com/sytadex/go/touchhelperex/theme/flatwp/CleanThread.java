/*
 * Background worker for one clean: it samples available memory, kills the running processes, then
 * calls postCleanResult, which runs CleanResultTask on the UI thread 500 ms later.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import com.sytadex.go.touchhelperex.memory.MemoryMonitor;

class CleanThread extends Thread {

	final MemoryCleanView owner;

	public CleanThread(MemoryCleanView owner) {
		super();
		this.owner = owner;
		setName("clean_thread");
	}

	@Override
	public void run() {
		super.run();
		MemoryMonitor memoryMonitor = new MemoryMonitor(owner.getContext());
		owner.memoryBeforeClean = memoryMonitor.getAvailableMemory();
		memoryMonitor.killProcesses(owner.getContext().getApplicationContext(), memoryMonitor.getRunningProcesses());
		owner.postCleanResult(true, 500);
	}
}
