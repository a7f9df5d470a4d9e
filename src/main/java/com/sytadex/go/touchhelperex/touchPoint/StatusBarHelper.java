/*
 * Expands the notification shade by calling a method found by reflection on the status bar system
 * service.
 */
package com.sytadex.go.touchhelperex.touchPoint;

import android.content.Context;

import com.sytadex.go.utils.LogUtil;

/**
 * Status bar access through the hidden StatusBarManager API.
 */
public class StatusBarHelper
{
	/**
	 * Pulls down the notification shade; needs EXPAND_STATUS_BAR.
	 */
	public static void expand(Context context)
	{
		try
		{
			// The service is looked up by its raw name. Any failure is caught and logged, whether
			// a null service, a missing method or a refused permission, so expand never throws.
			Object service = context.getSystemService("statusbar");
			service.getClass().getMethod("expandNotificationsPanel").invoke(service);
		}
		catch (Exception e)
		{
			LogUtil.printException("StatusBarHelper", e);
		}
	}
	
}
