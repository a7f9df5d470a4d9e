// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.request;

import android.content.Context;

import com.go.weather.bean.ForecastBean;
import com.go.weather.bean.NowBean;
import com.go.weather.bean.WeatherBean;
import com.go.weather.setting.WeatherSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Asks the weather server (WeatherSettings.getServerUrl) for the weather of one city on its own
 * thread: GET /weather?city=NAME&lang=LANG answers
 * {"now":{"weatherType","currentTemp","highTemp","lowTemp","summary"},
 * "forecast":[{"weekDate","dayLabel","statusType","highTemp","lowTemp"}, ...]} in Fahrenheit,
 * or 404 for an unknown city.
 */
public class WeatherRequestTask extends Thread {

	private final Context context;
	private final WeatherBean bean;
	private final WeatherRequestListener listener;
	private String language = "en";
	private boolean forceUpdate;

	public WeatherRequestTask(Context context, WeatherBean bean, WeatherRequestListener listener) {
		this.context = context;
		this.bean = bean;
		this.listener = listener;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * A forced update bypasses any HTTP cache.
	 */
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void run() {
		List beans = Collections.singletonList(bean);
		int status;
		String body;
		try {
			URL url = new URL(WeatherSettings.getServerUrl(context) + "/weather?city="
					+ URLEncoder.encode(bean.getCityName(), "UTF-8") + "&lang=" + language);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setUseCaches(!forceUpdate);
			status = connection.getResponseCode();
			body = status == HttpURLConnection.HTTP_OK
					? new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()
					: "";
			connection.disconnect();
		} catch (IOException e) {
			listener.onNetworkUnavailable(beans);
			return;
		}
		if (status == HttpURLConnection.HTTP_NOT_FOUND) {
			listener.onNoNewData(beans);
			return;
		}
		if (status != HttpURLConnection.HTTP_OK) {
			listener.onErrorGeneral(beans);
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			JSONObject now = json.getJSONObject("now");
			bean.nowWeather = new NowBean(now.getInt("weatherType"),
					(float) now.getDouble("currentTemp"), (float) now.getDouble("highTemp"),
					(float) now.getDouble("lowTemp"), now.getString("summary"));
			JSONArray forecast = json.getJSONArray("forecast");
			bean.forecastList = new ArrayList<ForecastBean>();
			for (int i = 0; i < forecast.length(); i++) {
				JSONObject day = forecast.getJSONObject(i);
				bean.forecastList.add(new ForecastBean(day.getString("weekDate"),
						day.getString("dayLabel"), day.getInt("statusType"),
						(float) day.getDouble("highTemp"), (float) day.getDouble("lowTemp")));
			}
		} catch (JSONException e) {
			listener.onErrorGeneral(beans);
			return;
		}
		listener.onSuccess(bean, beans);
	}
}
