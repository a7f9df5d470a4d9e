/*
 * Callback a Broadcaster or DataObservable calls with a change's type and data.
 */
package com.sytadex.utils.components;

import java.util.List;

/**
 * Told by a {@link Broadcaster} or a {@link DataObservable} when its data changes.
 */
public interface DataObserver {

	public void onDataChanged(int type, List datas);

}
