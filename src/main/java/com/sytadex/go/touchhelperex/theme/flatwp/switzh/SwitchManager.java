/*
 * A process-wide singleton that reads switch records from SwitchStore and fills in each one's
 * icons and name from SwitchDataLoader. It keeps the records in a SparseArray keyed by position.
 * Loading runs inline or on SwitchLoadThread; either way loadSwitchesNow replaces the array and
 * calls the callback. loadSwitchesNow, updateSwitch and clearSwitches synchronize on the instance,
 * so a load and an update never interleave. As a DataObservable it holds observers such as
 * SwitchLayout.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import android.content.Context;
import android.util.SparseArray;

import com.sytadex.go.touchhelperex.switcher.SwitchData;
import com.sytadex.go.touchhelperex.switcher.SwitchInfo;
import com.sytadex.go.touchhelperex.switcher.handler.SwitchDataLoader;
import com.sytadex.go.touchhelperex.theme.knobs.SwitchDataCallback;
import com.sytadex.go.touchhelperex.touchPoint.data.SwitchStore;
import com.sytadex.go.utils.DeviceUtils;
import com.sytadex.utils.components.DataObservable;

import java.util.Iterator;
import java.util.List;

public class SwitchManager extends DataObservable {
	private SparseArray switches;
	private SwitchStore switchStore;
	private static SwitchManager instance;
	private Context context;
	private SwitchDataLoader switchDataLoader;

	/**
	 * The context from the first call is kept for the life of the process, which is why
	 * SwitchLayout passes the application context.
	 */
	public synchronized static SwitchManager getInstance(Context context) {
		if (instance == null) {
			instance = new SwitchManager(context);
		}
		return instance;
	}

	private SwitchManager(Context context) {
		switchStore = new SwitchStore(context);
		this.context = context;
		switchDataLoader = new SwitchDataLoader(context, DeviceUtils.isTablet(context));
	}

	/**
	 * 加载开关数据
	 */
	public SparseArray loadSwitches(boolean async, SwitchDataCallback callback) {
		if (async) {
			if (switchStore != null) {
				new SwitchLoadThread(this, "load_switch_thread", callback)
						.start();
			}
		} else {
			loadSwitchesNow(callback);
		}
		// In async mode this returns the array held before the thread finishes. It can be null, or
		// the result of an earlier load.
		return switches;
	}

	synchronized void loadSwitchesNow(SwitchDataCallback callback) {
		switches = buildSwitchArray(switchStore.loadSwitches());
		if (callback != null) {
			callback.onSwitchesLoaded(switches);
		}
	}

	/**
	 * 更新开关数据
	 */
	public synchronized void updateSwitch(SwitchInfo switchInfo, SwitchDataCallback callback) {
		if (switchInfo != null && switches != null && switchStore != null) {
			// Replaces whatever switch held this position before.
			switches.put(switchInfo.position, switchInfo);
			switchStore.saveSwitch(switchInfo);
			// Icons and the name are filled only when the record has no icons yet.
			if (switchInfo.icons == null && switchDataLoader != null) {
				SwitchData data = switchDataLoader
						.getSwitchData(switchInfo.switchId);
				if (data != null) {
					switchInfo.icons = data.icons;
					if (context != null) {
						switchInfo.name = context
								.getString(data.nameResId);
					}
				}
			}

			if (callback != null) {
				callback.onSwitchUpdated(switchInfo);
			}
		}
	}

	public SparseArray buildSwitchArray(List switchInfos) {
		SparseArray swSparseArray = new SparseArray();
		if (switchInfos != null) {
			for (Iterator it = switchInfos.iterator(); it.hasNext();) {
				SwitchInfo sw = (SwitchInfo) it.next();
				// Entries with id -1 are skipped and leave a gap. For example, positions 0 and 2
				// are kept with -1 at 1, and the handler later shows an empty item at position 1.
				// Duplicate positions keep the last one.
				if (sw.switchId != -1) {
					if (switchDataLoader != null) {
						SwitchData data = switchDataLoader
								.getSwitchData(sw.switchId);
						if (data != null) {
							sw.icons = data.icons;
							if (context != null) {
								sw.name = context
										.getString(data.nameResId);
							}
						}
					}

					swSparseArray.put(sw.position, sw);
				}
			}

		}
		return swSparseArray;
	}

	public synchronized void clearSwitches() {
		if (switches != null) {
			// A later load builds a new array, and updateSwitch does nothing until then.
			switches.clear();
			switches = null;
		}
	}

}
