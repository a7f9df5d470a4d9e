/*
 * Mutable holder for one calendar instance row; reset restores defaults and copyFrom copies
 * another event, and both leave dismissed untouched, so a reused instance keeps it.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

public class CalendarEvent {
	public boolean visible = true;
	/**
	 * -100 marks an event with no row id; selectNextEvent leaves this value in nextEvent when
	 * nothing matches.
	 */
	public long id = -100;
	public String title;
	public long end;
	public long begin;
	public int allDay;
	public String location;
	public long eventId;
	public boolean dismissed = false;
	public long sortTime;
	
	public void reset() {
	    visible = true;
		id = -100;
		title = "";
		end = 0;
		begin = 0;
		allDay = 0;
		location = "";
		eventId = 0;
		sortTime = 0;
	}
	
	public void copyFrom(CalendarEvent event) {
	    visible = event.visible;
	    id = event.id;
	    title = event.title;
	    end = event.end;
	    begin = event.begin;
	    allDay = event.allDay;
	    location = event.location;
	    eventId = event.eventId;
	    sortTime = event.sortTime;
	}
}
