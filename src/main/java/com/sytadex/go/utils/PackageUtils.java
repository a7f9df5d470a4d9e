/*
 * Answers whether a package is installed by asking the package manager for its version. It also
 * opens a market page through an ACTION_VIEW intent.
 */
package com.sytadex.go.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Installed packages and the market.
 */
public class PackageUtils {

	/**
	 * @return the version code of the package, or -1 when it is not installed
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			// Flags 0 ask only for the basic package info, which is enough for the version code.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 is the marker for "not installed" that isInstalled relies on.
			return -1;
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		return getVersionCode(context, packageName) != -1;
	}

	/**
	 * Opens the market page that the uri names.
	 */
	public static void openMarket(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// setFlags replaces any existing flags. NEW_TASK lets a non-Activity context start the
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app handles the uri, the error is logged and nothing starts.
			LogUtil.printException("PackageUtils", e);
		}
	}
}
