/*
 * Forwards a temperature unit change to CleanManager, which saves it in shared preferences; the
 * only field kept is the context used to reach them.
 */
package com.sytadex.go.touchhelperex.common;

import android.content.Context;

import com.sytadex.go.touchhelperex.clean.CleanManager;

/**
 * Takes the changes reported by the weather section and stores them.
 */
public class UpdateManager {

	private final Context context;

	private UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Holds no state of its own, so a new instance per call is the same as a shared one.
	 */
	public static UpdateManager getInstance(Context context) {
		return new UpdateManager(context);
	}

	/**
	 * Stores the temperature unit just chosen in the unit dialog: 1 Celsius, 2 Fahrenheit.
	 */
	public void onTemperatureUnitChanged(int unit) {
		// CleanManager stores the value as given and does not check that it is 1 or 2.
		CleanManager.getInstance(context).setTemperatureUnit(unit);
	}
}
