/*
 * On message 255, stops the owning service and then kills the whole app process; every other
 * message is ignored. Built with the no-argument Handler constructor, it needs a Looper on the
 * creating thread.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.Handler;
import android.os.Message;

class KillProcessHandler extends Handler{

	final TouchHelperMusicPlaybackService.KillMyProcessReceiver receiver;
	
	KillProcessHandler(TouchHelperMusicPlaybackService.KillMyProcessReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 255:
			receiver.service.stopSelf();
			// killProcess ends every component in this process, not only the service.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;

		default:
			break;
		}
	}
	
}
