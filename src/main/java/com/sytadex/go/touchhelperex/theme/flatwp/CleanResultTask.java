/*
 * Runs on the UI thread after a clean, optionally toasts the memory freed, then starts
 * MemoryCleanView's ring animation toward the new used percent.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import com.sytadex.go.touchhelperex.memory.MemoryMonitor;

class CleanResultTask implements Runnable {

	final MemoryCleanView owner;
	private final boolean showResult;

	CleanResultTask(MemoryCleanView owner, boolean showResult) {
		super();
		this.owner = owner;
		this.showResult = showResult;
	}

	@Override
	public void run() {
		MemoryMonitor memoryMonitor = new MemoryMonitor(owner.getContext());
		if (showResult) {
			float memoryAfterClean = memoryMonitor.getAvailableMemory();
			String toastMessage = String
					.format(owner.getResources().getString(R.string.clean_toast),
							Math.max(memoryAfterClean - owner.memoryBeforeClean, 0.01f));
			owner.showToast(toastMessage);
		}

		owner.targetPercent = memoryMonitor.getMemoryUsedPercent();
		owner.animState = 1;
		owner.animStep = -1;
		owner.postInvalidate();
	}

}
