/*
 * Both callbacks take untyped values, so an implementation has to cast the array entries and the
 * updated object to the switch type it expects.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.util.SparseArray;

/**
 * Told when the switches are loaded (keyed by position) and when one of them is updated.
 */
public interface SwitchDataCallback {
	public void onSwitchesLoaded(SparseArray switchs);

	public void onSwitchUpdated(Object switchInfo);
}
