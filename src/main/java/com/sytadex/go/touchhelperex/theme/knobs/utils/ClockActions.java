/*
 * Hands the date view's clock action to SystemActions, which opens the first activity that can
 * show alarms.
 */
package com.sytadex.go.touchhelperex.theme.knobs.utils;

import android.content.Context;

/**
 * Clock actions of the date view.
 */
public class ClockActions
{
	/**
	 * Opens the alarm clock app.
	 */
	public static void openClock(Context context)
	{
		SystemActions.launchFirstAvailableApp(context);
	}
	
}
