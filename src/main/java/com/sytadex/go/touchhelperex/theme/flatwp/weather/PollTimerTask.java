/*
 * Posts message 256 to WeatherService.handler, which marks an update pending and starts a new
 * location pass.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	final WeatherService service;

	PollTimerTask(WeatherService weatherService) {
		this.service = weatherService;
	}

	@Override
	public void run() {
		if (WeatherService.handler != null) {
			WeatherService.handler.sendEmptyMessage(256);
		}
	}
}
