// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.go.weather.bean.CityBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device from the last known fix of a provider and names its city with the geocoder.
 */
public class WeatherLocator {

	public static final int STATE_NO_FIX = 1;
	public static final int ERROR_GEOCODER = 3;

	private final Context context;
	private final Geocoder geocoder;
	private LocateListener listener;

	public WeatherLocator(Context context, String language) {
		this.context = context;
		this.geocoder = new Geocoder(context, new Locale(language));
	}

	/**
	 * The policy picks the provider: 1 network, 2 gps, 3 passive. Step and permission only
	 * number the request for the caller.
	 */
	public void requestLocation(int step, int policy, int permission, LocateListener listener) {
		this.listener = listener;
		String provider = policy == 1 ? LocationManager.NETWORK_PROVIDER
				: policy == 2 ? LocationManager.GPS_PROVIDER : LocationManager.PASSIVE_PROVIDER;
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// No location permission: no fix.
		}
		if (location == null) {
			listener.onLocateStepFailed(STATE_NO_FIX);
		} else {
			listener.onLocationReceived(location);
		}
	}

	/**
	 * Names the city of the fix on a new thread, since the geocoder may ask the network, and
	 * reports to the listener of the last request.
	 */
	public void handleLocation(final Location location) {
		final LocateListener target = listener;
		new Thread() {
			@Override
			public void run() {
				List<Address> addresses;
				try {
					addresses = geocoder.getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);
				} catch (IOException e) {
					addresses = null;
				}
				if (addresses == null || addresses.isEmpty()
						|| addresses.get(0).getLocality() == null) {
					target.onLocateError(ERROR_GEOCODER);
					return;
				}
				Address address = addresses.get(0);
				target.onLocateSuccess(new CityBean(address.getLocality(), address.getLocality(),
						address.getCountryName(), address.getAdminArea(), location.getLatitude(),
						location.getLongitude()), location);
			}
		}.start();
	}

	public void destroy() {
		listener = null;
	}
}
