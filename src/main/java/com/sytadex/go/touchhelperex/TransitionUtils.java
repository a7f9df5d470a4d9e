/*
 * Maps the -1 sentinel to 0, the platform's value for no animation, before calling
 * overridePendingTransition.
 */
package com.sytadex.go.touchhelperex;

import android.app.Activity;

public class TransitionUtils {

	/**
	 * Sets the activity's enter and exit animations; -1 means no animation.
	 */
	public static void overridePendingTransition(Activity activity, int enter, int exit) {
		activity.overridePendingTransition(enter == -1 ? 0 : enter, exit == -1 ? 0 : exit);
	}
}
