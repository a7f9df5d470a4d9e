/*
 * One row of a multi-day forecast: a date at the left, then a temperature range and a small
 * weather icon packed against the right edge. Until a forecast is set, the row shows a placeholder
 * range with the default unit symbol and a not-available icon. setWeather stores the forecast and
 * applyWeather derives the date text, icon and unit. setTemperatureUnit rebuilds the range text
 * from the stored forecast, so a unit change can be applied later without new data.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.clean.CleanManager;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.touchhelperex.theme.knobs.utils.DateFormatter;
import com.sytadex.go.utils.ScreenUtils;
import com.go.weather.util.UnitUtils;

public class RecentWeatherItem extends View
{
	/**
	 * Kept so setTemperatureUnit can reformat without new data.
	 */
	private DailyForecast weather;
	private String dateText;
	private String temperatureText;
	private Bitmap icon;
	private Paint paint;
	private int width;
	private int height;
	private static final int textSize = ScreenUtils.spToPx(9.0f);
	private static final float margin = ScreenUtils.dpToPx(5.0f);
	
	public RecentWeatherItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public RecentWeatherItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public RecentWeatherItem(Context context)
	{
		super(context);
		initPaint();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		this.width = right - left;
		this.height = bottom - top;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Accumulates the widths of everything drawn from the right edge inward.
		float xOffset = margin;
		if (dateText != null && !dateText.equals(""))
		{
			canvas.drawText(dateText, margin, height * 0.65f, paint);
		}
		if (icon != null && !icon.isRecycled())
		{
			xOffset += icon.getWidth();
			// The icon sits flush right with one margin; y centres it as (height - iconHeight) /
			// 2.
			canvas.drawBitmap(icon, width - icon.getWidth() - margin, height - icon.getHeight() >> 1, null);
		}
		if (temperatureText != null && !temperatureText.equals(""))
		{
			xOffset += paint.measureText(temperatureText);
			// With width 300, margin 5, icon 20 and text 40: xOffset is 65, so x = 300 - 65 - 10 =
			// 225, and the text ends at 265, 10 px before the icon at 275.
			canvas.drawText(temperatureText, width - xOffset - margin * 2, height * 0.65f, paint);
		}
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		// A default unit code of 1 is treated as metric.
		boolean isMetric = 1 == UnitUtils.getDefaultTemperatureUnit(getContext());
		if (isMetric)
		{
			temperatureText = "??-??℃";
		}
		else
		{
			temperatureText = "??-??℉";
		}
		// Besides the paint, this also resets the placeholder text and icon, which is why
		// applyWeather calls it for a null forecast.
		icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_na_small);
	}
	
	public void setWeather(DailyForecast weather)
	{
		this.weather = weather;
		applyWeather(this.weather);
	}

	private void applyWeather(DailyForecast weather)
	{
		if (weather == null)
		{
			// Date of now plus the row id in days: 86400000 ms per day, so row 2 shows two days
			// ahead. The int product fits for ids 0–4 before the long addition.
			dateText = DateFormatter.formatDate(System.currentTimeMillis() + 86400000 * getId(), "E MM-dd");
			// Back to the placeholder range and icon that a new row shows.
			initPaint();
			postInvalidate();
		}
		else
		{
			// The two parts are joined with no separator.
			dateText = weather.weekDate + DateFormatter.normalizeDate(weather.dayLabel);
			// Status values outside 1–8 keep whatever icon was set before.
			switch (weather.statusType)
			{
			case 1:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_na_small);
				break;
			case 2:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_sunny_day_small);
				break;
			case 3:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_cloudy_day_small);
				break;
			case 4:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_overcast_small);
				break;
			case 5:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_snowy_small);
				break;
			case 6:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_fog_small);
				break;
			case 7:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_rainy_small);
				break;
			case 8:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_thunderstorm_small);
				break;
			default:
				break;
			}
			// Unit 0 means unset; the default becomes 1 if metric, else 2. Unlike the detail view,
			// this fallback is not stored back.
			int unit = CleanManager.getInstance(getContext().getApplicationContext()).getTemperatureUnit();
			if (unit == 0)
			{
				boolean isMetric = 1 == UnitUtils.getDefaultTemperatureUnit(getContext());
				unit = isMetric ? 1 : 2;
			}
			
			setTemperatureUnit(unit);
			postInvalidate();
		}
	}

	public void setTemperatureUnit(int unit)
	{
		// Without a forecast the current text is left as it is.
		if (weather != null)
		{
			float low = weather.low;
			float high = weather.high;
			temperatureText = "";

			// Only unit 1 converts. Any other unit shows the stored values with ℉. The float
			// values print with decimals, so 12 and 20 show as "12.0-20.0℉".
			if (unit == 1)
			{
				low = TemperatureFormatter.toCelsius(weather.low, 1);
				high = TemperatureFormatter.toCelsius(weather.high, 1);
				temperatureText += low + "-" + high + "℃";
			}
			else
			{
				temperatureText += low + "-" + high + "℉";
			}
			postInvalidate();
		}
	}
}
