/*
 * Mutable snapshot of one city's current weather. WeatherQueryCallback builds one per successful
 * query, and ServiceHandler copies its weather fields into a single instance kept on
 * WeatherService, whose build time decides whether cached weather is older than the refresh
 * interval and must be fetched again.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

public class WeatherData {
	private String cityId;
	private String cityName;
	private int weatherType;
	private float currentTemp;
	private float highTemp;
	private float lowTemp;

	/**
	 * Read and written directly, not through accessors.
	 */
	public String summary;

	/**
	 * Epoch milliseconds when the query result was built, compared against
	 * System.currentTimeMillis() for staleness.
	 */
	private long buildTime;

	public long getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(long buildTime) {
		this.buildTime = buildTime;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public int getWeatherType() {
		return weatherType;
	}

	public void setWeatherType(int weatherType) {
		this.weatherType = weatherType;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(float currentTemp) {
		this.currentTemp = currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}

	@Override
	public String toString() {
		return "WeatherDataBean [mCityId=" + cityId + ", mCityName=" + cityName
				+ ", mWeatherType=" + weatherType + ", mWeatherCurrT="
				+ currentTemp + ", mWeatherHighT=" + highTemp
				+ ", mWeatherLowT=" + lowTemp + ", mBuildTime=" + buildTime
				+ "]";
	}
}
