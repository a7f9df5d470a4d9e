/*
 * A process-wide singleton Broadcaster for temperature unit changes. On a broadcast, it first
 * tells UpdateManager the new unit from the first datum, then lets the base class notify every
 * registered observer. The context saved when the singleton is created is the one handed to
 * UpdateManager on each report.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;

import com.sytadex.go.touchhelperex.common.UpdateManager;
import com.sytadex.utils.components.Broadcaster;

import java.util.List;

/**
 * 天气信息控制,设置天气的新的数据变化监听器，当变化发生时调用上报的方法
 */
public class TemperatureUnitManager extends Broadcaster {

	/**
	 * 单例实例
	 */
	public static TemperatureUnitManager instance;

	/**
	 * 上下文，用来更新
	 */
	private Context context;

	/**
	 * Package-private, so code outside this package goes through getInstance and gets the shared
	 * instance.
	 */
	TemperatureUnitManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取单例实例
	 */
	public synchronized static TemperatureUnitManager getInstance(Context context) {
		// Only the first caller's context is kept. Later calls return the same instance and ignore
		// their context.
		if (instance == null) {
			instance = new TemperatureUnitManager(context);
		}
		return instance;
	}

	/**
	 * 上报新的结果
	 */
	@Override
	public void onBroadcast(int type, List datas) {
		// The first element must be the Integer unit, or the cast throws ClassCastException. A null
		// or empty list skips the report but is still broadcast.
		if (datas != null && datas.size() > 0) {
			Integer unit = (Integer) datas.get(0);
			UpdateManager.getInstance(context).onTemperatureUnitChanged(unit.intValue());
		}
		// Observers are notified only after UpdateManager has handled the unit, so by the time
		// they hear of the change that report has already run.
		super.onBroadcast(type, datas);
	}

}
