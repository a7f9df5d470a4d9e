// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.bean;

/**
 * One day of the forecast, temperatures in Fahrenheit.
 */
public class ForecastBean {

	private final String weekDate;
	private final String dayLabel;
	private final int statusType;
	private final float highTemp;
	private final float lowTemp;

	public ForecastBean(String weekDate, String dayLabel, int statusType, float highTemp,
			float lowTemp) {
		this.weekDate = weekDate;
		this.dayLabel = dayLabel;
		this.statusType = statusType;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
	}

	/**
	 * Short day name, such as "Wed".
	 */
	public String getWeekDate() {
		return weekDate;
	}

	/**
	 * Date of the day, such as "2026-12-16".
	 */
	public String getDayLabel() {
		return dayLabel;
	}

	/**
	 * Weather type, numbered as {@link NowBean#getWeatherType()}.
	 */
	public int getStatusType() {
		return statusType;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}
}
