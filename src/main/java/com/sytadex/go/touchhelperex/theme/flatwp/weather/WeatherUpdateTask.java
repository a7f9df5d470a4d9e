/*
 * Timer task that, on each run, sends one empty message to the weather service's static handler,
 * and does nothing while that handler is null.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import java.util.TimerTask;

/**
 * 天气任务
 */
class WeatherUpdateTask extends TimerTask {
	final WeatherService service;

	WeatherUpdateTask(WeatherService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// 发送天气更新提示
		if (WeatherService.handler != null) {
			WeatherService.handler.sendEmptyMessage(512);
		}

	}
}
