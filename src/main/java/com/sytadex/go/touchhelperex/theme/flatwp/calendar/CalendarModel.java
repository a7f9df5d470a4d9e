/*
 * Wraps an EventQueryHandler built from the context's content resolver; reload starts an
 * asynchronous query whose results reach the callback.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;

public class CalendarModel {
	private EventQueryHandler queryHandler;

	public CalendarModel(Context context, EventsCallback callback) {
		if (context == null) {
			com.sytadex.go.utils.LogUtil.printException("CalendarModel", new Exception("Context is null in CalendarModel!"));
			return;
		}
		queryHandler = new EventQueryHandler(context.getContentResolver(), callback);
	}
	
	public void reload() {
		queryHandler.startLoad();
	}
}
