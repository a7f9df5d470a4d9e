/*
 * Static string helpers for dates. One formats a timestamp with a pattern in the default locale;
 * the others shorten forecast date labels and texts that start with a leading word.
 */
package com.sytadex.go.touchhelperex.theme.knobs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	public static String formatDate(long time, String pattern) {
		// A new formatter on every call means no SimpleDateFormat instance is shared between
		// callers or threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * A forecast day label such as "2026/12/16" or "2026-12-16" becomes " 12-16", month and day
	 * after a space; a label without a year keeps its two parts.
	 */
	public static String normalizeDate(String label) {
		if (label == null || label.trim().length() == 0) {
			return "";
		}
		// The separator can be -, / or . and only the last two parts are kept, so "12.16" also
		// becomes " 12-16".
		String[] parts = label.trim().split("[-/.]");
		if (parts.length < 2) {
			// A label with no separator comes back whole after a space, so "Today" gives " Today".
			return " " + label.trim();
		}
		return " " + parts[parts.length - 2] + "-" + parts[parts.length - 1];
	}

	/**
	 * Drops the first word of a text of three or more words ("Next Wed 07:30" becomes
	 * "Wed 07:30"); a shorter text is kept.
	 */
	public static String stripLeadingWord(String text) {
		String trimmed = text.trim();
		// The word count uses runs of whitespace; the cut below uses the first single space of the
		// trimmed text.
		if (trimmed.split("\\s+").length < 3) {
			return trimmed;
		}
		return trimmed.substring(trimmed.indexOf(' ')).trim();
	}
}
