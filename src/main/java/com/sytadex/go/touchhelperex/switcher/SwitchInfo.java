/*
 * Plain holder; the constructor sets only the id and the position, leaving icons and name null
 * until a caller fills them.
 */
package com.sytadex.go.touchhelperex.switcher;

import android.graphics.drawable.Drawable;

/**
 * One switch of the bar: its id, its position there, one icon per state and its name. Id -1 marks
 * an empty position.
 */
public class SwitchInfo {
	public int switchId;
	public int position;
	public Drawable[] icons;
	public String name;

	public SwitchInfo(int switchId, int position) {
		this.switchId = switchId;
		this.position = position;
	}
}
