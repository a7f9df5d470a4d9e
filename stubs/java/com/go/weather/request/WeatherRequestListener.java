// Stand-in for the com.go.weather library, which no registry serves: only what the app calls.
package com.go.weather.request;

import com.go.weather.bean.WeatherBean;

import java.util.List;

/**
 * Outcome of a {@link WeatherRequestTask}, called on the task's thread. Each list holds the
 * requested beans.
 */
public interface WeatherRequestListener {

	/** The weather server could not be reached. */
	public void onNetworkUnavailable(List beans);

	/** The server answered with an error or an answer that cannot be read. */
	public void onErrorGeneral(List beans);

	/** The server has no weather for the city. */
	public void onNoNewData(List beans);

	public void onSuccess(WeatherBean result, List beans);
}
