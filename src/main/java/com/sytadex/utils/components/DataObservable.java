/*
 * Keeps a set of observers, free of nulls and duplicates, under a lock, and passes each change to
 * all of them.
 */
package com.sytadex.utils.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps {@link DataObserver}s and tells them of a change.
 */
public class DataObservable {

	private final List<DataObserver> observers = new ArrayList<DataObserver>();

	public void registerObserver(DataObserver observer) {
		// The list itself is the lock, so register, unregister and the snapshot below never
		// overlap.
		synchronized (observers) {
			if (observer != null && !observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	public void unregisterObserver(DataObserver observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	public void notifyObservers(int type, List datas) {
		List<DataObserver> copy;
		synchronized (observers) {
			// Observers are called on a snapshot taken under the lock, but outside it. That way a
			// callback can add or remove observers without blocking or breaking the loop.
			copy = new ArrayList<DataObserver>(observers);
		}
		for (DataObserver observer : copy) {
			observer.onDataChanged(type, datas);
		}
	}
}
