/*
 * Fields for setting a calendar to the last instant of a day.
 */
package com.sytadex.go.touchhelperex.global;

/**
 * Time of day the query range ends at: the last millisecond of the day.
 */
public class CalendarRangeEnd {
	public static final int hour = 23;
	public static final int minute = 59;
	public static final int second = 59;
	public static final int millisecond = 999;
}
