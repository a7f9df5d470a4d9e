/*
 * Drives location lookups and weather fetches for WeatherService, escalating through three
 * location policies before reporting failure to the handler, and running each fetch on its own
 * thread.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;
import android.os.Handler;

import com.go.weather.bean.CityBean;
import com.go.weather.location.WeatherLocator;
import com.go.weather.setting.WeatherSettings;

public class WeatherUpdater {

	Context context;
	Handler handler;
	WeatherLocator locator;

	public WeatherUpdater(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.locator = new WeatherLocator(context,
				WeatherSettings.getLanguage(context));
	}

	public void refresh(int permission) {
		// A pass starts at step 0 with policy 1 and the caller's permission value.
		requestStep(0, 1, permission);
	}

	private void requestStep(int step, int policy, int permission) {
		locator.requestLocation(step, policy, permission, new WeatherLocationCallback(this,
				step, policy));
	}

	final void onStepResult(int step, int policy, int errId) {
		// Policy 1 moves to 2 with permission 15, 2 to 3 with 50; listed error codes keep the
		// step, others pass the current policy as the step. A policy 3 failure sends message 5.
		switch (policy) {
		case 1:
			if (errId == 6 || errId == 7) {
				requestStep(step, 2, 15);
			} else {
				requestStep(policy, 2, 15);
			}
			break;
		case 2:
			if (errId == 2 || errId == 1) {
				requestStep(step, 3, 50);
			} else {
				requestStep(policy, 3, 50);
			}
			break;
		case 3:
			if (handler != null) {
				handler.sendEmptyMessage(5);

			}
			break;
		}
	}

	public void fetchInBackground(
			CityBean city) {
		new Thread(new WeatherFetchTask(this, city)).start();
	}

	public void cancel() {
		if (locator != null) {
			locator.destroy();
		}
	}
}
