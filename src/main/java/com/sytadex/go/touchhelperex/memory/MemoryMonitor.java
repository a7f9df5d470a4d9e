/*
 * Wraps the ActivityManager system service, fetched once in the constructor together with this
 * app's package name. Each memory figure comes from a fresh MemoryInfo snapshot.
 * getRunningProcesses yields the processes of other packages, and that list is what killProcesses
 * takes.
 */
package com.sytadex.go.touchhelperex.memory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

/**
 * Memory figures and background processes, read through ActivityManager.
 */
public class MemoryMonitor {

	private final ActivityManager activityManager;
	private final String selfPackage;

	public MemoryMonitor(Context context) {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		selfPackage = context.getPackageName();
	}

	private ActivityManager.MemoryInfo getMemoryInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		return info;
	}

	/**
	 * Available memory in MB.
	 */
	public float getAvailableMemory() {
		// Bytes divided by 1024 squared: for example, 1610612736 bytes gives 1536.0.
		return getMemoryInfo().availMem / (1024f * 1024f);
	}

	/**
	 * Used memory as a percent of the total, 0 when the total is unknown.
	 */
	public int getMemoryUsedPercent() {
		ActivityManager.MemoryInfo info = getMemoryInfo();
		if (info.totalMem <= 0) {
			return 0;
		}
		// The difference is multiplied by 100 in long arithmetic before the division, so the
		// percent is truncated: 3 GB free of 8 GB gives 62.
		return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
	}

	/**
	 * Running processes that belong to other packages than this one.
	 */
	public List<RunningAppProcessInfo> getRunningProcesses() {
		List<RunningAppProcessInfo> result = new ArrayList<RunningAppProcessInfo>();
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return result;
		}
		for (RunningAppProcessInfo process : processes) {
			// A process is dropped when its package list is null or includes this app's package,
			// so the result never lists this app.
			if (process.pkgList != null && !Arrays.asList(process.pkgList).contains(selfPackage)) {
				result.add(process);
			}
		}
		return result;
	}

	/**
	 * Kills the background processes of every package in the given processes.
	 */
	public void killProcesses(Context context, List<RunningAppProcessInfo> processes) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo process : processes) {
			for (String pkg : process.pkgList) {
				am.killBackgroundProcesses(pkg);
			}
		}
	}
}
