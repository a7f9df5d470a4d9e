package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.provider.CalendarContract;

public class CalendarProvider {
	/**
	 * Instances by time; EventQueryHandler appends the start and end of the range.
	 */
	public static final String contentUri = CalendarContract.Instances.CONTENT_URI.toString();
}
