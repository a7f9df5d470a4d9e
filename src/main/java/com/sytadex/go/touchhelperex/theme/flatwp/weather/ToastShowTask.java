/*
 * Shows the layout's shared Toast once WeatherLayout's 100 ms delay has passed.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

class ToastShowTask implements Runnable {
	final WeatherLayout layout;

	ToastShowTask(WeatherLayout weatherLayout) {
		this.layout = weatherLayout;
	}

	@Override
	public void run() {
		layout.toast.show();
	}
}
