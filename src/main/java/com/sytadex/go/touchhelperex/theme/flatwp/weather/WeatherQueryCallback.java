/*
 * Runs one weather request for a city and turns its outcome into handler messages: 10, 11 and 12
 * for network failure, general error and no new data, 13 with a WeatherData on success. On success
 * it also dispatches up to five daily forecasts directly to WeatherManager, not through the
 * handler, before the current weather is sent.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.os.Message;

import com.go.weather.bean.ForecastBean;
import com.go.weather.bean.WeatherBean;
import com.go.weather.request.WeatherRequestListener;
import com.go.weather.request.WeatherRequestTask;
import com.go.weather.setting.WeatherSettings;

import java.util.List;

class WeatherQueryCallback implements WeatherRequestListener {
	private final boolean forceRefresh;
	final WeatherUpdater updater;
	private WeatherBean request;

	public WeatherQueryCallback(WeatherUpdater weatherUpdater,
			WeatherBean request) {
		this.updater = weatherUpdater;
		this.forceRefresh = false;
		this.request = request;
	}

	public void execute() {
		WeatherRequestTask task = new WeatherRequestTask(
				updater.context, this.request, this);
		task.setLanguage(WeatherSettings.getLanguage(updater.context));
		task.setForceUpdate(false);
		task.start();
	}

	@Override
	public void onNetworkUnavailable(List beans) {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void onErrorGeneral(List beans) {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(11);
		}
	}

	@Override
	public void onSuccess(WeatherBean result, List resultList) {
		// A null or empty forecast list dispatches nothing, leaving WeatherManager's earlier
		// forecasts in place.
		if (result.forecastList != null && result.forecastList.size() > 0) {
			DailyForecast[] datas = new DailyForecast[5];

			int i = 0;
			for (ForecastBean forecast : result.forecastList) {
				// At most five entries are copied: the sixth pass makes i 6 and stops. With three
				// forecasts, slots 3 and 4 stay null in the dispatched array.
				if (++i > 5) {
					break;
				}
				DailyForecast data = new DailyForecast();
				datas[i - 1] = data;
				data.statusType = forecast.getStatusType();
				data.weekDate = forecast.getWeekDate();
				data.dayLabel = forecast.getDayLabel();
				data.high = forecast.getHighTemp();
				data.low = forecast.getLowTemp();
				data.isNight = false;
			}
			WeatherManager.getInstance().dispatchForecasts(datas);
		}

		WeatherData weatherData = new WeatherData();
		weatherData.setCityId(result.getCityId());
		weatherData.setCityName(result.getCityName());
		weatherData.setWeatherType(result.nowWeather.getWeatherType());
		weatherData.setCurrentTemp(result.nowWeather.getCurrentTemp());
		weatherData.setHighTemp(result.nowWeather.getHighTemp());
		weatherData.setLowTemp(result.nowWeather.getLowTemp());
		// The build time is when this result arrived; ServiceHandler later compares it with the
		// refresh interval.
		weatherData.setBuildTime(System.currentTimeMillis());
		weatherData.summary = result.nowWeather.getSummary();

		Message msg = Message.obtain();
		msg.obj = weatherData;
		msg.what = 13;
		// The handler moves the result onto its own thread before WeatherService's state is
		// touched.
		if (updater.handler != null) {
			updater.handler.sendMessage(msg);
		}
	}

	@Override
	public void onNoNewData(List beans) {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(12);
		}
	}
}
