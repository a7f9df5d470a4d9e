/*
 * Receiver for the helper app's command broadcast. It ignores any other action and forwards the
 * integer command as an empty Handler message, whose what field is the command code.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the helper app's command broadcast. Command 0xff exits through ExitHandler; the others go
 * to PersistentService's handler (codes 15 to 22), which does nothing while the service is not
 * running.
 */
public class GOTouchCommandReceiver extends BroadcastReceiver {
	public static final String ACTION_COMMAND = "com.sytadex.go.touchhelperex.theme.action.COMMAND";
	public static final String EXTRA_COMMAND = "command";
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_COMMAND.equals(intent.getAction())) {
			return;
		}
		// The application context is stored before the handler is created from this receiver, so
		// the field is already set when ExitHandler gets the receiver.
		this.context = context.getApplicationContext();
		// A missing extra reads as -1. That is not 0xff, so it is forwarded like any other
		// command.
		int command = intent.getIntExtra(EXTRA_COMMAND, -1);
		if (command == 0xff) {
			new ExitHandler(this).sendEmptyMessage(command);
		} else if (PersistentService.handler != null) {
			PersistentService.handler.sendEmptyMessage(command);
		}
	}
}
