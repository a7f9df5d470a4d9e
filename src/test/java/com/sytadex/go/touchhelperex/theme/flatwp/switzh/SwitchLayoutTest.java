package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sytadex.go.touchhelperex.switcher.EditActivity;
import com.sytadex.go.touchhelperex.switcher.SwitchInfo;
import com.sytadex.go.touchhelperex.switcher.handler.SwitchHandlerFactory;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.KnobsActivity;
import com.sytadex.go.touchhelperex.touchPoint.data.SwitchStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SwitchLayoutTest {
	private Application app;
	private Activity panel;
	private SwitchLayout bar;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The manager and the handlers are process-wide: drop those made for an earlier test's app.
		for (Class<?> type : new Class<?>[] { SwitchManager.class, SwitchHandlerFactory.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	private void openPanel() throws Exception {
		panel = Robolectric.buildActivity(KnobsActivity.class).setup().get();
		bar = find(panel.getWindow().getDecorView());
		// The switches load on a background thread that posts them to the main looper.
		for (int i = 0; i < 300 && bar.getChildCount() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		idle();
	}

	private static SwitchLayout find(View v) {
		if (v instanceof SwitchLayout) {
			return (SwitchLayout) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SwitchLayout found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View item(int switchId) {
		return (View) bar.itemViews.get(switchId);
	}

	private static Drawable icon(View item) throws Exception {
		Field icon = SwitchItemView.class.getDeclaredField("icon");
		icon.setAccessible(true);
		return (Drawable) icon.get(item);
	}

	private boolean shows(View item, int drawable) throws Exception {
		return icon(item).getConstantState() == app.getDrawable(drawable).getConstantState();
	}

	@Test
	public void panelShowsFiveSwitchesAndTheEditButton() throws Exception {
		openPanel();
		assertEquals(6, bar.getChildCount());
		int[] defaults = { 21, 15, 5, 14, 16 };
		for (int i = 0; i < defaults.length; i++) {
			assertSame(bar.getChildAt(i), item(defaults[i]));
		}
		for (int i = 0; i < 6; i++) {
			assertNotNull(icon(bar.getChildAt(i)));
		}
	}

	@Test
	public void emptyStoredPositionKeepsItsSlotAndTakesAnUpdatedSwitch() throws Exception {
		new SwitchStore(app).saveSwitch(new SwitchInfo(-1, 1));
		openPanel();
		assertEquals(6, bar.getChildCount());
		assertSame(bar.getChildAt(4), item(16));

		SwitchManager manager = SwitchManager.getInstance(app);
		manager.notifyObservers(0, Collections.singletonList(new SwitchInfo(17, 1)));
		assertSame(bar.getChildAt(1), item(17));
		assertTrue(shows(item(17), R.drawable.switch_auto_sync_off));
		// An empty list is ignored, and a switch the loader does not know is still stored.
		manager.notifyObservers(0, new ArrayList<SwitchInfo>());
		manager.updateSwitch(new SwitchInfo(99, 3), null);
		assertEquals(99, new SwitchStore(app).getSwitchIds()[3]);
	}

	@Test
	public void clickingWifiTurnsWifiOffAndChangesItsIcon() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		openPanel();
		assertTrue(shows(item(21), R.drawable.switch_wifi_on));

		item(21).performClick();
		idle();
		assertFalse(wifi.isWifiEnabled());
		assertTrue(shows(item(21), R.drawable.switch_wifi_off));
	}

	@Test
	public void clickingRingerSilencesAndRestoresTheRinger() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		openPanel();

		item(5).performClick();
		idle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(shows(item(5), R.drawable.switch_ringer_off));
		item(5).performClick();
		idle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void iconsFollowWifiAndAirplaneModeChangedElsewhere() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		new SwitchStore(app).saveSwitch(new SwitchInfo(19, 1));
		openPanel();
		assertTrue(shows(item(19), R.drawable.switch_airplane_off));

		wifi.setWifiEnabled(false);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		ShadowSettings.setAirplaneMode(true);
		idle();
		assertTrue(shows(item(21), R.drawable.switch_wifi_off));
		assertTrue(shows(item(19), R.drawable.switch_airplane_on));
	}

	@Test
	public void twoTorchClicksTurnTheTorchOnAndOff() throws Exception {
		CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(camera).addCamera("0", flash);
		new SwitchStore(app).saveSwitch(new SwitchInfo(13, 1));
		openPanel();

		item(13).performClick();
		idle();
		assertTrue(shadowOf(camera).getTorchMode("0"));
		assertTrue(shows(item(13), R.drawable.switch_flash_light_on));
		item(13).performClick();
		idle();
		assertFalse(shadowOf(camera).getTorchMode("0"));
		assertTrue(shows(item(13), R.drawable.switch_flash_light_off));
	}

	@Test
	public void batteryBroadcastDrawsTheLevelAndChargingInAnotherColour() throws Exception {
		// 25 of 50 is half full.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 25).putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		openPanel();
		Bitmap battery = ((BitmapDrawable) icon(item(16))).getBitmap();
		int w = battery.getWidth();
		int y = battery.getHeight() / 2;
		int filled = battery.getPixel(w * 3 / 8, y);
		int empty = battery.getPixel(w * 3 / 4, y);
		assertNotEquals(filled, empty);

		// A new level from the system redraws the open bar.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		idle();
		idle();
		battery = ((BitmapDrawable) icon(item(16))).getBitmap();
		assertNotEquals(filled, battery.getPixel(w * 3 / 8, y));
		assertEquals(empty, battery.getPixel(w * 3 / 4, y));
	}

	@Test
	public void editScreenReplacesBluetoothWithAutoRotate() throws Exception {
		openPanel();
		bar.getChildAt(5).performClick();
		Intent intent = shadowOf(panel).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		CheckBox bluetooth = edit.findViewById(15);
		CheckBox rotate = edit.findViewById(18);
		assertTrue(bluetooth.isChecked());
		// None checked: Save keeps the screen open and the bar as it is.
		for (int id : new int[] { 21, 15, 5, 14, 16 }) {
			edit.findViewById(id).performClick();
		}
		edit.findViewById(android.R.id.button1).performClick();
		assertFalse(edit.isFinishing());
		for (int id : new int[] { 21, 15, 5, 14, 16 }) {
			edit.findViewById(id).performClick();
		}
		// Five are checked already: a sixth is refused.
		rotate.performClick();
		assertFalse(rotate.isChecked());

		bluetooth.performClick();
		rotate.performClick();
		edit.findViewById(android.R.id.button1).performClick();
		assertTrue(edit.isFinishing());
		idle();
		assertEquals(6, bar.getChildCount());
		assertSame(bar.getChildAt(1), item(18));
		assertNull(item(15));
		assertArrayEquals(new int[] { 21, 18, 5, 14, 16 }, new SwitchStore(app).getSwitchIds());
	}

	@Test
	public void autoSyncPutOnTheBarTurnsMasterSyncOnAndOff() throws Exception {
		ContentResolver.setMasterSyncAutomatically(false);
		openPanel();
		bar.getChildAt(5).performClick();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(panel).getNextStartedActivity())
				.setup().get();
		edit.findViewById(15).performClick();
		edit.findViewById(17).performClick();
		edit.findViewById(android.R.id.button1).performClick();
		idle();
		assertTrue(shows(item(17), R.drawable.switch_auto_sync_off));

		item(17).performClick();
		idle();
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertTrue(shows(item(17), R.drawable.switch_auto_sync_on));
		item(17).performClick();
		idle();
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertTrue(shows(item(17), R.drawable.switch_auto_sync_off));
	}
}
