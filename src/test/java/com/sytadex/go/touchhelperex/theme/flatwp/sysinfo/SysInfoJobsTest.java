package com.sytadex.go.touchhelperex.theme.flatwp.sysinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.sytadex.go.touchhelperex.theme.flatwp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SysInfoJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SysInfoLayout bar = new SysInfoLayout(app);

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void battery(int level, int status) {
		send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
	}

	private int batteryIconRes() throws Exception {
		return shadowOf((Bitmap) field(field(bar, "batteryItem"), "icon")).getCreatedFromResId();
	}

	@Test
	public void batteryBroadcastShowsLevelIconAndPercent() throws Exception {
		battery(35, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals("35%", field(field(bar, "batteryItem"), "text"));
		assertEquals(R.drawable.battery_icon_40, batteryIconRes());

		battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals("90%", field(field(bar, "batteryItem"), "text"));
		assertEquals(R.drawable.battery_icon_charging, batteryIconRes());
		// The charging icon shows on the bar's own colour.
		BufferedImage charging = ImageIO.read(new File("src/main/res/drawable/battery_icon_charging.png"));
		assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(),
				charging.getRGB(charging.getWidth() / 2, charging.getHeight() / 2));
	}

	@Test
	public void timeTickShowsNextAlarmAsWeekdayHoursMinutes() throws Exception {
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED,
				"1734567890000");
		send(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(new SimpleDateFormat("EE HH:mm").format(new Date(1734567890000L)),
				field(field(bar, "alarmItem"), "text"));

		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "");
		send(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals("--:--", field(field(bar, "alarmItem"), "text"));
	}

	@Test
	public void alarmAndBatteryClicksOpenClockAndBatteryUsage() {
		// With no clock app installed the alarm item opens nothing.
		bar.findViewById(0).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		ResolveInfo clock = new ResolveInfo();
		clock.activityInfo = new android.content.pm.ActivityInfo();
		clock.activityInfo.packageName = "com.example.clock";
		clock.activityInfo.name = "com.example.clock.Alarms";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(AlarmClock.ACTION_SHOW_ALARMS), clock);
		bar.findViewById(0).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.clock.Alarms", started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		bar.findViewById(2).performClick();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
	}
}
