/*
 * Orders events by ascending sortTime, returning -1, 0 or 1 from direct comparisons, so no
 * difference of two longs is narrowed to an int.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import java.util.Comparator;

class EventTimeComparator implements Comparator {
	final EventQueryHandler owner;
	
	EventTimeComparator(EventQueryHandler owner) {
		this.owner = owner;
	}
	
	public int compare(Object o1, Object o2) {
		return compareEvents((CalendarEvent) o1, (CalendarEvent) o2);
	}

	public int compareEvents(CalendarEvent o1, CalendarEvent o2) {
        return o1.sortTime < o2.sortTime ? -1 : o1.sortTime == o2.sortTime ? 0 : 1;
	}
}
