/*
 * Static screen metrics shared by the whole process. init copies the context's display metrics and
 * screen size into static fields. The conversions read the saved metrics when present and the
 * system's otherwise.
 */
package com.sytadex.go.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions. Until {@link #init(Context)} runs, the system display
 * metrics are used, so class constants can convert before any context exists.
 */
public class ScreenUtils {

	/**
	 * Both stay 0 until init runs.
	 */
	public static int screenWidth;
	public static int screenHeight;

	private static DisplayMetrics metrics;
	/**
	 * A process-wide holder for a bitmap. It only keeps the reference it was given.
	 */
	private static Bitmap backgroundBitmap;

	public static void init(Context context) {
		metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	private static DisplayMetrics getMetrics() {
		return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 7 dp at
		// density 1.5 gives 10.5 + 0.5 = 11.
		return (int) (dp * getMetrics().density + 0.5f);
	}

	public static int spToPx(float sp) {
		// scaledDensity includes the user's font scale, so text sizes follow that setting.
		return (int) (sp * getMetrics().scaledDensity + 0.5f);
	}

	public static Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	public static void loadBackgroundBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}
}
