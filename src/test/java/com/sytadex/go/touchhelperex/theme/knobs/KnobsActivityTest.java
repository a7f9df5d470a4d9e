/*
 * Exercises KnobsActivity under Robolectric: what it shows and starts, which permissions it asks
 * for, and how installed packages choose between the panel and an update dialog. Packages are
 * faked through the shadow package manager with a chosen versionCode. Effects are read back from
 * the broadcasts and service starts that the shadow application recorded.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.go.touchhelperex.switcher.handler.SwitchHandlerFactory;
import com.sytadex.go.touchhelperex.theme.flatwp.FlatWpContentView;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.flatwp.shortcut.ShortCutLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.shortcut.ShortCutLayoutTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KnobsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The switch handlers are process-wide: drop those registered with an earlier test's app.
		Field instance = SwitchHandlerFactory.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The versionCode is what the activity compares: for the helper package, 35 counts as new
	 * enough and 30 as too old.
	 */
	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Lists the actions of every broadcast sent so far in this test, in sending order.
	 */
	private List<String> broadcastActions() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void panelOpensWithoutHelperAndClosesOnBack() {
		ActivityController<KnobsActivity> controller = Robolectric.buildActivity(KnobsActivity.class)
				.setup();
		KnobsActivity activity = controller.get();

		assertTrue(activity.findViewById(android.R.id.content) != null);
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0) instanceof FlatWpContentView);
		assertEquals(R.anim.slide_self_top_in,
				shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		// Opening announces the panel with the onstart broadcast; the loop below drains every
		// recorded service start to find PersistentService among them.
		assertTrue(broadcastActions().contains("com.sytadex.go.touchhelperex.theme.onstart.action"));
		List<String> services = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			services.add(intent.getComponent().getClassName());
		}
		assertTrue(services.contains(PersistentService.class.getName()));

		// Back finishes with the slide-out animation; the onstop broadcast is checked after the
		// activity is paused, stopped and destroyed.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_self_top_out,
				shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		controller.pause().stop().destroy();
		assertTrue(broadcastActions().contains("com.sytadex.go.touchhelperex.theme.onstop.action"));
	}

	/**
	 * Depth-first search of the view tree, returning the first ShortCutLayout in child order, or
	 * null when there is none.
	 */
	private static ShortCutLayout shortcuts(View v) {
		if (v instanceof ShortCutLayout) {
			return (ShortCutLayout) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ShortCutLayout found = shortcuts(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void refusedPermissionsAreAskedForAndCountAsZeroUntilGranted() {
		// Store providers back the call log and SMS authorities so the counters have something to
		// query.
		Robolectric.setupContentProvider(ShortCutLayoutTest.Store.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(ShortCutLayoutTest.Store.class, "sms");
		ActivityController<KnobsActivity> controller = Robolectric.buildActivity(KnobsActivity.class)
				.setup();
		List<String> asked = Arrays.asList(
				shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
		assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_CALL_LOG,
				Manifest.permission.READ_SMS, Manifest.permission.READ_CALENDAR,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)));
		ShortCutLayout row = shortcuts(controller.get().getWindow().getDecorView());
		// While the permissions are refused, the counters with ids 0 and 1 show 0 rather than
		// failing.
		assertEquals("0", ((TextView) row.findViewById(0)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(1)).getText().toString());

		// After granting and inserting one new missed call, a pause and resume re-reads the
		// counts, so counter 0 shows 1.
		shadowOf(app).grantPermissions(asked.toArray(new String[0]));
		ContentValues missed = new ContentValues();
		missed.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
		missed.put(CallLog.Calls.NEW, 1);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, missed);
		controller.pause().resume();
		assertEquals("1", ((TextView) row.findViewById(0)).getText().toString());
	}

	@Test
	public void newHelperOrProPackageOpensPanel() {
		// Helper version 35 opens the panel with no dialog.
		install("com.sytadex.go.touchhelperex", 35);
		KnobsActivity activity = Robolectric.buildActivity(KnobsActivity.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(broadcastActions().contains("com.sytadex.go.touchhelperex.theme.onstart.action"));

		// Version 30 of the helper alone would ask for an update, but with the pro package
		// installed the panel opens anyway.
		install("com.sytadex.go.touchhelperex", 30);
		install("com.sytadex.go.toucherpro", 1);
		Robolectric.buildActivity(KnobsActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void oldHelperShowsOnlyUpdateDialogWhoseButtonOpensMarket() {
		// Version 30 alone shows only the update dialog: no broadcast is sent and no service
		// starts.
		install("com.sytadex.go.touchhelperex", 30);
		KnobsActivity activity = Robolectric.buildActivity(KnobsActivity.class).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please update Toucher", shadowOf(dialog).getTitle().toString());
		assertTrue(broadcastActions().isEmpty());
		assertNull(shadowOf(app).getNextStartedService());

		// The positive button opens the pro package's market page and finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getData().toString()
				.startsWith("market://details?id=com.sytadex.go.toucherpro"));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseUpdateDialogClosesOnBack() {
		// Under zh the title comes from the Chinese resources, and Back on the dialog finishes the
		// activity too.
		install("com.sytadex.go.touchhelperex", 30);
		KnobsActivity activity = Robolectric.buildActivity(KnobsActivity.class).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请升级Toucher", shadowOf(dialog).getTitle().toString());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapOutsideUpdateDialogClosesActivity() {
		install("com.sytadex.go.touchhelperex", 30);
		KnobsActivity activity = Robolectric.buildActivity(KnobsActivity.class).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A touch outside the dialog finishes the activity; idling runs what the dialog posted to
		// the main looper.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
