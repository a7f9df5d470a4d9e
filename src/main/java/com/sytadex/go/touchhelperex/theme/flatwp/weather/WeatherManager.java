package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import com.sytadex.utils.components.DataBroadcaster;
import com.sytadex.utils.components.DataChangeListener;

import java.util.List;
import java.util.Locale;

/**
 * 会进行数据广播
 */
public class WeatherManager extends DataBroadcaster {

	/**
	 * 当前实例
	 */
	private static WeatherManager instance;

	/**
	 * 天气
	 */
	private CityWeather currentWeather;

	/**
	 * 天气预报
	 */
	private DailyForecast[] forecasts;

	/**
	 * 当时的语言和地区，若发现改变则需要手动刷新数据
	 */
	public Locale locale;

	/**
	 * Created lazily under the class lock, so there is one instance per process.
	 */
	public static synchronized WeatherManager getInstance() {
		if (instance == null) {
			instance = new WeatherManager();
		}
		return instance;
	}

	private WeatherManager() {
		super();
		// Starts with an empty CityWeather rather than null.
		currentWeather = new CityWeather();
	}

	/**
	 * @return the current weather
	 */
	public CityWeather getCurrentWeather() {
		return currentWeather;
	}

	/**
	 * @return whether a fetch has delivered weather: the empty CityWeather made at start has no
	 *         city
	 */
	public boolean hasWeather() {
		return currentWeather != null && currentWeather.cityName != null;
	}

	/**
	 * @return the forecasts
	 */
	public DailyForecast[] getForecasts() {
		return forecasts;
	}

	@Override
	public void onDataChanged(int what, List datas) {
		// An empty list keeps the current weather but still notifies listeners. A null list
		// throws.
		if (!datas.isEmpty()) {
			currentWeather = (CityWeather) datas.get(0);
		}
		super.onDataChanged(what, datas);
	}

	/**
	 * @param forecastDatas
	 *            the forecastDatas to set and dispatch
	 */
	public void dispatchForecasts(DailyForecast[] forecastDatas) {
		// Null does not clear the stored forecasts, yet listeners still receive null.
		if (forecastDatas != null) {
			this.forecasts = forecastDatas;
		}
		if (listeners != null) {
			// Only ForecastListener listeners are notified.
			for (DataChangeListener component : (List<DataChangeListener>) listeners) {
				if (component instanceof ForecastListener) {
					((ForecastListener) component)
							.onForecastUpdated(forecastDatas);
				}
			}
		}
	}
}
