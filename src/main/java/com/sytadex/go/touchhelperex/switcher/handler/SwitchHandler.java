/*
 * Base of every switch: subclasses supply getStatus and change, and their constructors call watch
 * to register one receiver or observer. toggle calls change, falls back to opening settingsAction
 * when that fails, and then always calls refresh. refresh sends the status within this app.
 * release unregisters whatever watch registered.
 */
package com.sytadex.go.touchhelperex.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sytadex.go.utils.LogUtil;

/**
 * Reads and changes the setting behind one switch. refresh and toggle send the switch's status
 * action with the extra STATUS, the index of the icon that shows the state; so do the changes it
 * watches until release.
 */
public abstract class SwitchHandler {
	private static final String TAG = "SwitchHandler";

	protected final Context context;
	private final String action;
	private final String settingsAction;
	/**
	 * Only one of each is tracked, so each watch overload is meant to be called at most once per
	 * handler.
	 */
	private BroadcastReceiver receiver;
	private ContentObserver observer;

	/**
	 * settingsAction is the system screen toggle opens when the app may not change the setting
	 * itself; null for none.
	 */
	protected SwitchHandler(Context context, String action, String settingsAction) {
		this.context = context;
		this.action = action;
		this.settingsAction = settingsAction;
	}

	/**
	 * The icon index of the current state.
	 */
	protected abstract int getStatus();

	/**
	 * Changes the setting to its next state; false when the app cannot change it.
	 */
	protected abstract boolean change();

	public void refresh() {
		send(new Intent(action).putExtra("STATUS", getStatus()));
	}

	public void toggle() {
		boolean changed;
		try {
			// A SecurityException, such as a write to a protected setting without permission,
			// counts as a failed change, so the settings screen still opens when one is set.
			changed = change();
		} catch (SecurityException e) {
			LogUtil.printException(TAG, e);
			changed = false;
		}
		if (!changed && settingsAction != null) {
			Intent intent = new Intent(settingsAction);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.printException(TAG, e);
			}
		}
		// Runs even after a failure, so the icon is redrawn from the real state.
		refresh();
	}

	/**
	 * Sends a status broadcast to this app only.
	 */
	protected void send(Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Sends the status again on each broadcast of the filter.
	 */
	protected void watch(IntentFilter filter) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onChange(intent);
			}
		};
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Sends the status again whenever one of these settings changes.
	 */
	protected void watch(Uri... settings) {
		// Callbacks run on the main looper, so refresh is called on the main thread.
		observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				refresh();
			}
		};
		for (Uri uri : settings) {
			// false: only the exact URI is watched, not its descendants.
			context.getContentResolver().registerContentObserver(uri, false, observer);
		}
	}

	/**
	 * A watched broadcast arrived.
	 */
	protected void onChange(Intent intent) {
		refresh();
	}

	/**
	 * Drops what the handler registered.
	 */
	void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}
}
