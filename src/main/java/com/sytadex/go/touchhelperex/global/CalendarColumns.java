/*
 * Projection of CalendarContract instance columns; the order of the array is the cursor's column
 * order.
 */
package com.sytadex.go.touchhelperex.global;

import android.provider.CalendarContract.Instances;

public class CalendarColumns {
	/**
	 * The instance columns EventQueryHandler reads.
	 */
	public static final String[] projection = new String[] {
		Instances._ID, Instances.TITLE, Instances.BEGIN, Instances.END,
		Instances.ALL_DAY, Instances.EVENT_LOCATION, Instances.EVENT_ID
	};
}
