/*
 * Runs on the thread started by WeatherUpdater.fetchInBackground and issues a weather query for
 * one city, built from its name and id, answered through WeatherQueryCallback.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import com.go.weather.bean.CityBean;
import com.go.weather.bean.WeatherBean;

class WeatherFetchTask implements Runnable {
	final WeatherUpdater updater;
	private final CityBean city;

	WeatherFetchTask(WeatherUpdater updater,
			CityBean city) {
		this.updater = updater;
		this.city = city;
	}

	@Override
	public void run() {
		WeatherQueryCallback callback = new WeatherQueryCallback(updater,
				new WeatherBean(city.getCityName(), city.getCityId(), 0L));
		callback.execute();
	}
}
