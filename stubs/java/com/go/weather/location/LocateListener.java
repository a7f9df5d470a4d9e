// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.location;

import android.location.Location;

import com.go.weather.bean.CityBean;

/**
 * Progress of a {@link WeatherLocator} request.
 */
public interface LocateListener {

	/** The place could not be named; errid is {@link WeatherLocator#ERROR_GEOCODER}. */
	public void onLocateError(int errid);

	public void onLocateCanceled();

	public void onLocateProgress(int state);

	public void onLocateSuccess(CityBean city, Location location);

	/** The provider of the policy has no fix; state is {@link WeatherLocator#STATE_NO_FIX}. */
	public void onLocateStepFailed(int state);

	/** A fix to be named by {@link WeatherLocator#handleLocation(Location)}. */
	public void onLocationReceived(Location location);
}
