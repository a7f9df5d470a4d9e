/*
 * A vertical stack of five equal-height forecast rows. setWeatherData hands forecasts to rows by
 * index. The list also observes the temperature-unit manager and forwards each new unit to every
 * row, so rows reformat without fresh data.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fixed column of five forecast rows. Row id equals the day offset, and the first row has the
 * lighter background. It registers with TemperatureUnitManager on construction, and release()
 * removes it.
 */
public class RecentWeatherList extends ViewGroup implements com.sytadex.utils.components.DataObserver
{
	
	private RecentWeatherItem[] items;
	private DailyForecast[] weatherData;
	
	public RecentWeatherList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initItems();
	}
	
	public RecentWeatherList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initItems();
	}
	
	public RecentWeatherList(Context context)
	{
		super(context);
		initItems();
	}

	private void initItems()
	{
		// Guards against building the rows twice; the observer registration below still runs on
		// every call.
		if (items == null)
		{
			final int num = 5;
			items = new RecentWeatherItem[num];
			for (int i = 0; i < num; ++i)
			{
				RecentWeatherItem item = new RecentWeatherItem(getContext());
				items[i] = item;
				item.setId(i);
				addView(item);
				if (i == 0)
				{
					item.setBackgroundColor(0xff08bad4);
				}
				else
				{
					item.setBackgroundColor(0xff0796ab);
				}
			}
		}
		TemperatureUnitManager.getInstance(getContext().getApplicationContext()).addObserver(this);
	}
	
	public void setWeatherData(DailyForecast[] weatherData)
	{
		// Null or empty input resets all rows to placeholders but keeps the previously stored
		// array.
		if (weatherData == null || weatherData.length <= 0)
		{
			for (int i = 0; i < 5; ++i)
			{
				items[i].setWeather(null);
			}
			return ;
		}
		this.weatherData = weatherData;
		// Rows past the end of a shorter array reset to the date-only text.
		for (int i = 0; i < 5; ++i)
		{
			items[i].setWeather(i < this.weatherData.length ? this.weatherData[i] : null);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int w = r - l;
		// Integer division: a 503 px height gives 100 px rows, and the last 3 px stay empty.
		int h = (b - t) / 5;
		int count = getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View view = getChildAt(i);
			view.layout(0, i * h, w, (i + 1) * h);
		}
	}
	
	public void release()
	{
		TemperatureUnitManager.getInstance(getContext().getApplicationContext()).removeObserver(this);
		weatherData = null;
		// Once items is null, later unit notifications are skipped.
		items = null;
		removeAllViews();
	}

	@Override
	public void onDataChanged(int type, List list)
	{
		if (list == null || list.size() <= 0)
		{
			return;
		}
		// The first list element is taken as the unit code; it is unboxed when passed to each row.
		Integer unit = (Integer) list.get(0);
		if (items != null)
		{
			int len = items.length;
			for (int i = 0; i < len; ++i)
			{
				items[i].setTemperatureUnit(unit);
			}
		}
	}
}
