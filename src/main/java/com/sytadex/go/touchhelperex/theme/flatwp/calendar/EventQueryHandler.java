/*
 * Queries calendar instances from now to the end of the seventh day ahead asynchronously and turns
 * each row into a CalendarEvent. It sorts them by sortTime, copies the first upcoming undismissed
 * one into nextEvent and passes both to the callback. Call startLoad first; onQueryComplete then
 * refills the same list and nextEvent under the lock each time.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.sytadex.go.touchhelperex.global.CalendarColumns;
import com.sytadex.go.touchhelperex.global.CalendarRangeEnd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.locks.ReentrantLock;

public class EventQueryHandler extends AsyncQueryHandler {		
	private EventsCallback callback;
	private volatile ReentrantLock lock = new ReentrantLock();
    /**
     * Cleared and refilled on every load, so a callback holding it sees it change.
     */
    private ArrayList events = new ArrayList();
    private CalendarEvent nextEvent = new CalendarEvent();

	public EventQueryHandler(ContentResolver cr, EventsCallback callback) {
		super(cr);
		setCallback(callback);
	}
	
	public void setCallback(EventsCallback callback) {
		this.callback = callback;
	}
	
	public void startLoad() {
		long start;
		long end;
		Calendar calendar = Calendar.getInstance();
		start = calendar.getTimeInMillis();
		// The end time of day comes from CalendarRangeEnd and is applied after adding seven days.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		calendar.set(Calendar.HOUR_OF_DAY, CalendarRangeEnd.hour);
		calendar.set(Calendar.MINUTE, CalendarRangeEnd.minute);
		calendar.set(Calendar.SECOND, CalendarRangeEnd.second);
		calendar.set(Calendar.MILLISECOND, CalendarRangeEnd.millisecond);
		end = calendar.getTimeInMillis();
		String selection = null;
		if (Build.VERSION.SDK_INT >= 14) {
			// no selection filter on API 14 and later
			selection = null;
		} else if(Build.VERSION.SDK_INT >= 8) {
			selection = "(deleted = 0) AND (selected = 1) AND ((eventStatus <> 2) or (eventStatus is null ))";
		} else {
			selection = "(selected = 1) AND ((eventStatus <> 2) or (eventStatus is null ))";
		}
		// The range is encoded by appending start, then end, to the content URI as path segments,
		// and rows are requested ordered by begin, then title.
		startQuery(0, null, ContentUris.withAppendedId(ContentUris.withAppendedId(Uri.parse(CalendarProvider.contentUri), start), end), CalendarColumns.projection, selection, null, "begin ASC,title ASC");
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		lock.lock();
        try {
			events.clear();
			if (cursor != null) {
				// For an empty cursor the loop below does not run.
				cursor.moveToFirst();
				Calendar calendar = Calendar.getInstance();
				while(!cursor.isAfterLast()){
					String[] columnNames = cursor.getColumnNames();
					CalendarEvent event = new CalendarEvent();
					for (int i = 0 ; i < columnNames.length; i++) {
						String name = columnNames[i];
						// Columns whose names match none below are skipped; fields they would fill
						// keep their defaults, such as id -100.
						int columnIndex = cursor.getColumnIndex(name);						
						if (name.equals("_id")) {
							event.id = cursor.getLong(columnIndex);
						} else if (name.equals("title")) {
							event.title = cursor.getString(columnIndex);
						} else if (name.equals("begin")) {
							event.begin = cursor.getLong(columnIndex);
						} else if (name.equals("end")) {
							event.end = cursor.getLong(columnIndex);
						} else if (name.equals("allDay")) {
							event.allDay = cursor.getInt(columnIndex);
						} else if (name.equals("eventLocation")) {
							event.location = cursor.getString(columnIndex);
						} else if (name.equals("event_id")) {
							event.eventId = cursor.getLong(columnIndex);
						}
					}
					if (event.allDay == 1) {
						// shift all-day events by the local zone and DST offsets
						long bias = calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET);
						event.sortTime = event.begin - bias;
					} else {
						event.sortTime = event.begin;
					}
					events.add(event);
					cursor.moveToNext();
				}
			}
			// Collections.sort is stable, so events with equal sortTime keep the query's
			// begin-then-title order.
			Collections.sort(events, new EventTimeComparator(this));
			selectNextEvent();
			if (callback != null) {
				callback.onEventsLoaded(false, nextEvent, events);
			}
		} finally {
			lock.unlock();
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	private void selectNextEvent() {
        // Reset first, so when no event qualifies the callback gets defaults with id -100.
        nextEvent.reset();
		long now = Calendar.getInstance().getTimeInMillis();
        for (CalendarEvent event : (ArrayList<CalendarEvent>) events) {
        	if (event.sortTime >= now && !event.dismissed) {
        		nextEvent.copyFrom(event);
        		break;
        	}
        }
	}
}
