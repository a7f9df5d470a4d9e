/*
 * Implementers get the same context and intent the receiver was given, unchanged.
 */
package com.sytadex.go.touchhelperex.switcher;

import android.content.Context;
import android.content.Intent;

/**
 * Gets the switch status broadcasts a {@link SwitchBroadcastReceiver} receives.
 */
public interface SwitchReceiverCallback {
	public void onReceive(Context context, Intent intent);
}
