/*
 * Calls updateDay on the held icon for every broadcast delivered, whatever the intent's action or
 * extras.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IconReceiver extends BroadcastReceiver {
	final CalendarIcon icon;
	
	IconReceiver(CalendarIcon icon) {
		this.icon = icon;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		icon.updateDay();
	}
}
