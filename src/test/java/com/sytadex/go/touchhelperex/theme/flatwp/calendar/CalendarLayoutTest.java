/*
 * Robolectric checks of the calendar section. A fake calendar provider serves instance rows held
 * in a static list. The layout is opened and its query is driven to completion by idling every
 * looper. The tests then read the items' titles, drawn texts, background colours and the intents
 * their clicks start. The first case expects the three soonest events in the week, a view intent
 * for the clicked event, an insert intent from the add button and today's day number. The second
 * expects the placeholder when no event falls in the query window.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.go.touchhelperex.theme.flatwp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarLayoutTest {
	/**
	 * One hour in milliseconds.
	 */
	static final long HOUR = 3600000L;
	/**
	 * Shared by the provider and every case. Each case clears it first, because static state
	 * outlives a single test.
	 */
	static final List<ContentValues> rows = new ArrayList<>();

	/** Calendar instances: the rows overlapping the start and end appended to instances/when. */
	public static class Instances extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
			// Only the instances/when/start/end form is served. Any other uri gets a null cursor.
			if (!uri.getPath().startsWith("/instances/when/")) return null;
			List<String> seg = uri.getPathSegments();
			// The path segments are instances, when, start and end, so indices 2 and 3 hold the
			// window bounds in milliseconds.
			long start = Long.parseLong(seg.get(2)), end = Long.parseLong(seg.get(3));
			// The cursor carries only the requested columns, each filled from the row's value of
			// the same name.
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues r : rows) {
				// A row is kept when it overlaps the window. One that ends exactly at the window's
				// start, or begins at its end, is left out.
				if (r.getAsLong("begin") < end && r.getAsLong("end") > start) {
					MatrixCursor.RowBuilder b = c.newRow();
					for (String col : projection) b.add(col, r.get(col));
				}
			}
			return c;
		}
		/**
		 * The write operations are never used by the layout, so they do nothing.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static void addRow(long id, String title, long begin) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		// The event id is the row id plus 100, so row 2 opens event 102. Every event is timed (not
		// all-day) and lasts two hours.
		v.put("event_id", id + 100);
		v.put("title", title);
		v.put("begin", begin);
		v.put("end", begin + 2 * HOUR);
		v.put("allDay", 0);
		v.put("eventLocation", "");
		rows.add(v);
	}

	/** Opens the section in an activity the way FlatWpContentView holds it and lets the query land. */
	static CalendarLayout open(Activity activity) throws Exception {
		// Registered under the calendar authority, so the layout's queries reach this fake.
		Robolectric.setupContentProvider(Instances.class, CalendarContract.AUTHORITY);
		// A vertical parent, like the one the section sits in on screen.
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		CalendarLayout layout = new CalendarLayout(activity);
		container.addView(layout);
		activity.setContentView(container);
		layout.refresh();
		// Three passes over every looper let work that moves between threads finish: the query,
		// its result being posted back, and what that result posts. A final main-looper idle
		// applies the last step.
		for (int i = 0; i < 3; i++) {
			for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return layout;
	}

	/** Texts a view draws itself with drawText. */
	static List<String> drawnTexts(View v) {
		final List<String> texts = new ArrayList<>();
		// A real 600 by 400 bitmap takes every other drawing call. Only drawText is captured.
		v.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
			@Override public void drawText(String t, float x, float y, Paint p) { texts.add(t); }
		});
		return texts;
	}

	static String format(long time, String pattern) {
		// Builds the expected strings in the same default locale as the view.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
	}

	@Test
	public void showsThreeSoonestOpensThemAndAddsEvents() throws Exception {
		long now = Calendar.getInstance().getTimeInMillis();
		rows.clear();
		// The rows are added out of order to check sorting by begin time. Standup began an hour
		// ago and is still running. Trip is within the week but comes fourth, so it is dropped.
		addRow(4, "Trip", now + 72 * HOUR);
		addRow(2, "Lunch", now + 2 * HOUR);
		addRow(1, "Standup", now - HOUR);
		addRow(3, "Dentist", now + 24 * HOUR);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalendarLayout layout = open(activity);

		// Child id 2 is the event list, 1 the add button and 0 the date view, as used below.
		ViewGroup list = (ViewGroup) layout.findViewById(2);
		assertEquals(3, list.getChildCount());
		String[] titles = { "Standup", "Lunch", "Dentist" };
		long[] begins = { now - HOUR, now + 2 * HOUR, now + 24 * HOUR };
		for (int i = 0; i < 3; i++) {
			CalendarDetailView item = (CalendarDetailView) list.getChildAt(i);
			assertEquals(titles[i], ((TextView) item.getChildAt(0)).getText().toString());
			List<String> texts = drawnTexts(item);
			// Each item draws its begin time as month-day hour:minute and as the short weekday
			// name.
			assertTrue(texts.toString(), texts.contains(format(begins[i], "MM-dd HH:mm")));
			assertTrue(texts.toString(), texts.contains(format(begins[i], "E")));
			// The started event is drawn in the current style, the others as upcoming.
			int colour = ((ColorDrawable) item.getBackground()).getColor();
			// Only the first item began before now, so it alone gets the current-event background.
			assertEquals(i == 0 ? Color.WHITE : 0xFFEC7064, colour);
		}

		// Item 1 is Lunch, row 2. Its view intent names event 102 and carries its begin time and
		// its end two hours later.
		list.getChildAt(1).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.android.calendar/events/102", view.getData().toString());
		assertEquals(now + 2 * HOUR, view.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(now + 4 * HOUR, view.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

		layout.findViewById(1).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());

		// The date view draws today's day of the month as text.
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		assertTrue(drawnTexts(layout.findViewById(0)).contains(day));
	}

	@Test
	public void noEventInTheWeekShowsTheNoUpcomingText() throws Exception {
		rows.clear();
		// Beyond the seven days the query asks for.
		addRow(1, "Later", Calendar.getInstance().getTimeInMillis() + 9 * 24 * HOUR);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup list = (ViewGroup) open(activity).findViewById(2);
		// With no event in range, the list holds one placeholder item whose title is the
		// no-upcoming text.
		assertEquals(1, list.getChildCount());
		TextView title = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
		assertEquals(activity.getString(R.string.calendar_no_upcoming_event), title.getText().toString());

		// An item given an event and then none draws nothing of the event.
		CalendarDetailView item = (CalendarDetailView) list.getChildAt(0);
		CalendarEvent event = new CalendarEvent();
		event.id = 1;
		event.begin = Calendar.getInstance().getTimeInMillis() + HOUR;
		item.setEvent(event);
		// Setting null after an event has to clear everything the first call set.
		item.setEvent(null);
		assertTrue(drawnTexts(item).isEmpty());
	}
}
