/*
 * Robolectric checks of the memory-cleaning row and its ring. The ring shows the used-memory
 * percent from ActivityManager.MemoryInfo. A click does one of three things: cleans other
 * background packages on a worker thread and toasts what was freed, shows a popup to get the
 * cleaner app or turn cleaning on, or opens the cleaner app when it is installed. Every case
 * starts from 4000 MB total and 1000 MB free, with two running processes. The main looper is
 * advanced by hand so delayed refreshes, toasts and animations run at chosen times.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sytadex.go.touchhelperex.clean.CleanManager;
import com.sytadex.go.touchhelperex.theme.flatwp.music.ui.MusicCleanMemLayout;
import com.sytadex.go.utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanViewTest {
	/**
	 * The cleaner app's package id, shared by the expected market link and the launcher activity
	 * registered below.
	 */
	private static final String CM = "com.cleanmaster.mguard";
	private Activity activity;
	private ActivityManager am;
	private MusicCleanMemLayout row;
	private MemoryCleanView ring;

	/** Records the text the views paint. */
	static class TextCanvas extends Canvas {
		/**
		 * texts and xs are parallel lists: entry i holds the string and the x position of the i-th
		 * drawText call.
		 */
		final List<String> texts = new ArrayList<String>();
		final List<Float> xs = new ArrayList<Float>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// Nothing is painted, so this canvas needs no bitmap behind it.
			texts.add(text);
			xs.add(x);
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// Initialised before the views are built, so their dp and sp sizes use this activity's
		// metrics.
		ScreenUtils.init(activity);
		am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// 1000 MB free out of 4000 MB means (4000 - 1000) / 4000 = 75 percent used, the first
		// value the ring shows.
		setAvailMb(1000);
		String self = activity.getPackageName();
		// Own process last: killing it would replace the recorded package.
		shadowOf(am).setProcesses(Arrays.asList(
				new RunningAppProcessInfo("com.other.app", 100, new String[] { "com.other.app" }),
				new RunningAppProcessInfo(self, 101, new String[] { self })));
		row = new MusicCleanMemLayout(activity);
		activity.setContentView(row);
		// The ring is found by position. Index 1 is where the row places it.
		ring = (MemoryCleanView) row.getChildAt(1);
		// Runs any work the row posted while being built, so the ring starts with a settled
		// reading.
		ShadowLooper.idleMainLooper();
	}

	private void setAvailMb(long mb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Shifting by 20 turns megabytes into the byte counts that MemoryInfo holds.
		info.totalMem = 4000L << 20;
		info.availMem = mb << 20;
		shadowOf(am).setMemoryInfo(info);
	}

	private static void idle(long ms) {
		// Moves the paused main looper's clock forward by ms, running every message due within
		// that time.
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * Cleaning runs on a thread named clean_thread. Joining it makes its package kills visible
	 * before the asserts. When no such thread exists, nothing waits.
	 */
	private static void joinCleanThread() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("clean_thread".equals(t.getName())) {
				t.join();
			}
		}
	}

	/** Draws frames as the screen would until the ring animation ends; returns the last text. */
	private String drawFrames() {
		TextCanvas canvas = new TextCanvas();
		// Stops after 300 frames at most, so a ring that never reaches animState 0 cannot keep the
		// loop going.
		for (int i = 0; i < 300 && ring.animState != 0; i++) {
			canvas = new TextCanvas();
			ring.draw(canvas);
		}
		// Returns the first text of the last frame drawn, which is the percent number.
		return canvas.texts.get(0);
	}

	private String string(int id, Object... args) {
		// Resolves a string resource with format arguments, the same way the expected toast text
		// is built.
		return activity.getString(id, args);
	}

	@Test
	public void ringShowsUsedPercentAndRefreshes() {
		TextCanvas canvas = new TextCanvas();
		ring.draw(canvas);
		assertEquals("75", canvas.texts.get(0));

		// 2000 MB free gives 50 percent. The 5000 ms idle lets any delayed refresh run before the
		// ring is drawn again.
		setAvailMb(2000);
		row.refreshMemoryView();
		idle(5000);
		canvas = new TextCanvas();
		ring.draw(canvas);
		assertEquals("50", canvas.texts.get(0));
	}

	@Test
	public void switchOnCleansOtherPackagesThenTipsWithin5s() throws Exception {
		// With the switch on, a click cleans straight away instead of showing the popup.
		CleanManager.getInstance(activity).setSwitchOpen(true);
		ring.performClick();
		joinCleanThread();
		// The last package killed is the other app, which shows the row's own process was left
		// alone.
		assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
		// 1300 MB free is 300 MB more than before the clean, so the toast reports 300. The 600 ms
		// idle lets the delayed reading and the toast run.
		setAvailMb(1300);
		idle(600);
		assertEquals(string(R.string.clean_toast, 300f), ShadowToast.getTextOfLatestToast());
		// 2700 of 4000 MB used is 67.5 percent, which is drawn as 67 once the animation settles.
		assertEquals("67", drawFrames());

		// A second click just after a clean shows the perfect tip instead of cleaning again.
		ring.performClick();
		idle(100);
		assertEquals(string(R.string.clean_perfect_tip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchOffWithoutCleanMasterOffersPopup() throws Exception {
		// With the switch off and the cleaner app absent, the click only shows the popup.
		ring.performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Clicking the child with id 0x1000 closes the popup and starts the market view for the
		// cleaner package.
		popup.getContentView().findViewById(0x1000).performClick();
		assertFalse(popup.isShowing());
		Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=" + CM, market.getDataString());

		// The same popup instance is shown again on the next click.
		ring.performClick();
		assertTrue(popup.isShowing());
		// Clicking the child with id 0xFFF closes the popup, turns the switch on and starts a
		// clean, which the killed package below confirms.
		popup.getContentView().findViewById(0xFFF).performClick();
		assertFalse(popup.isShowing());
		assertTrue(CleanManager.getInstance(activity).isSwitchOpen());
		joinCleanThread();
		assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void cleanMasterInstalledIsOpened() {
		// Registers a MAIN/LAUNCHER activity for the cleaner package, so the click finds a launch
		// intent for it.
		ComponentName main = new ComponentName(CM, CM + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
		ring.performClick();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// Opening the app means neither the popup nor a clean happened.
		assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
		assertNull(shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void downloadLabelIsCentredWithItsOwnWidth() {
		DownloadCMView view = new DownloadCMView(activity);
		// Measured and laid out at exactly 400 by 300, so the child positions are fixed before
		// drawing.
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 300);
		TextCanvas canvas = new TextCanvas();
		view.draw(canvas);
		Paint paint = new Paint();
		paint.setTextSize(ScreenUtils.spToPx(12.0f));
		View download = view.findViewById(0x1000);
		// The label's x must be the child's left edge plus half of the space left beside the text
		// measured at 12 sp.
		int i = canvas.texts.indexOf("Download");
		assertEquals(download.getLeft() + (download.getWidth() - paint.measureText("Download")) / 2,
				canvas.xs.get(i), 0.01f);
	}
}
