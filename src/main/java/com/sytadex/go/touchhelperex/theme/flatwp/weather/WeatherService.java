/*
 * Background service owning the weather cycle. onCreate makes the static handler and updater that
 * timer tasks and callbacks reach, plus an hourly refresh timer and a retry timer; onStartCommand
 * starts a location pass; ServiceHandler drives the rest and publishes through deliverResult.
 * onDestroy cancels timers and locator.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.go.weather.bean.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherService extends Service {

	/**
	 * Static so timer tasks and callbacks can post to it without a service reference; replaced on
	 * each onCreate.
	 */
	public static Handler handler;

	WeatherData weatherData;
	Timer refreshTimer;
	TimerTask refreshTask;

	int retryCount = 0;
	/**
	 * Retries run every 600,000 ms (10 minutes); weather older than 3,600,000 ms (one hour) is
	 * refetched and polls run hourly.
	 */
	final int retryInterval = 600000;
	final int refreshInterval = 3600000;
	boolean pendingUpdate;
	Timer retryTimer;
	TimerTask retryTask;
	boolean firstFetchDone;
	public static WeatherUpdater updater;

	public static CityBean cachedWeather = null;

	@Override
	public void onCreate() {
		firstFetchDone = false;
		handler = new ServiceHandler(this);
		refreshTimer = new Timer();
		refreshTask = new PollTimerTask(this);
		retryTimer = new Timer();
		retryTask = new WeatherUpdateTask(this);

		updater = new WeatherUpdater(this, handler);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}

		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}

		if (retryTask != null) {
			retryTask.cancel();
			retryTask = null;
		}
		if (updater != null) {
			updater.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (updater != null) {
			// Arming pendingUpdate lets a failed pass start the retry timer.
			pendingUpdate = true;
			updater.refresh(10);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	final void deliverResult(boolean success, String reason, String cityName,
			int weatherType, float weatherCurrT, float weatherHighT,
			float weatherLowT, String summary) {
		if (success) {
			List<CityWeather> datas = new ArrayList<CityWeather>();
			CityWeather cityWeatherData = new CityWeather();
			// Stamped with the delivery time, not the query's build time.
			cityWeatherData.buildTime = System.currentTimeMillis();
			cityWeatherData.cityName = cityName;
			cityWeatherData.weatherType = weatherType;
			cityWeatherData.currentTemp = weatherCurrT;
			cityWeatherData.highTemp = weatherHighT;
			cityWeatherData.lowTemp = weatherLowT;
			cityWeatherData.summary = summary;
			datas.add(cityWeatherData);
			// WeatherManager keeps it as the current weather before handing it to
			// DataBroadcaster.onDataChanged.
			WeatherManager.getInstance().onDataChanged(-1, datas);
		}
	}
}
