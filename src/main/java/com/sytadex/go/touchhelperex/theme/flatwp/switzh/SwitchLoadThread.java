/*
 * Runs SwitchManager.loadSwitchesNow once off the caller's thread, so the store read and the
 * callback both happen on this thread.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import com.sytadex.go.touchhelperex.theme.knobs.SwitchDataCallback;

class SwitchLoadThread extends Thread {
	final SwitchManager manager;
	private final SwitchDataCallback callback;

	SwitchLoadThread(SwitchManager manager, String name, SwitchDataCallback callback) {
		super(name);
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		super.run();
		manager.loadSwitchesNow(callback);
	}

}
