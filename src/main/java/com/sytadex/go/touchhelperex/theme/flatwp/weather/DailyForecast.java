/*
 * One day's forecast entry; WeatherQueryCallback fills up to five per result, always with isNight
 * false, and toString prints only date, status and temperatures.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

/**
 * 每天的天气预报数据
 */
public class DailyForecast {

	public String weekDate;
	public int statusType;
	public float high;
	public float low;
	public String dayLabel;
	public boolean isNight;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(50);
		builder.append("mWeekDate:").append(weekDate).append(" ")
				.append("mStatusType:").append(statusType).append(" ")
				.append("mHigh:").append(high).append(" ").append("mLow:")
				.append(low).append(" ");
		return builder.toString();
	}
}
