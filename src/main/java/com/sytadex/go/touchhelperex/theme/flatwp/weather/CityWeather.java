/*
 * Plain record of one delivered weather reading, filled by WeatherService.deliverResult and kept
 * by WeatherManager; toString prints every field except summary.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

public  class CityWeather {
	
	public long buildTime;
	public String cityName;
	public String cityId;
	/**
	 * Stays 1 until a delivered result sets it.
	 */
	public int weatherType = 1;
	public float currentTemp;
	public String summary;
	public float highTemp;
	public float lowTemp;

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("mCityId:"+cityId+
				" mCityName:"+cityName+
				" mWeatherType:"+weatherType+
				" mWeatherCurrT:"+currentTemp+
				" mWeatherHighT:"+highTemp+
				" mWeatherLowT:"+lowTemp+
				" mBuildTime:"+buildTime);
		return str.toString();
	}

}
