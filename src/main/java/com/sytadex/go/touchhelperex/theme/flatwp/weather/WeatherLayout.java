/*
 * A 100 dp row showing current weather on its left half and a forecast list on its right, with a
 * small refresh button between. It listens to the WeatherManager singleton for both kinds of
 * update, and restarts WeatherService when no weather exists or the locale changed. The refresh
 * button restarts the service at most every five minutes; tapping elsewhere opens the unit dialog.
 * release unregisters it and frees the children.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sytadex.go.touchhelperex.clean.CleanManager;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.utils.ScreenUtils;
import com.go.weather.setting.WeatherSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 天气布局
 */
public class WeatherLayout extends LinearLayout implements View.OnClickListener,
		ForecastListener {

	private static final int MARGIN = ScreenUtils.dpToPx(6);
	private static final int ITEM_HEIGHT = ScreenUtils.dpToPx(100);
	private static final int REFRESH_SIZE = ScreenUtils.dpToPx(15);

	private WeatherManager weatherManager;
	private WeatherDetailView detailView;
	private WeatherRefreshView refreshView;
	private RecentWeatherList recentList;

	private long lastRefreshTime;

	private Dialog unitDialog;

	Toast toast;

	/**
	 * 1 for Celsius, 2 for Fahrenheit; read when the unit dialog is first built and changed by
	 * UnitChoiceListener.
	 */
	int temperatureUnit;

	public WeatherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WeatherLayout(Context context) {
		super(context);
		init();
	}

	private void init() {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
		params.topMargin = MARGIN;
		params.leftMargin = MARGIN;
		params.rightMargin = MARGIN;
		setLayoutParams(params);
		setOnClickListener(this);

		detailView = new WeatherDetailView(getContext());
		// onLayout switches on the ids 0, 1 and 2 to place each child; a child with any other id
		// is never positioned.
		detailView.setId(0);
		addView(detailView);

		refreshView = new WeatherRefreshView(getContext());
		refreshView.setId(1);
		refreshView.setOnClickListener(this);
		refreshView.setIcon(R.drawable.weantehr_refresh);
		// Added after detailView so it draws on top, since onLayout places it inside the detail
		// half.
		addView(refreshView);

		recentList = new RecentWeatherList(getContext());
		recentList.setId(2);
		addView(recentList);

		weatherManager = WeatherManager.getInstance();
		// Registration routes the singleton's broadcasts to onDataChanged and onForecastUpdated.
		weatherManager.registerListener(this);

		/**
		 * 若当前没有天气数据，则启动Weather Service
		 */
		if (!weatherManager.hasWeather()) {
			restartService();
		} else {
			// 语言状态改变
			Locale locale = Locale.getDefault();
			if (locale != weatherManager.locale) {
				weatherManager.locale = locale;
				restartService();
			}
		}
		refreshData();
	}

	private void restartService() {
		// Stopping before starting lets an unbound service run onDestroy and onCreate again,
		// resetting timers and the first-fetch flag, before onStartCommand starts a location pass.
		getContext().stopService(
				new Intent(getContext(), WeatherService.class));
		getContext().startService(
				new Intent(getContext(), WeatherService.class));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		final int width = r - l;
		final int height = b - t;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			switch (v.getId()) {
			case 0:
				v.layout(0, 0, width >> 1, height);
				break;
			case 1:
				// The square ends 0.2 of its size left of centre; with width 720 and REFRESH_SIZE
				// 45 px, left = 360 − 54 = 306 and top = 22, spanning 306–351 by 22–67.
				int refreshLeft = (int) (width / 2 - REFRESH_SIZE * 1.2f);
				int refreshTop = (int) (REFRESH_SIZE * 0.5f);
				v.layout(refreshLeft, refreshTop, refreshLeft + REFRESH_SIZE,
						refreshTop + REFRESH_SIZE);
				break;
			case 2:
				v.layout(width >> 1, 0, width, height);
				break;
			}
		}
	}

	private void refreshData() {
		CityWeather data = weatherManager.getCurrentWeather();
		// May be the empty placeholder WeatherManager creates before any fetch.
		if (data != null) {
			List<CityWeather> weather = new ArrayList<CityWeather>();
			weather.add(data);
			onDataChanged(0, weather);
		}
		DailyForecast[] forecasts = weatherManager.getForecasts();
		onForecastUpdated(forecasts);
	}

	@Override
	public void onDataChanged(int what, List datas) {
		if (datas != null && datas.size() > 0) {
			if (weatherManager != null) {
				// Records the locale the shown data was delivered under, which init compares to
				// decide on a restart.
				weatherManager.locale = Locale.getDefault();
			}
			if (detailView != null) {
				detailView.setWeather((CityWeather) datas.get(0));
			}
		}
	}

	@Override
	public void onForecastUpdated(DailyForecast[] forecasts) {
		if (recentList != null) {
			recentList.setWeatherData(forecasts);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == refreshView) {
			// 5 * 60 * 1000 = 300,000 ms; lastRefreshTime starts at 0, so the first tap passes and
			// taps within five minutes do nothing, not even a toast.
			if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
				lastRefreshTime = System.currentTimeMillis();
				restartService();
				showToast("Refreshing");
			}
		} else if (v == this) {
			showUnitDialog();
		}
	}

	private void showUnitDialog() {
		// The dialog and the unit it preselects are built once per layout; later opens reuse them.
		if (unitDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.weather_unit_title);

			String[] items = {
					getResources().getString(
							R.string.weather_unit_celsius),
					getResources().getString(
							R.string.weather_unit_fahrenheit) };
			// temperatureUnit uses 1 and 2. A value of 0 from CleanManager falls back to
			// WeatherSettings, where 1 maps to 1 and anything else maps to 2.
			temperatureUnit = CleanManager.getInstance(getContext().getApplicationContext())
					.getTemperatureUnit();
			if (temperatureUnit == 0) {
				if (1 == WeatherSettings
						.getTemperatureUnit(getContext())) {
					temperatureUnit = 1;
				} else {
					temperatureUnit = 2;
				}
			}
			// The list position is temperatureUnit - 1, so 2 selects the second item and anything else
			// selects the first.
			builder.setSingleChoiceItems(items, 
					temperatureUnit == 2 ? 1 : 0, new UnitChoiceListener(this));
			unitDialog = builder.create();
		}
		unitDialog.show();
	}

	private void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		// Cancelling hides any toast already on screen; showing 100 ms later lets the new text
		// appear as a fresh toast.
		toast.cancel();

		postDelayed(new ToastShowTask(this), 100);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		if (weatherManager != null) {
			// WeatherManager is a process-wide singleton, so this stops it from calling back into
			// a released layout.
			weatherManager.unregisterListener(this);
		}
		weatherManager = null;
		if (detailView != null) {
			detailView.release();
			detailView = null;
		}
		detailView = null;
		refreshView = null;

		if (recentList != null) {
			recentList.release();
			recentList = null;
		}

		removeAllViews();
		if (unitDialog != null) {
			unitDialog.dismiss();
			unitDialog = null;
		}
	}
}
