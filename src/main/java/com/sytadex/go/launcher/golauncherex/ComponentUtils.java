/*
 * Enables or disables a manifest component named by package and class. Both public methods funnel
 * into setState, which hands PackageManager the wanted state with DONT_KILL_APP, so the owning
 * process keeps running after the change.
 */
package com.sytadex.go.launcher.golauncherex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns app components on and off without killing the app.
 */
public class ComponentUtils
{
	public static void enableComponent(Context context, String pkg, String cls)
	{
		setState(context, pkg, cls, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}
	
	public static void disableComponent(Context context, String pkg, String cls)
	{
		setState(context, pkg, cls, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	}
	
	private static void setState(Context context, String pkg, String cls, int state)
	{
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(pkg, cls),
				state, PackageManager.DONT_KILL_APP);
	}
	
}
