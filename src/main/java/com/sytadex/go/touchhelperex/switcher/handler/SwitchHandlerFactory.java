/*
 * Creates one SwitchHandler per switch id and caches it in a process-wide singleton. newHandler
 * maps each id to a class: ScreenHandler for settings only a system screen can change,
 * SettingHandler for Settings.System values stepped through a list, and dedicated handlers for
 * brightness, ringer, wifi, bluetooth, sync, torch and battery. release unregisters every cached
 * handler and empties the cache, so the next createHandler builds fresh handlers and
 * registrations.
 */
package com.sytadex.go.touchhelperex.switcher.handler;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.SparseArray;

import com.sytadex.go.utils.LogUtil;

/**
 * Makes the handler of each switch id and keeps it until release.
 */
public class SwitchHandlerFactory {
	private static SwitchHandlerFactory instance;
	private final SparseArray<SwitchHandler> handlers = new SparseArray<SwitchHandler>();

	public static synchronized SwitchHandlerFactory getInstance() {
		if (instance == null) {
			instance = new SwitchHandlerFactory();
		}
		return instance;
	}

	/**
	 * The handler of the switch, made on first use; null for an unknown id.
	 */
	public synchronized SwitchHandler createHandler(Context context, int switchId) {
		// Synchronized with release, so callers asking for the same id share one handler and its
		// watchers are registered only once.
		SwitchHandler handler = handlers.get(switchId);
		if (handler == null) {
			// Application context, because the handler's receivers and observers stay registered
			// until release, beyond any single activity.
			handler = newHandler(context.getApplicationContext(), switchId);
			if (handler != null) {
				handlers.put(switchId, handler);
			}
		}
		return handler;
	}

	public synchronized void release() {
		for (int i = 0; i < handlers.size(); i++) {
			handlers.valueAt(i).release();
		}
		handlers.clear();
	}

	private static SwitchHandler newHandler(Context context, int switchId) {
		// The action strings match entries of SwitchIntents.ACTIONS; id 20 sends the gprs action.
		switch (switchId) {
		case 1:
			return new ScreenHandler(context, switchId, "touch_helper_switch_wifi_ap_change",
					Settings.ACTION_WIRELESS_SETTINGS);
		case 2:
			// Screen timeout in milliseconds: 15 s, 1 min and 10 min, one icon each.
			return new SettingHandler(context, "touch_helper_switch_timeout_change",
					Settings.System.SCREEN_OFF_TIMEOUT, new int[] { 15000, 60000, 600000 },
					Settings.ACTION_DISPLAY_SETTINGS);
		case 3:
			return new ScreenHandler(context, switchId, "touch_helper_switch_sd_volume_mount_change",
					Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
		case 4:
			return new ScreenHandler(context, switchId, "touch_helper_switch_sd_mount_change",
					Settings.ACTION_MEMORY_CARD_SETTINGS);
		case 5:
			// Ids 5 and 6 differ only in their modes: vibrate switches between vibrate and normal,
			// so silent shows as off for it.
			return new RingerHandler(context, "touch_helper_switch_ringer_change",
					AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT);
		case 6:
			return new RingerHandler(context, "touch_helper_switch_vibrate_change",
					AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL);
		case 9:
			return new ScreenHandler(context, switchId, "touch_helper_switch_lock_screen_change",
					Settings.ACTION_SECURITY_SETTINGS);
		case 10:
			// The values 0 and 1 make the status equal to the stored value, here and for
			// auto-rotate.
			return new SettingHandler(context, "touch_helper_haptic_feedback_change",
					Settings.System.HAPTIC_FEEDBACK_ENABLED, new int[] { 0, 1 },
					Settings.ACTION_SOUND_SETTINGS);
		case 11:
			return new ScreenHandler(context, switchId, "touch_helper_switch_gps_change",
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		case 13:
			return new TorchHandler(context);
		case 14:
			return new BrightnessHandler(context);
		case 15:
			return new BluetoothHandler(context);
		case 16:
			return new BatteryHandler(context);
		case 17:
			return new SyncHandler(context);
		case 18:
			return new SettingHandler(context, "touch_helper_switch_auto_rotate_change",
					Settings.System.ACCELEROMETER_ROTATION, new int[] { 0, 1 },
					Settings.ACTION_DISPLAY_SETTINGS);
		case 19:
			return new ScreenHandler(context, switchId, "touch_helper_switch_airplane_change",
					Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		case 20:
			return new ScreenHandler(context, switchId, "touch_helper_switch_gprs_change",
					Settings.ACTION_DATA_ROAMING_SETTINGS);
		case 21:
			return new WifiHandler(context);
		default:
			return null;
		}
	}

	/**
	 * A setting apps cannot change: toggle opens its system screen.
	 */
	static class ScreenHandler extends SwitchHandler {
		private final int switchId;

		ScreenHandler(Context context, int switchId, String action, String settingsAction) {
			super(context, action, settingsAction);
			this.switchId = switchId;
			switch (switchId) {
			case 3:
			case 4:
				IntentFilter media = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
				media.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
				media.addAction(Intent.ACTION_MEDIA_SHARED);
				media.addAction(Intent.ACTION_MEDIA_REMOVED);
				// Media broadcasts carry a file URI, and a filter without a data scheme matches
				// none of them.
				media.addDataScheme("file");
				watch(media);
				break;
			case 11:
				watch(new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
				break;
			case 19:
				// Airplane mode and mobile data are watched as Settings.Global rows, so every
				// write to them resends the status.
				watch(Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON));
				break;
			case 20:
				watch(Settings.Global.getUriFor("mobile_data"));
				break;
			default:
				// The hotspot and lock screen states send no change.
				break;
			}
		}

		@Override
		protected int getStatus() {
			ContentResolver resolver = context.getContentResolver();
			switch (switchId) {
			case 3:
				// 1 means shared, which matches the on icon of id 3; id 4 reads mounted from the
				// same state.
				return Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState()) ? 1 : 0;
			case 4:
				return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
			case 9:
				// Shows whether the keyguard is secure, not whether it is showing.
				return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
						.isKeyguardSecure() ? 1 : 0;
			case 11:
				return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
			case 19:
				return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
			case 20:
				// Read by its raw key name; a missing row counts as off.
				return Settings.Global.getInt(resolver, "mobile_data", 0) != 0 ? 1 : 0;
			default:
				// The hotspot state is not public: shown as off.
				return 0;
			}
		}

		@Override
		protected boolean change() {
			// Always false, so toggle opens the settings screen every time.
			return false;
		}
	}

	/**
	 * A Settings.System value stepped through a list of values, one icon each.
	 */
	static class SettingHandler extends SwitchHandler {
		private final String key;
		private final int[] values;

		SettingHandler(Context context, String action, String key, int[] values, String settingsAction) {
			super(context, action, settingsAction);
			this.key = key;
			this.values = values;
			// Watches the key's own URI, so changes made elsewhere also resend the status.
			watch(Settings.System.getUriFor(key));
		}

		/**
		 * The highest listed value at or below the current one.
		 */
		@Override
		protected int getStatus() {
			// Timeout example: with stored 120000, the loop passes 60000 but not 600000, giving
			// status 1. A missing row falls back to values[0] and gives 0.
			int value = Settings.System.getInt(context.getContentResolver(), key, values[0]);
			int status = 0;
			for (int i = 1; i < values.length; i++) {
				if (value >= values[i]) {
					status = i;
				}
			}
			return status;
		}

		@Override
		protected boolean change() {
			// Steps to the next listed value and wraps from last to first: status 2 (600000)
			// writes 15000. A value between entries moves up from its lower entry, so 120000
			// becomes 600000.
			return Settings.System.putInt(context.getContentResolver(), key,
					values[(getStatus() + 1) % values.length]);
		}
	}

	/**
	 * Brightness steps automatic, manual low, manual high.
	 */
	static class BrightnessHandler extends SwitchHandler {
		/**
		 * Written for the low step; HIGH is also the threshold getStatus uses to tell low from
		 * high.
		 */
		private static final int LOW = 30;
		private static final int HIGH = 255;

		BrightnessHandler(Context context) {
			super(context, "touch_helper_switch_brightness_change", Settings.ACTION_DISPLAY_SETTINGS);
			watch(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
					Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS));
		}

		@Override
		protected int getStatus() {
			ContentResolver resolver = context.getContentResolver();
			if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				return 0;
			}
			// Any manual level below 255 counts as low, so 128 gives 1; a missing mode counts as
			// manual and a missing level as high.
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, HIGH) < HIGH ? 1 : 2;
		}

		@Override
		protected boolean change() {
			ContentResolver resolver = context.getContentResolver();
			// Cycle: automatic goes to manual 30, manual low goes to manual 255, and manual high
			// goes to automatic with the level left at 255. Only the mode write decides the
			// returned result.
			int status = getStatus();
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, status == 0 ? LOW : HIGH);
			return Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					status == 2 ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
							: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}

	/**
	 * Ringer mode: on is onMode, off is offMode.
	 */
	static class RingerHandler extends SwitchHandler {
		private final AudioManager audio;
		private final int onMode;
		private final int offMode;

		RingerHandler(Context context, String action, int onMode, int offMode) {
			super(context, action, Settings.ACTION_SOUND_SETTINGS);
			audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			this.onMode = onMode;
			this.offMode = offMode;
			watch(new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		}

		@Override
		protected int getStatus() {
			return audio.getRingerMode() == onMode ? 1 : 0;
		}

		@Override
		protected boolean change() {
			// From off it always goes to onMode, even when the current mode is a third one.
			audio.setRingerMode(getStatus() == 1 ? offMode : onMode);
			return true;
		}
	}

	/**
	 * WIFI_STATE_CHANGED_ACTION also fires for the enabling and disabling states, and getStatus
	 * reports 1 only once wifi is fully enabled.
	 */
	static class WifiHandler extends SwitchHandler {
		private final WifiManager wifi;

		WifiHandler(Context context) {
			super(context, "touch_helper_switch_wifi_change", Settings.ACTION_WIFI_SETTINGS);
			wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			watch(new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		}

		@Override
		protected int getStatus() {
			return wifi.isWifiEnabled() ? 1 : 0;
		}

		/**
		 * False where the platform no longer lets apps switch wifi.
		 */
		@Override
		protected boolean change() {
			return wifi.setWifiEnabled(!wifi.isWifiEnabled());
		}
	}

	/**
	 * Uses the default adapter; a device without one always shows off, and toggle then opens
	 * Bluetooth settings.
	 */
	static class BluetoothHandler extends SwitchHandler {
		private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		BluetoothHandler(Context context) {
			super(context, "touch_helper_switch_blue_tooth_change", Settings.ACTION_BLUETOOTH_SETTINGS);
			watch(new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		}

		@Override
		protected int getStatus() {
			return adapter != null && adapter.isEnabled() ? 1 : 0;
		}

		@Override
		protected boolean change() {
			// enable and disable return once the request is accepted; the new state arrives later
			// through ACTION_STATE_CHANGED.
			return adapter != null && (adapter.isEnabled() ? adapter.disable() : adapter.enable());
		}
	}

	/**
	 * No watch is registered, so only toggle and refresh calls send its status.
	 */
	static class SyncHandler extends SwitchHandler {
		SyncHandler(Context context) {
			super(context, "touch_helper_switch_auto_sync_change", Settings.ACTION_SYNC_SETTINGS);
		}

		@Override
		protected int getStatus() {
			return ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
		}

		@Override
		protected boolean change() {
			ContentResolver.setMasterSyncAutomatically(getStatus() == 0);
			return true;
		}
	}

	/**
	 * Torch of the first camera with a flash. Its state is known only from the torch callback,
	 * which also sends the status when the torch changes elsewhere.
	 */
	static class TorchHandler extends SwitchHandler {
		private final CameraManager camera;
		/**
		 * Stays null when no camera has a flash or the list could not be read, and change then
		 * returns false.
		 */
		private String cameraId;
		private boolean torchOn;
		private final CameraManager.TorchCallback callback = new CameraManager.TorchCallback() {
			@Override
			public void onTorchModeChanged(String id, boolean enabled) {
				// Events from other cameras are ignored; a null cameraId never matches.
				if (id.equals(cameraId)) {
					torchOn = enabled;
					refresh();
				}
			}
		};

		TorchHandler(Context context) {
			super(context, "touch_helper_flash_light_change", null);
			camera = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			try {
				for (String id : camera.getCameraIdList()) {
					if (Boolean.TRUE.equals(camera.getCameraCharacteristics(id).get(
							CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
						cameraId = id;
						break;
					}
				}
			} catch (CameraAccessException e) {
				LogUtil.printException("TorchHandler", e);
			}
			// The callback receives the current torch state right after registration, which fills
			// torchOn and sends the first status.
			camera.registerTorchCallback(callback, null);
		}

		@Override
		protected int getStatus() {
			return torchOn ? 1 : 0;
		}

		@Override
		protected boolean change() {
			if (cameraId == null) {
				return false;
			}
			// The torch callback may set torchOn inside setTorchMode.
			boolean on = !torchOn;
			try {
				camera.setTorchMode(cameraId, on);
			} catch (CameraAccessException e) {
				LogUtil.printException("TorchHandler", e);
				return false;
			}
			// Set again after the call, so the state is right even before the callback arrives.
			torchOn = on;
			return true;
		}

		@Override
		void release() {
			// This handler registers nothing through watch, so only the torch callback needs
			// removing.
			camera.unregisterTorchCallback(callback);
		}
	}

	/**
	 * Sends the level and status of the sticky battery broadcast, and of each new one; toggle opens
	 * battery usage.
	 */
	static class BatteryHandler extends SwitchHandler {
		BatteryHandler(Context context) {
			// Because change always returns false, every toggle opens the battery usage summary.
			super(context, "touch_helper_switch_battery_change", Intent.ACTION_POWER_USAGE_SUMMARY);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once.
			watch(new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}

		@Override
		public void refresh() {
			// Registering a null receiver returns the current sticky battery intent without
			// registering anything. That intent then takes the same path as a live broadcast.
			onChange(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
		}

		@Override
		protected void onChange(Intent battery) {
			if (battery == null) {
				return;
			}
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			Intent intent = new Intent("touch_helper_switch_battery_change");
			// Integer percent of the scale: level 45 on scale 50 gives 90.
			intent.putExtra("battery_Level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale);
			intent.putExtra("status", battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
			send(intent);
		}

		@Override
		protected int getStatus() {
			// Never used for drawing, since refresh is overridden here.
			return 0;
		}

		@Override
		protected boolean change() {
			return false;
		}
	}
}
