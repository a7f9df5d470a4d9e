/*
 * An observable whose public methods map onto DataObservable. onDataChanged and onBroadcast both
 * end in notifyObservers, so a subclass can override onBroadcast to act before the observers are
 * told.
 */
package com.sytadex.utils.components;

import java.util.List;

/**
 * A data change is broadcast through {@link #onBroadcast(int, List)} to every observer added
 * with {@link #addObserver(DataObserver)}.
 */
public class Broadcaster extends DataObservable {

	public void addObserver(DataObserver observer) {
		registerObserver(observer);
	}

	public void removeObserver(DataObserver observer) {
		unregisterObserver(observer);
	}

	public void onDataChanged(int type, List datas) {
		// Going through onBroadcast, rather than straight to notifyObservers, means a subclass
		// override also runs for onDataChanged.
		onBroadcast(type, datas);
	}

	public void onBroadcast(int type, List datas) {
		notifyObservers(type, datas);
	}
}
