/*
 * Turns location outcomes for one step and policy of WeatherUpdater's pass into handler messages:
 * success sends 4 with the city, cancel sends 3, and step failures go back to
 * WeatherUpdater.onStepResult to try the next policy.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.location.Location;
import android.os.Message;

import com.go.weather.bean.CityBean;
import com.go.weather.location.LocateListener;

class WeatherLocationCallback implements LocateListener {

	private final int step;
	private final int policy;
	final WeatherUpdater updater;

	WeatherLocationCallback(WeatherUpdater weatherUpdater, int step, int policy) {
		this.updater = weatherUpdater;
		this.step = step;
		this.policy = policy;
	}

	@Override
	public void onLocateError(int errid) {
		// Error 3 ends the pass at once with message 2 instead of escalating; any other error
		// escalates as a step failure with code 2.
		if (errid == 3) {
			if (updater.handler != null) {
				updater.handler.sendEmptyMessage(2);
			}
			return;
		} else {
			updater.onStepResult(step, policy, 2);
		}
	}

	@Override
	public void onLocateCanceled() {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onLocateProgress(int state) {
	}

	@Override
	public void onLocateSuccess(CityBean city, Location location) {
		Message msg = Message.obtain();
		msg.obj = city;
		msg.what = 4;
		if (updater.handler != null) {
			updater.handler.sendMessage(msg);
		}
	}

	@Override
	public void onLocateStepFailed(int state) {

		updater.onStepResult(step, policy, state);
	}

	@Override
	public void onLocationReceived(Location location) {
		// Raw fixes go back to the locator.
		updater.locator.handleLocation(location);
	}
}
