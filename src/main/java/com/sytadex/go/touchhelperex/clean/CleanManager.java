/*
 * Reads and writes two values in the private clean_manager preferences file: a boolean switch that
 * is false until set, and an int temperature unit that is 0 until set. Each getInstance call
 * builds a new wrapper over the same file. The setters commit with apply, so the value in memory
 * changes at once and the disk write happens later.
 */
package com.sytadex.go.touchhelperex.clean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the panel kept in SharedPreferences: the memory-clean switch and the temperature
 * unit of the weather section.
 */
public class CleanManager {

	private static final String PREFS_NAME = "clean_manager";
	private static final String KEY_SWITCH_OPEN = "switch_open";
	private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";

	private final SharedPreferences prefs;

	private CleanManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The platform caches SharedPreferences per name, so every instance shares the same values.
	 */
	public static CleanManager getInstance(Context context) {
		return new CleanManager(context);
	}

	public boolean isSwitchOpen() {
		return prefs.getBoolean(KEY_SWITCH_OPEN, false);
	}

	public void setSwitchOpen(boolean open) {
		prefs.edit().putBoolean(KEY_SWITCH_OPEN, open).apply();
	}

	/**
	 * @return 0 unset, 1 Celsius, 2 Fahrenheit
	 */
	public int getTemperatureUnit() {
		return prefs.getInt(KEY_TEMPERATURE_UNIT, 0);
	}

	public void setTemperatureUnit(int unit) {
		prefs.edit().putInt(KEY_TEMPERATURE_UNIT, unit).apply();
	}
}
