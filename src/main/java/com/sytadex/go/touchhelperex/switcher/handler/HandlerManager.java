/*
 * Lazily creates one shared instance. For id 16 it returns a new ActionHandler on the application
 * context on every call; releaseHandler only clears that handler's context.
 */
package com.sytadex.go.touchhelperex.switcher.handler;

import android.content.Context;

/**
 * Hands out action handlers by id; null for ids without an action.
 */
public class HandlerManager
{
	private static HandlerManager instance;
	
	public static synchronized HandlerManager getInstance()
	{
		if (instance == null)
		{
			instance = new HandlerManager();
		}
		return instance;
	}
	
	public ActionHandler getHandler(Context context, int id)
	{
		if (id == ActionHandler.BATTERY_USAGE)
		{
			return new ActionHandler(context.getApplicationContext(), id);
		}
		return null;
	}
	
	public void releaseHandler(ActionHandler handler)
	{
		handler.release();
	}
	
}
