/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message or exception into the
 * text "null", so the Log calls never receive null text.
 */
package com.sytadex.go.utils;

import android.util.Log;

/**
 * Debug log and exception report.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void printException(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
