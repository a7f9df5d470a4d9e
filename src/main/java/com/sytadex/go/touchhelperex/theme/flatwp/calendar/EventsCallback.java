/*
 * Receives a load's next event and sorted event list; EventQueryHandler passes force as false.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

public interface EventsCallback {
	public void onEventsLoaded(boolean force, Object nextEvent, Object list);
}
