package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import com.sytadex.utils.components.DataChangeListener;

/**
 * 数据变更监听器
 */
public interface ForecastListener extends DataChangeListener {

	/**
	 * 数据更新
	 */
	public void onForecastUpdated(DailyForecast[] datas);

}
