// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.bean;

/**
 * A located city, named by the geocoder.
 */
public class CityBean {

	private final String cityId;
	private final String cityName;
	private final String countryName;
	private final String stateName;
	private final double latitude;
	private final double longitude;

	public CityBean(String cityId, String cityName, String countryName, String stateName,
			double latitude, double longitude) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.countryName = countryName;
		this.stateName = stateName;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getStateName() {
		return stateName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
