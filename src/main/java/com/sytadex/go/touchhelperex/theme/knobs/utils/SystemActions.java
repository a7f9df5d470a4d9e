/*
 * Static launchers for the panel's buttons, plus today's date text. System screens are opened with
 * standard intents. The alarm app is found by querying for activities that can show alarms. The
 * cleaner package is launched, or its market page opened. Helper-app screens are opened with
 * explicit actions limited to the helper package. Every launch goes through start, which adds the
 * new-task flag.
 */
package com.sytadex.go.touchhelperex.theme.knobs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.sytadex.go.utils.PackageUtils;

import java.util.List;
import java.util.Locale;

/**
 * System actions of the panel. Each one starts an activity in a new task; the helper app's
 * actions do nothing while the helper is not installed.
 */
public class SystemActions
{
	/**
	 * The helper's package, which also serves as the prefix of every helper action below.
	 */
	public static final String HELPER_PACKAGE = "com.sytadex.go.touchhelperex";
	public static final String ACTION_LOCK_SCREEN = HELPER_PACKAGE + ".action.LOCK_SCREEN";
	public static final String ACTION_SCREENSHOT = HELPER_PACKAGE + ".action.SCREENSHOT";
	public static final String ACTION_CUSTOM_PANEL = HELPER_PACKAGE + ".action.CUSTOM_PANEL";
	public static final String ACTION_THEME_MANAGER = HELPER_PACKAGE + ".action.THEME_MANAGER";
	public static final String ACTION_SETTINGS = HELPER_PACKAGE + ".action.SETTINGS";
	/**
	 * The cleaner app's package id, used both for the install check and for the market page.
	 */
	private static final String CLEAN_MASTER = "com.cleanmaster.mguard";
	
	/**
	 * Today's date as weekday, month and day in the user's locale, e.g. "Wed, Dec 18".
	 */
	public static String getDateText(Context context)
	{
		// The skeleton only names which fields to show. The platform chooses their order and
		// separators for the locale, so some locales put the day before the month.
		String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd");
		return DateFormatter.formatDate(System.currentTimeMillis(), pattern);
	}
	
	/**
	 * Opens the first app that shows the alarms; nothing when none is installed.
	 */
	public static void launchFirstAvailableApp(Context context)
	{
		Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
		// Flags 0 apply no filtering. The first match the package manager lists is the one that
		// gets opened.
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		if (!apps.isEmpty())
		{
			// Naming that one activity explicitly means a chooser is not shown when several apps
			// can show alarms.
			intent.setClassName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name);
			start(context, intent);
		}
	}
	
	/**
	 * Launches Clean Master when installed, otherwise opens its market page.
	 * @return whether an activity was started
	 */
	public static boolean openCleanMaster(Context context)
	{
		if (PackageUtils.isInstalled(context, CLEAN_MASTER))
		{
			// This is null when the package has no launcher activity. In that case nothing starts
			// and false is returned.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(CLEAN_MASTER);
			if (intent == null)
			{
				return false;
			}
			start(context, intent);
			return true;
		}
		// openMarket catches and logs a missing market app instead of throwing, and this branch
		// returns true either way.
		PackageUtils.openMarket(context, "market://details?id=" + CLEAN_MASTER);
		return true;
	}
	
	public static void startHomeScreen(Context context)
	{
		// MAIN with the HOME category resolves to the home launcher.
		start(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
	}
	
	public static void openSettings(Context context)
	{
		start(context, new Intent(Settings.ACTION_SETTINGS));
	}
	
	public static void openLockScreen(Context context)
	{
		startHelper(context, ACTION_LOCK_SCREEN);
	}
	
	public static void openScreenshot(Context context)
	{
		startHelper(context, ACTION_SCREENSHOT);
	}
	
	public static void openCustomPanel(Context context)
	{
		startHelper(context, ACTION_CUSTOM_PANEL);
	}
	
	public static void openThemeManager(Context context)
	{
		startHelper(context, ACTION_THEME_MANAGER);
	}
	
	public static void openTouchHelperSettings(Context context)
	{
		startHelper(context, ACTION_SETTINGS);
	}
	
	/**
	 * Sends the helper app an explicit intent; nothing when no activity of it takes the action.
	 */
	private static void startHelper(Context context, String action)
	{
		// Limiting the intent to the helper package means only its activities can match.
		// resolveActivity returns null when none does, so startActivity is never reached with an
		// intent nothing can handle.
		Intent intent = new Intent(action).setPackage(HELPER_PACKAGE);
		if (intent.resolveActivity(context.getPackageManager()) != null)
		{
			start(context, intent);
		}
	}
	
	private static void start(Context context, Intent intent)
	{
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// requires NEW_TASK. The flag is added to the caller's intent object itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
}
