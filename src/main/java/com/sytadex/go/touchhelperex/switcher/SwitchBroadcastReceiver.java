/*
 * Adapts BroadcastReceiver to SwitchReceiverCallback. onReceive forwards the context and intent
 * unchanged, so the callback holder handles the broadcasts without subclassing a receiver.
 */
package com.sytadex.go.touchhelperex.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every broadcast it receives to its callback.
 */
public class SwitchBroadcastReceiver extends BroadcastReceiver {
	private final SwitchReceiverCallback callback;

	public SwitchBroadcastReceiver(SwitchReceiverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		callback.onReceive(context, intent);
	}
}
