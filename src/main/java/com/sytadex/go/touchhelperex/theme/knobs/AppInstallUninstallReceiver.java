/*
 * Reacts to package install and removal broadcasts. It enables or disables one activity component
 * when one specific package is added or removed, and shuts this app down when the package reported
 * by getDefaultLauncher is not this app's own. Shutdown stops both background services and then
 * kills the process.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytadex.go.launcher.golauncherex.ComponentUtils;
import com.sytadex.go.launcher.golauncherex.ViewPageActivity;
import com.sytadex.go.touchhelperex.common.LauncherInfo;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherService;

/**
 * 安装卸载事件监听器
 */
public class AppInstallUninstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The data string has the form scheme:package, so keeping the text after the last colon
		// turns "package:com.example.app" into "com.example.app".
		String packageName = intent.getDataString();
		if (packageName != null) {
			packageName = packageName.substring(packageName.lastIndexOf(":") + 1);
		}
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 判断是否为toucher升级
			if (packageName != null && packageName.equals("com.sytadex.go.toucherpro")) {
				ComponentUtils.enableComponent(
						context,
						context.getPackageName(),
						ViewPageActivity.class.getName());
			}
			LauncherInfo info = new LauncherInfo(context);
			String defaultLauncher = info.getDefaultLauncher();
			if (!defaultLauncher.equals(context.getPackageName())) {
				stopServicesAndExit(context);
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			if (packageName != null && packageName.equals("com.sytadex.go.toucherpro")) {
				ComponentUtils.disableComponent(
						context,
						context.getPackageName(),
						ViewPageActivity.class.getName());
			}
			// Removing this app's own package skips the launcher check.
			if (!packageName.equals(context.getPackageName())) {
				LauncherInfo info = new LauncherInfo(context);
				String defaultLauncher = info.getDefaultLauncher();
				if (!defaultLauncher.equals(context.getPackageName())) {
					stopServicesAndExit(context);
				}
			}
		}
	}

	/**
	 * Both services are stopped before the process is killed, and a null context skips the whole
	 * shutdown.
	 */
	private void stopServicesAndExit(Context context) {
		if (context != null) {
			context.stopService(new Intent(context, PersistentService.class));
			context.stopService(new Intent(context, WeatherService.class));
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
