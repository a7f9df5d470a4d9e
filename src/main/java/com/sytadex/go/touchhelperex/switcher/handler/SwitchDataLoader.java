/*
 * Maps each switch id to a name string resource and an array of drawable resources, then loads the
 * drawables through the context in array order. The index of each drawable in SwitchData.icons is
 * therefore the STATUS value that selects it.
 */
package com.sytadex.go.touchhelperex.switcher.handler;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sytadex.go.touchhelperex.switcher.SwitchData;
import com.sytadex.go.touchhelperex.theme.flatwp.R;

/**
 * Name and icons of each switch. The icons are in the order of the STATUS values its handler sends.
 */
public class SwitchDataLoader {
	private final Context context;

	/**
	 * Phones and tablets share the same icons.
	 */
	public SwitchDataLoader(Context context, boolean isTablet) {
		this.context = context;
	}

	/**
	 * Null for an unknown id.
	 */
	public SwitchData getSwitchData(int switchId) {
		// Ids 7, 8 and 12 have no case and yield null, like any id outside 1 to 21.
		int name;
		int[] icons;
		switch (switchId) {
		// Index 0 off, 1 on; ScreenHandler always reports the hotspot as 0.
		case 1:
			name = R.string.switch_wifi_ap;
			icons = new int[] { R.drawable.switch_wifi_ap_off, R.drawable.switch_wifi_ap_on };
			break;
		case 2:
			name = R.string.switch_timeout;
			// One icon for each of SettingHandler's values 15000, 60000 and 600000 milliseconds. A
			// timeout between two values shows the lower one's icon: for example, 30000 gives
			// index 0.
			icons = new int[] { R.drawable.switch_timeout_15s, R.drawable.switch_timeout_1m,
					R.drawable.switch_timeout_10m };
			break;
		case 3:
			// Index 1 when external storage is shared, as ScreenHandler reads it.
			name = R.string.switch_sd_volume_mount;
			icons = new int[] { R.drawable.switch_sd_volume_mount_off,
					R.drawable.switch_sd_volume_mount_on };
			break;
		case 4:
			name = R.string.switch_sd_mount;
			icons = new int[] { R.drawable.switch_sd_mount_off, R.drawable.switch_sd_mount_on };
			break;
		case 5:
			name = R.string.switch_ringer;
			icons = new int[] { R.drawable.switch_ringer_off, R.drawable.switch_ringer_on };
			break;
		case 6:
			name = R.string.switch_vibrate;
			icons = new int[] { R.drawable.switch_vibrate_off, R.drawable.switch_vibrate_on };
			break;
		case 9:
			name = R.string.switch_lock_screen;
			icons = new int[] { R.drawable.switch_lock_screen_off, R.drawable.switch_lock_screen_on };
			break;
		case 10:
			name = R.string.switch_haptic_feedback;
			icons = new int[] { R.drawable.switch_haptic_feedback_off,
					R.drawable.switch_haptic_feedback_on };
			break;
		case 11:
			name = R.string.switch_gps;
			icons = new int[] { R.drawable.switch_gps_off, R.drawable.switch_gps_on };
			break;
		case 13:
			name = R.string.switch_flash_light;
			icons = new int[] { R.drawable.switch_flash_light_off, R.drawable.switch_flash_light_on };
			break;
		case 14:
			name = R.string.switch_brightness;
			// Index 0 automatic, 1 manual below full, 2 manual at 255, as BrightnessHandler
			// computes it.
			icons = new int[] { R.drawable.switch_brightness_auto, R.drawable.switch_brightness_low,
					R.drawable.switch_brightness_high };
			break;
		case 15:
			name = R.string.switch_bluetooth;
			icons = new int[] { R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on };
			break;
		case 16:
			// Shown until the first battery broadcast draws the level.
			name = R.string.switch_battery;
			// One icon is enough because BatteryHandler.getStatus always returns 0.
			icons = new int[] { R.drawable.switch_battery };
			break;
		case 17:
			name = R.string.switch_auto_sync;
			icons = new int[] { R.drawable.switch_auto_sync_off, R.drawable.switch_auto_sync_on };
			break;
		case 18:
			name = R.string.switch_auto_rotate;
			icons = new int[] { R.drawable.switch_auto_rotate_off, R.drawable.switch_auto_rotate_on };
			break;
		case 19:
			name = R.string.switch_airplane;
			icons = new int[] { R.drawable.switch_airplane_off, R.drawable.switch_airplane_on };
			break;
		case 20:
			name = R.string.switch_mobile_data;
			// Follows the global mobile_data setting that the handler for id 20 reads.
			icons = new int[] { R.drawable.switch_mobile_data_off, R.drawable.switch_mobile_data_on };
			break;
		case 21:
			name = R.string.switch_wifi;
			icons = new int[] { R.drawable.switch_wifi_off, R.drawable.switch_wifi_on };
			break;
		default:
			return null;
		}
		// Drawables are loaded anew on every call; nothing is cached here.
		Drawable[] drawables = new Drawable[icons.length];
		for (int i = 0; i < icons.length; i++) {
			drawables[i] = context.getDrawable(icons[i]);
		}
		return new SwitchData(drawables, name);
	}
}
