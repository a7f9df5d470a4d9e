/*
 * Asks PackageManager which activity answers a HOME intent and reports that activity's package.
 */
package com.sytadex.go.touchhelperex.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Facts about the device's home screen app.
 */
public class LauncherInfo
{
	private final Context context;
	
	public LauncherInfo(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Package of the default HOME activity, or "" when there is none.
	 */
	public String getDefaultLauncher()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// A null resolve result becomes the empty string, so callers can compare the result
		// without checking for null.
		return info == null ? "" : info.activityInfo.packageName;
	}
	
}
