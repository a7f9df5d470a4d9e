/*
 * Stores one switch id per bar position in a private preferences file, with one int key per
 * position. loadSwitches builds SwitchInfo objects from getSwitchIds, which falls back to the
 * defaults for any position never saved. saveSwitch writes a single position.
 */
package com.sytadex.go.touchhelperex.touchPoint.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytadex.go.touchhelperex.switcher.SwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the id of the switch at each of the bar's positions in SharedPreferences.
 */
public class SwitchStore {
	/** Ids at positions 0-4 until others are saved: wifi, bluetooth, ringer, brightness, battery. */
	private static final int[] DEFAULT_IDS = { 21, 15, 5, 14, 16 };
	/**
	 * The position index is appended to this prefix, so position 2 is stored under
	 * switch_position_2.
	 */
	private static final String KEY_POSITION = "switch_position_";

	private final SharedPreferences prefs;

	public SwitchStore(Context context) {
		prefs = context.getSharedPreferences("switch_store", Context.MODE_PRIVATE);
	}

	/**
	 * One SwitchInfo per position, without icons or name.
	 */
	public List<SwitchInfo> loadSwitches() {
		int[] ids = getSwitchIds();
		List<SwitchInfo> switches = new ArrayList<SwitchInfo>();
		for (int i = 0; i < ids.length; i++) {
			switches.add(new SwitchInfo(ids[i], i));
		}
		return switches;
	}

	public void saveSwitch(SwitchInfo info) {
		// apply writes to disk in the background, but the in-memory preferences already hold the
		// new id for the next read. A position outside 0 to 4 is written, but getSwitchIds never
		// reads it back.
		prefs.edit().putInt(KEY_POSITION + info.position, info.switchId).apply();
	}

	/**
	 * The ids by position; -1 for an empty position.
	 */
	public int[] getSwitchIds() {
		// The count of positions is the length of DEFAULT_IDS, which is five.
		int[] ids = new int[DEFAULT_IDS.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = prefs.getInt(KEY_POSITION + i, DEFAULT_IDS[i]);
		}
		return ids;
	}
}
