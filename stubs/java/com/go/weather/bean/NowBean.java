// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.bean;

/**
 * Current weather of a city, temperatures in Fahrenheit.
 */
public class NowBean {

	private final int weatherType;
	private final float currentTemp;
	private final float highTemp;
	private final float lowTemp;
	private final String summary;

	public NowBean(int weatherType, float currentTemp, float highTemp, float lowTemp,
			String summary) {
		this.weatherType = weatherType;
		this.currentTemp = currentTemp;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
		this.summary = summary;
	}

	/**
	 * 1 unknown, 2 sunny, 3 cloudy, 4 overcast, 5 snowy, 6 fog, 7 rainy, 8 thunderstorm.
	 */
	public int getWeatherType() {
		return weatherType;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public String getSummary() {
		return summary;
	}
}
