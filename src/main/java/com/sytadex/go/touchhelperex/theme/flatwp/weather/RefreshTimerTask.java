/*
 * Posts message 512 to WeatherService.handler, which starts a location pass without marking an
 * update pending, so it serves as the retry tick.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final ServiceHandler handler;

	RefreshTimerTask(ServiceHandler serviceHandler) {
		this.handler = serviceHandler;
	}

	@Override
	public void run() {
		if (WeatherService.handler != null) {
			WeatherService.handler.sendEmptyMessage(512);
		}
	}
}
