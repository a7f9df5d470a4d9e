/*
 * Handler that, for one message code, uses the receiver's context to stop the persistent and
 * weather services and then kills the app process; it ignores any other code.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherService;

class ExitHandler extends Handler {
	final GOTouchCommandReceiver receiver;

	ExitHandler(GOTouchCommandReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0xff:
			// When the receiver has no context, the message has no effect.
			if (receiver.context != null) {
				receiver.context.stopService(new Intent(receiver.context, PersistentService.class));
				receiver.context.stopService(new Intent(receiver.context, WeatherService.class));
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		default:
			break;
		}
	}
}
