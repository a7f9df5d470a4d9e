/*
 * Static conversion from Fahrenheit to Celsius, rounded to a chosen number of decimal places.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

/**
 * Temperatures arrive from the weather server in Fahrenheit.
 */
public class TemperatureFormatter {

	/**
	 * Converts a Fahrenheit value to Celsius rounded to the given number of decimals: 75 with 1
	 * gives 23.9.
	 */
	public static float toCelsius(float fahrenheit, int decimals) {
		float scale = (float) Math.pow(10, decimals);
		// With decimals 0 the scale is 1, so the result is a whole number of degrees. Math.round
		// of a float returns an int, and dividing by the float scale makes it a float again.
		return Math.round((fahrenheit - 32) * 5 / 9 * scale) / scale;
	}
}
