/*
 * Runs the service's update cycle on the thread that created it, reacting to codes from timer
 * tasks, the location callback and the query callback. 256 and 512 start a location pass. 2, 3 and
 * 5 start a ten-minute retry timer once per pending update. 4 (city located) cancels retries and
 * starts a fetch. 10 to 13 carry query outcomes. All state lives in the WeatherService passed in.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.os.Handler;
import android.os.Message;

import com.go.weather.bean.CityBean;

import java.util.Timer;

class ServiceHandler extends Handler {
	final WeatherService service;

	ServiceHandler(WeatherService weatherService) {
		this.service = weatherService;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A poll from the hourly timer arms pendingUpdate so that a failure of this pass can start
		// retries.
		if (msg.what == 256) {
			if (WeatherService.updater != null) {
				service.pendingUpdate = true;
				WeatherService.updater.refresh(10);
			}
		} else if (msg.what == 512) {
			if (WeatherService.updater != null) {
				WeatherService.updater.refresh(10);
			}
		} else {
			switch (msg.what) {
			case 2:
			case 3:
			case 5:
				// Only the first failure after a start or poll schedules retries; clearing the
				// flag stops later failures from scheduling again.
				if (service.pendingUpdate) {
					service.pendingUpdate = false;
					if (service.retryTimer != null && service.retryTask != null) {
						// Timer.schedule throws IllegalStateException when the task or timer was
						// cancelled or the task already scheduled; handling then ends with no
						// retry added.
						try {
							service.retryTimer.schedule(service.retryTask,
									service.retryInterval,
									service.retryInterval);
						} catch (Exception e) {
							return;
						}
					} else {
						// After a located city has nulled both, a fresh Timer and RefreshTimerTask
						// are made, since a cancelled TimerTask cannot be scheduled again.
						service.retryTimer = new Timer();
						service.retryTask = new RefreshTimerTask(this);
						service.retryTimer.schedule(service.retryTask,
								service.retryInterval, service.retryInterval);
					}
				}
				break;
			case 4:
				if (service.retryTimer != null) {
					service.retryTimer.cancel();
				}
				if (service.retryTask != null) {
					service.retryTask.cancel();
				}
				service.retryTask = null;
				service.retryTimer = null;

				if (msg.obj != null) {
					CityBean locatedCity = (CityBean) msg.obj;
					CurrentWeatherHolder.lastLocatedCity = new CityBean(
							locatedCity.getCityId(), locatedCity.getCityName(),
							locatedCity.getCountryName(), locatedCity.getStateName(),
							locatedCity.getLatitude(), locatedCity.getLongitude());
				}

				CityBean city = (CityBean) msg.obj;
				// This flag keeps the hourly refreshTask scheduled at most once per service
				// instance, since a TimerTask can be scheduled only once.
				if (!service.firstFetchDone) {

					service.firstFetchDone = true;
					// Fetch when nothing is cached, the cache is older than refreshInterval, or
					// the located city changed.
					if (service.weatherData == null
							|| System.currentTimeMillis()
									- service.weatherData.getBuildTime() > service.refreshInterval
							|| !city.getCityId().equals(
									service.weatherData.getCityId())) {
						if (service.weatherData == null)
							service.weatherData = new WeatherData();
						service.weatherData.setCityId(city.getCityId());
						service.weatherData.setCityName(city.getCityName());
						WeatherService.updater.fetchInBackground(city);

						if (service.refreshTimer != null
								&& service.refreshTask != null) {
							service.refreshTimer.schedule(service.refreshTask,
									service.refreshInterval,
									service.refreshInterval);
						}

					} else {
						// 缓存未过期，只在剩余时间后安排下一次刷新
						long delay = service.refreshInterval - (System.currentTimeMillis() - service.weatherData.getBuildTime());
						// For data built 20 minutes ago, delay = 3,600,000 − 1,200,000 = 2,400,000
						// ms, so the first poll comes 40 minutes later.
						if (service.refreshTimer != null && service.refreshTask != null) {
							service.refreshTimer.schedule(service.refreshTask, delay,
									service.refreshInterval);
						}
					}
				} else {

					if (service.weatherData == null)
						service.weatherData = new WeatherData();
					service.weatherData.setCityId(city.getCityId());
					service.weatherData.setCityName(city.getCityName());
					WeatherService.updater.fetchInBackground(city);
				}
				break;
			case 10:
				// Failures go through deliverResult, which ignores them. Message 5 schedules the
				// retry as a failed location does.
				service.deliverResult(false, "onNetworkUnavailable", null, 0, 0, 0, 0, "");
				sendEmptyMessage(5);
				break;
			case 11:
				service.deliverResult(false, "onErrorGeneral", null, 0, 0, 0, 0, "");
				sendEmptyMessage(5);
				break;
			case 12:
				service.deliverResult(false, "onNoNewData", null, 0, 0, 0, 0, "");
				sendEmptyMessage(5);
				break;
			case 13:
				WeatherData data = (WeatherData) msg.obj;
				// Results update only weather fields; city id and name come from the result only
				// when no data exists yet.
				if (service.weatherData == null) {

					service.weatherData = new WeatherData();
					service.weatherData.setCityId(data.getCityId());
					service.weatherData.setCityName(data.getCityName());
				}

				service.weatherData.setWeatherType(data.getWeatherType());
				service.weatherData.setCurrentTemp(data.getCurrentTemp());
				service.weatherData.setHighTemp(data.getHighTemp());
				service.weatherData.setLowTemp(data.getLowTemp());
				service.weatherData.setBuildTime(data.getBuildTime());
				service.weatherData.summary = data.summary;

				// The published city name is the one set in case 4 when the fetch started.
				service.deliverResult(true, "onSuccess",
						service.weatherData.getCityName(),
						service.weatherData.getWeatherType(),
						service.weatherData.getCurrentTemp(),
						service.weatherData.getHighTemp(),
						service.weatherData.getLowTemp(),
						service.weatherData.summary);

				break;
			}
		}
	}
}
