/*
 * Treats a device as a tablet based on the screen-size class in its configuration.
 */
package com.sytadex.go.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

	/**
	 * A large or extra-large screen counts as a tablet.
	 */
	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits. The size constants rise from small to extra-large, so
		// ">= large" covers both large and extra-large.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
