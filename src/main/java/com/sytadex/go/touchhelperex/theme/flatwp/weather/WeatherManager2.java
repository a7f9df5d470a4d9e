package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;

import com.sytadex.go.touchhelperex.common.UpdateManager;
import com.sytadex.utils.components.Broadcaster;

import java.util.List;

/**
 * 天气信息控制,设置天气的新的数据变化监听器，当变化发生时调用上报的方法
 */
public class WeatherManager2 extends Broadcaster {

	/**
	 * 单例实例
	 */
	public static WeatherManager2 instance;

	/**
	 * 上下文，用来更新
	 */
	private Context context;

	WeatherManager2(Context context) {
		this.context = context;
	}

	/**
	 * 获取单例实例
	 */
	public synchronized static WeatherManager2 getInstance(Context context) {
		// Only the first caller's context is kept. Later calls return the same instance and ignore
		// their context.
		if (instance == null) {
			instance = new WeatherManager2(context);
		}
		return instance;
	}

	/**
	 * 上报新的结果
	 */
	@Override
	public void onBroadcast(int type, List listener) {
		// The first element must be an Integer tag, or the cast throws ClassCastException. A null
		// or empty list skips the report but is still broadcast.
		if (listener != null && listener.size() > 0) {
			Integer tag = (Integer) listener.get(0);
			UpdateManager.getInstance(context).onPackageChanged(tag.intValue());
		}
		super.onBroadcast(type, listener);
	}

}
