/*
 * Callback a DataBroadcaster calls first when its data changes.
 */
package com.sytadex.utils.components;

import java.util.List;

/**
 * Told by a {@link DataBroadcaster} when its data changes.
 */
public interface DataChangeListener {

	public void onDataChanged(int what, List datas);

}
