/*
 * Dispatches message codes 15 through 22, one action each, to a SystemActions or StatusBarHelper
 * call made with the service's application context, and ignores any other code. It is created with
 * the no-argument Handler constructor in the service's onCreate, so messages are handled on that
 * thread's looper.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.os.Handler;
import android.os.Message;

import com.sytadex.go.touchhelperex.touchPoint.StatusBarHelper;
import com.sytadex.go.touchhelperex.theme.knobs.utils.SystemActions;

class ServiceMessageHandler extends Handler {
	final PersistentService service;

	ServiceMessageHandler(PersistentService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 15:
			SystemActions.openLockScreen(service.getApplicationContext());
			break;
		case 16:
			SystemActions.startHomeScreen(service
					.getApplicationContext());
			break;
		case 17:
			// Code 17 is the only one handled by StatusBarHelper rather than SystemActions.
			StatusBarHelper.expand(service.getApplicationContext());
			break;
		case 18:
			SystemActions.openScreenshot(service.getApplicationContext());
			break;
		case 19:
			SystemActions.openCustomPanel(service.getApplicationContext());
			break;
		case 20:
			SystemActions.openSettings(service.getApplicationContext());
			break;
		case 21:
			SystemActions.openThemeManager(service.getApplicationContext());
			break;
		case 22:
			SystemActions.openTouchHelperSettings(service
					.getApplicationContext());
			break;
		default:
			break;
		}
	}
}
