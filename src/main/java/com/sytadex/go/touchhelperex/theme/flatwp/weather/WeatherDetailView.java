/*
 * Holds the latest city weather and derives an icon, a whole-number temperature, the city name and
 * a summary from it. onDraw lays everything out relative to the icon: text starts at twice the
 * padding plus the icon width. setWeather goes through applyWeather, which resolves the unit and
 * calls updateTemperature. onDataChanged calls updateTemperature again when the unit manager
 * reports a new unit, reusing the stored weather.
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
import com.sytadex.go.utils.ScreenUtils;
import com.go.weather.util.UnitUtils;

import java.util.List;

/**
 * Current-weather panel: icon at the left, then a large temperature with a small raised "o", the
 * city name and a summary line. It observes TemperatureUnitManager from construction until
 * release().
 */
public class WeatherDetailView extends View implements com.sytadex.utils.components.DataObserver
{
	/**
	 * Kept so later unit changes can reconvert without new data.
	 */
	private CityWeather weather;
	private Bitmap icon;
	private String cityName;
	private String temperatureText;
	private String summary;
	private Paint paint;
	/**
	 * Only the height is cached; widths come from getWidth() at draw time.
	 */
	private int height;
	private static final int tempTextSize = ScreenUtils.spToPx(46.0f);
	private static final int smallTextSize = ScreenUtils.spToPx(15.0f);
	private static final float padding = ScreenUtils.dpToPx(7.0f);
	private static final float degreeTextSize = ScreenUtils.spToPx(18.0f);
	
	public WeatherDetailView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public WeatherDetailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public WeatherDetailView(Context context)
	{
		super(context);
		initView();
	}


	private void initView()
	{
		setBackgroundColor(0xff08bad4);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		cityName = "UnKnown";
		
		icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_na);
		temperatureText = "--";
		TemperatureUnitManager.getInstance(getContext()).addObserver(this);
	}
	
	public void setWeather(CityWeather weather)
	{
		this.weather = weather;
		applyWeather(this.weather);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		this.height = b - t;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Without a live icon, none of the text is drawn either.
		if (icon != null && !icon.isRecycled())
		{
			// Minus binds tighter than shift, so the icon is vertically centred.
			canvas.drawBitmap(icon, padding, height - icon.getHeight() >> 1, null);
			if (temperatureText != null && !temperatureText.equals(""))
			{
				paint.setTextSize(tempTextSize);
				paint.setFakeBoldText(false);
				// With padding 7 and a 60 px icon, the text starts at x = 74, with its baseline at
				// half the height.
				canvas.drawText(temperatureText, padding * 2 + icon.getWidth(), height * 0.5f, paint);
				float temperatureTextWidth = paint.measureText(temperatureText);
				paint.setTextSize(degreeTextSize);
				// The smaller "o" sits just after the number with its baseline at 26% of the
				// height, above the temperature text.
				canvas.drawText("o", padding * 2 + icon.getWidth() + temperatureTextWidth, height * 0.26f, paint);
			}
			if (cityName != null && !cityName.equals(""))
			{
				paint.setTextSize(smallTextSize);
				// The paint is shared, so each text run sets its own size and bold flag before
				// drawing.
				paint.setFakeBoldText(true);
				canvas.drawText(cityName, padding * 2 + icon.getWidth(), height * 0.65f, paint);
			}
			if (summary != null && !summary.equals(""))
			{
				paint.setFakeBoldText(true);
				paint.setTextSize(smallTextSize);
				float summaryWidth = paint.measureText(summary);
				String shown = summary;
				// Overflowing summaries are cut in proportion to the space, less 3 for "...". For
				// example, 150 px available for 300 px of 40 chars keeps 17 chars. If that count
				// is 0 or less, the full text is kept. summary itself stays whole, so each draw
				// cuts from the full text.
				if (padding * 2 + icon.getWidth() + summaryWidth > getWidth())
				{
					float availableWidth = getWidth() - (padding * 2 + icon.getWidth());
					if (availableWidth < summaryWidth)
					{
						int len = (int) (availableWidth * summary.length() / summaryWidth - 3);
						if (len <= 0)
						{
							len = summary.length();
						}
						shown = summary.substring(0, len);
						shown += "...";
					}
					canvas.drawText(shown, padding * 2 + icon.getWidth(), height * 0.80f, paint);
				}
				else
				{
					canvas.drawText(summary, padding * 2 + icon.getWidth(), height * 0.80f, paint);
				}
			}
		}
	}

	private void applyWeather(CityWeather weather)
	{
		// A null forecast resets only the temperature; the city, summary and icon keep their
		// previous values.
		if (weather == null)
		{
			temperatureText = "--";
		}
		else
		{
			cityName = weather.cityName;
			summary = weather.summary;
			// Types outside 1–8 keep the current icon.
			switch (weather.weatherType)
			{
			case 1:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_na);
				break;
			case 2:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_sunny_day);
				break;
			case 3:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_cloudy_night);
				break;
			case 4:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_overcast);
				break;
			case 5:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_snowy);
				break;
			case 6:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_fog);
				break;
			case 7:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_rainy);
				break;
			case 8:
				icon = BitmapLoader.decodeResource(getResources(), R.drawable.weather_thunderstorm);
				break;
			default:
				break;
			}
			
			// The cast truncates; a value below -1000 marks missing data.
			int temp = (int) (weather.currentTemp);
			if (temp < -1000)
			{
				temperatureText = "--";
			}
			else
			{
				temperatureText = String.valueOf(temp);
			}
			CleanManager mgr = CleanManager.getInstance(getContext().getApplicationContext());
			int unit = mgr.getTemperatureUnit();
			// Unit 0 means unset; the default is chosen and saved back to the manager, so later
			// reads find it.
			if (unit == 0) 
			{
				boolean isMetric = 1 == UnitUtils.getDefaultTemperatureUnit(getContext());
				unit = isMetric ? 1 : 2;
				mgr.setTemperatureUnit(unit);
			}
			// This may replace the temperature text set above with the converted value.
			updateTemperature(unit);
			// Runs after the conversion, so an empty city always ends with "--" as the
			// temperature.
			if (cityName == null || cityName.equals(""))
			{
				cityName = "UnKnown";
				temperatureText = "--";
			}
			
			invalidate();
		}
	}
	
	@Override
	public void onDataChanged(int type, List list)
	{
		if (list == null || list.size() <=0)
		{
			return;
		}
		// Unboxing the first list element gives the unit code.
		int unit = (Integer) list.get(0);
		updateTemperature(unit);
	}

	/**
	 * Converts only for unit 1, otherwise the value is shown raw. The cast truncates toward zero,
	 * so 21.7 shows "21". The no-data value below -1000 keeps "--".
	 */
	private void updateTemperature(int unit)
	{
		if (weather != null && weather.cityName != null && (int) weather.currentTemp >= -1000)
		{
			float temperature = weather.currentTemp;
			if (unit == 1)
			{
				temperature = TemperatureFormatter.toCelsius(weather.currentTemp, 1);
			}
			temperatureText = String.valueOf((int) temperature);
			postInvalidate();
		}
	}
	
	public void release()
	{
		// Dropping the forecast makes any later updateTemperature call a no-op.
		weather = null;
		icon = null;
		TemperatureUnitManager.getInstance(getContext().getApplicationContext()).removeObserver(this);
	}
}
