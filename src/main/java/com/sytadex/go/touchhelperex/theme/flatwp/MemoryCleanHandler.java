/*
 * Five-second polling loop for MemoryCleanView. Each REFRESH_KEY message reposts itself before
 * updating, so one scheduleRefresh call keeps it going until release removes the pending messages.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import android.os.Handler;
import android.os.Message;

class MemoryCleanHandler extends Handler {

	static final int REFRESH_KEY = 255;
	final MemoryCleanView owner;

	MemoryCleanHandler(MemoryCleanView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case REFRESH_KEY:
			owner.refreshHandler.sendEmptyMessageDelayed(REFRESH_KEY, 5000L);
			// Skips the update during the clean animation and after release has nulled the
			// monitor.
			if(owner.animState == 0 && owner.memoryMonitor != null){
				owner.memoryPercent =  owner.memoryMonitor.getMemoryUsedPercent();
				owner.invalidate();
			}
			break;

		default:
			break;
		}
	}
}
