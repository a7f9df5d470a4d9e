/*
 * Plain holder filled by SwitchDataLoader; its fields are public and mutable, and the icon array
 * is kept as passed.
 */
package com.sytadex.go.touchhelperex.switcher;

import android.graphics.drawable.Drawable;

/**
 * Icons of a switch, indexed by the STATUS its handler sends, and the resource of its name.
 */
public class SwitchData {
	public Drawable[] icons;
	public int nameResId;

	public SwitchData(Drawable[] icons, int nameResId) {
		this.icons = icons;
		this.nameResId = nameResId;
	}
}
