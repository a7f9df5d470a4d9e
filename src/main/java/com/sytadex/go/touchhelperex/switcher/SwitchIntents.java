/*
 * Lists all switch status actions in one array, with battery last. SwitchHandlerFactory spells the
 * same strings out again when it makes each handler, so renaming an action means changing both
 * places to keep them equal. The haptic feedback and flash light actions lack the switch_ segment.
 */
package com.sytadex.go.touchhelperex.switcher;

/**
 * Status actions the switch handlers send. Each carries the int extra STATUS, the index of the
 * icon to show; the battery action carries battery_Level and status instead.
 */
public class SwitchIntents {
	public static final String[] ACTIONS = {
			"touch_helper_switch_airplane_change",
			"touch_helper_switch_wifi_change",
			"touch_helper_switch_auto_rotate_change",
			"touch_helper_switch_auto_sync_change",
			"touch_helper_switch_brightness_change",
			"touch_helper_switch_blue_tooth_change",
			"touch_helper_switch_gprs_change",
			"touch_helper_switch_gps_change",
			"touch_helper_switch_ringer_change",
			"touch_helper_switch_vibrate_change",
			"touch_helper_switch_lock_screen_change",
			"touch_helper_switch_timeout_change",
			"touch_helper_switch_sd_mount_change",
			"touch_helper_switch_sd_volume_mount_change",
			"touch_helper_switch_wifi_ap_change",
			"touch_helper_haptic_feedback_change",
			"touch_helper_flash_light_change",
			"touch_helper_switch_battery_change" };
}
