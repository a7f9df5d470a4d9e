/*
 * Holds, for the whole process, a copy of the city from the last successful location.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import com.go.weather.bean.CityBean;

public class CurrentWeatherHolder {

	public static CityBean lastLocatedCity;
}
