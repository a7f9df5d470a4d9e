/*
 * Shows MemoryCleanView's shared toast once showToast has cancelled the previous one.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

class ToastShowTask implements Runnable {

	final MemoryCleanView owner;

	ToastShowTask(MemoryCleanView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.toast.show();
	}

}
