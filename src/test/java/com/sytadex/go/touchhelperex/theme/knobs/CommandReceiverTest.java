/*
 * Checks how commands broadcast to GOTouchCommandReceiver and package events handled by
 * AppInstallUninstallReceiver become started activities, stopped services and component states.
 * Commands act only once PersistentService has been created, since they go through its static
 * handler. Helper commands also need an activity in the helper package that the package manager
 * resolves. After a package event, whether the process stays depends on whether this app resolves
 * as the home screen.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.sytadex.go.launcher.golauncherex.ViewPageActivity;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherService;
import com.sytadex.go.touchhelperex.theme.knobs.utils.SystemActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CommandReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A device without songs: the media store answers no query. PersistentService's music
	 * player reads it on start. */
	public static class NoMedia extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private void startPersistentService() {
		// The provider must be registered before create(), because the service reads the media
		// store as it starts.
		Robolectric.setupContentProvider(NoMedia.class, "media");
		Robolectric.buildService(PersistentService.class).create();
	}

	private void command(int code) {
		// Sends the code as the int extra "command"; idling the main looper lets the receiver and
		// whatever it posts run before the asserts.
		app.sendBroadcast(new Intent(GOTouchCommandReceiver.ACTION_COMMAND).putExtra("command", code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Robolectric registers manifest receivers without their data scheme, so this hands the
	 * package broadcast to the receiver as the system would. */
	private void packageEvent(String action, String pkg) {
		new AppInstallUninstallReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
	}

	/**
	 * Carries only a package and class name, enough for the shadow package manager to answer a
	 * resolve query.
	 */
	private static ResolveInfo activity(String pkg, String cls) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = cls;
		return info;
	}

	@Test
	public void commandsRunSystemActionsOnceServiceRuns() {
		// Before PersistentService runs (the static handler outlives earlier tests), a command has
		// nowhere to go.
		PersistentService.handler = null;
		command(20);
		assertNull(shadowOf(app).getNextStartedActivity());

		startPersistentService();
		// Code 20 opens the system settings and code 16 the home screen.
		command(20);
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		command(16);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void helperCommandsNeedTheHelperApp() {
		startPersistentService();
		// Code 15 does nothing while no activity resolves the lock action in the helper package,
		// and starts that activity once one does.
		command(15);
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(SystemActions.ACTION_LOCK_SCREEN).setPackage(SystemActions.HELPER_PACKAGE),
				activity(SystemActions.HELPER_PACKAGE, "com.sytadex.go.touchhelperex.Lock"));
		command(15);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(SystemActions.ACTION_LOCK_SCREEN, lock.getAction());
		assertEquals(SystemActions.HELPER_PACKAGE, lock.getPackage());
	}

	@Test
	public void exitCommandStopsBothServicesAndEndsProcess() {
		// Code 0xff stops PersistentService, then WeatherService, in that order, and kills this
		// process.
		command(0xff);
		assertEquals(PersistentService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(WeatherService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void toucherProInstallTogglesViewPageActivity() {
		PackageManager pm = app.getPackageManager();
		ComponentName viewPage = new ComponentName(app, ViewPageActivity.class);
		// This app is the default home screen, so the process stays.
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME), activity(app.getPackageName(), "Home"));
		// Installing the pro package enables ViewPageActivity and stops no service; removing it
		// disables the activity again.
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.sytadex.go.toucherpro");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(viewPage));
		assertNull(shadowOf(app).getNextStoppedService());

		packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.sytadex.go.toucherpro");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(viewPage));
	}

	@Test
	public void installWhileAnotherLauncherIsDefaultExits() {
		// With no home activity of this app registered, any install stops PersistentService and
		// leaves ViewPageActivity at its default state.
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.any");
		assertEquals(PersistentService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ViewPageActivity.class)));
	}
}
