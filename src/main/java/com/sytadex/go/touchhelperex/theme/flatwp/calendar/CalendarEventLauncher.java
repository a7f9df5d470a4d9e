package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Opens the calendar app's screens for the section.
 */
public class CalendarEventLauncher {

	private static CalendarEventLauncher instance;

	public static CalendarEventLauncher getInstance() {
		if(instance == null) {
			instance = new CalendarEventLauncher();
		}
		return instance;
	}

	/**
	 * Opens the insert-event screen.
	 */
	public void launchAddEvent(Context context) {
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		context.startActivity(intent);
	}

	/**
	 * Opens the event with the begin and end of the instance shown.
	 */
	public void launchEvent(Context context, long eventId, long begin, long end) {
		Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
		context.startActivity(intent);
	}
}
