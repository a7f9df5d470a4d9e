/*
 * Shows MusicLayout's shared toast; showToast posts this 100 ms after cancelling it.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

class ToastTask implements Runnable {
	final MusicLayout layout;

	ToastTask(MusicLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.toast.show();
	}

}
