/*
 * Callback that a DataBroadcaster calls after its DataChangeListeners, with the same code and
 * list.
 */
package com.sytadex.utils.components;

import java.util.List;

/**
 * Receives what a {@link DataBroadcaster} broadcasts.
 */
public interface BroadcastListener {

	public void onBroadcast(int type, List datas);

}
