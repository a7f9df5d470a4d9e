// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.setting;

import android.content.Context;

import com.go.weather.util.UnitUtils;

public class WeatherSettings {

	/**
	 * SharedPreferences file and key holding the address of the weather server.
	 */
	public static final String PREFS_NAME = "weather_settings";
	public static final String KEY_SERVER_URL = "server_url";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8642";

	/**
	 * Language of the context's locale, such as "en".
	 */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * @return 1 Celsius, 2 Fahrenheit, as the locale uses
	 */
	public static int getTemperatureUnit(Context context) {
		return UnitUtils.getDefaultTemperatureUnit(context);
	}

	public static String getServerUrl(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
	}
}
