// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.bean;

import java.util.List;

/**
 * The weather of one city: the request names the city, the answer fills nowWeather and
 * forecastList.
 */
public class WeatherBean {

	private final String cityName;
	private final String cityId;

	public NowBean nowWeather;
	public List<ForecastBean> forecastList;

	/**
	 * @param updateTime time of the weather already held, 0 for none; the stand-in always asks
	 *            the server
	 */
	public WeatherBean(String cityName, String cityId, long updateTime) {
		this.cityName = cityName;
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityId() {
		return cityId;
	}
}
