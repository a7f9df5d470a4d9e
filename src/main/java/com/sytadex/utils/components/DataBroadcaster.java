/*
 * Keeps two separate listener lists that ignore null and duplicates. onDataChanged passes the same
 * code and data first to every DataChangeListener, then to every BroadcastListener.
 */
package com.sytadex.utils.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds {@link DataChangeListener}s and {@link BroadcastListener}s; a data change reaches both.
 */
public class DataBroadcaster {

	/**
	 * Registered {@link DataChangeListener}s only.
	 */
	protected List listeners = new ArrayList();

	private final List<BroadcastListener> broadcastListeners = new ArrayList<BroadcastListener>();

	public void registerListener(DataChangeListener listener) {
		// A null listener or one already present is skipped, so each listener is called once per
		// change.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(DataChangeListener listener) {
		listeners.remove(listener);
	}

	public void addListener(BroadcastListener listener) {
		if (listener != null && !broadcastListeners.contains(listener)) {
			broadcastListeners.add(listener);
		}
	}

	public void removeListener(BroadcastListener listener) {
		broadcastListeners.remove(listener);
	}

	public void onDataChanged(int what, List datas) {
		// Iterating over a copy lets a listener register or unregister during its callback without
		// disturbing this loop. Changes made that way take effect on the next change.
		for (Object listener : new ArrayList(listeners)) {
			((DataChangeListener) listener).onDataChanged(what, datas);
		}
		for (BroadcastListener listener : new ArrayList<BroadcastListener>(broadcastListeners)) {
			listener.onBroadcast(what, datas);
		}
	}
}
