/*
 * Performs a one-shot action for an id: execute opens the battery usage summary, and once release
 * has cleared the context, execute does nothing.
 */
package com.sytadex.go.touchhelperex.switcher.handler;

import android.content.Context;
import android.content.Intent;

/**
 * Runs one panel action by id. Id 16 opens the battery usage screen.
 */
public class ActionHandler
{
	public static final int BATTERY_USAGE = 16;
	private Context context;
	private final int id;
	
	ActionHandler(Context context, int id)
	{
		this.context = context;
		this.id = id;
	}
	
	public void execute()
	{
		if (context != null && id == BATTERY_USAGE)
		{
			Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			// Needed because the context passed in is the application context, not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	void release()
	{
		context = null;
	}
	
}
