// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class UnitUtils {

	/**
	 * Countries whose people read temperatures in Fahrenheit.
	 */
	private static final List<String> FAHRENHEIT_COUNTRIES = Arrays.asList("US", "BS", "BZ",
			"KY", "LR", "MM", "PW");

	/**
	 * @return 2 (Fahrenheit) when the country of the context's locale uses it, else 1 (Celsius)
	 */
	public static int getDefaultTemperatureUnit(Context context) {
		String country = context.getResources().getConfiguration().locale.getCountry();
		return FAHRENHEIT_COUNTRIES.contains(country) ? 2 : 1;
	}
}
