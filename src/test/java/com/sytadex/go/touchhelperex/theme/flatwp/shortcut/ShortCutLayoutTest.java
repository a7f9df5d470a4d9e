package com.sytadex.go.touchhelperex.theme.flatwp.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortCutLayoutTest {

	/**
	 * A call log or SMS store: one table answering the selection with its arguments, read only
	 * with READ_CALL_LOG or READ_SMS, as a device's.
	 */
	public static class Store extends ContentProvider {
		SQLiteDatabase db;
		@Override public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER, read INTEGER)");
			return true;
		}
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			String permission = CallLog.AUTHORITY.equals(uri.getAuthority())
					? Manifest.permission.READ_CALL_LOG : Manifest.permission.READ_SMS;
			if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				throw new SecurityException("Permission Denial: reading " + uri + " requires " + permission);
			}
			return db.query("t", p, s, a, null, null, o);
		}
		@Override public Uri insert(Uri uri, ContentValues v) {
			db.insert("t", null, v);
			return uri;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static void call(ContentResolver cr, int type, int isNew) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.NEW, isNew);
		cr.insert(CallLog.Calls.CONTENT_URI, v);
	}

	static void sms(ContentResolver cr, int read) {
		ContentValues v = new ContentValues();
		v.put(Telephony.Sms.READ, read);
		cr.insert(Telephony.Sms.Inbox.CONTENT_URI, v);
	}

	@Test
	public void countsMissedCallsAndUnreadMessagesAndOpensTheApps() {
		Robolectric.setupContentProvider(Store.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(Store.class, "sms");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG,
				Manifest.permission.READ_SMS);
		ContentResolver cr = activity.getContentResolver();
		call(cr, CallLog.Calls.MISSED_TYPE, 1);
		call(cr, CallLog.Calls.MISSED_TYPE, 1);
		// Seen already, or not missed: not counted.
		call(cr, CallLog.Calls.MISSED_TYPE, 0);
		call(cr, CallLog.Calls.INCOMING_TYPE, 1);
		sms(cr, 0);
		sms(cr, 0);
		sms(cr, 0);
		sms(cr, 1);

		LinearLayout container = new LinearLayout(activity);
		ShortCutLayout row = new ShortCutLayout(activity);
		container.addView(row);
		activity.setContentView(container);
		// What every resume of the panel calls.
		row.refreshCounts();
		TextView phone = (TextView) row.findViewById(0);
		TextView messages = (TextView) row.findViewById(1);
		assertEquals("2", phone.getText().toString());
		assertEquals("3", messages.getText().toString());

		call(cr, CallLog.Calls.MISSED_TYPE, 1);
		row.refreshCounts();
		assertEquals("3", phone.getText().toString());

		phone.performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		messages.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(true, open.getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
	}
}
