/*
 * View that shows a city name and a weather icon taken from WeatherManager, and updates when the
 * manager broadcasts new results. Construction registers with the manager, restarts the weather
 * service when needed and shows whatever weather is already held. Attaching to and detaching from
 * the window add and remove the listener again. Both icon and text are placed at two-thirds of the
 * free width.
 */
package com.sytadex.go.touchhelperex.theme.knobs.top;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.CityWeather;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherManager;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherService;
import com.sytadex.go.utils.ScreenUtils;
import com.sytadex.utils.components.BroadcastListener;

import java.util.List;
import java.util.Locale;

public class KnobsWeatherView extends View implements BroadcastListener {

	private static final float TEXT_SIZE = ScreenUtils.spToPx(18.0F);
	private int width;
	private int height;
	private Paint paint;
	private String weatherText;
	private Bitmap icon;
	/**
	 * Singleton manager; this view registers with it in init and again on each attach.
	 */
	private WeatherManager weatherManager;

	public KnobsWeatherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public KnobsWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (r - l != width || b - t != height) {
			width = r - l;
			height = b - t;
		}
	}

	private void init() {

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		weatherManager = WeatherManager.getInstance();
		weatherManager.addListener(this);
		// The service is restarted when no weather has been fetched, or when the default Locale
		// object differs from the stored one, so the weather is fetched again.
		if (!weatherManager.hasWeather()) {
			restartWeatherService();
		} else {
			// 语言改变 重新获取
			Locale locale = Locale.getDefault();
			if (locale != weatherManager.locale) {
				weatherManager.locale = locale;
				restartWeatherService();
			}
		}
		showWeather(weatherManager.getCurrentWeather());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		weatherManager.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The manager lives on, so a view off the screen stops hearing it.
		weatherManager.removeListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Stops and then starts the weather service, which is how init asks for the weather to be
	 * fetched again.
	 */
	private void restartWeatherService() {
		getContext().stopService(
				new Intent(getContext(), WeatherService.class));
		getContext().startService(
				new Intent(getContext(), WeatherService.class));
	}

	@Override
	public void onBroadcast(int type, List result) {
		// Only the first result is used and is cast to CityWeather. The current locale is stored
		// so that a later init with the same Locale object does not restart the service.
		if (!result.isEmpty()) {
			weatherManager.locale = Locale.getDefault();
			showWeather((CityWeather) result.get(0));
		}
	}

	/**
	 * Decoding exceptions and out-of-memory errors are swallowed, so the result is null and
	 * drawIcon then draws nothing.
	 */
	private Bitmap loadBitmap(int id) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getResources(), id);
		} catch (Exception e) {} catch (OutOfMemoryError e) {}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIcon(canvas);
		drawText(canvas);
	}

	private void drawText(Canvas canvas) {
		if (weatherText == null || weatherText.equals("")) {
			return;
		}

		float textSize = paint.getTextSize();
		if (textSize != TEXT_SIZE) {
			paint.setTextSize(TEXT_SIZE);
		}
		// Colour and size are set only when they differ and are restored after drawing, so the
		// shared paint keeps its previous state.
		int color = paint.getColor();
		if (color != -1118740) {
			paint.setColor(-1118740);
		}
		float length = paint.measureText(weatherText);
		// For a 300px-wide view with 120px-wide text, x = (300-120)/3*2 = 120, and the baseline is
		// at 80% of the height.
		float x = (width - length) / 3.0f * 2.0f;
		float y = height * 0.8f;
		paint.setTextSkewX(-0.2f);
		canvas.drawText(weatherText, x, y, paint);
		if (textSize != TEXT_SIZE) {
			paint.setTextSize(textSize);
		}
		if (color != -1118740) {
			paint.setColor(color);
		}
	}

	private void drawIcon(Canvas canvas) {
		if (icon == null || icon.isRecycled()) {
			return;
		}
		// For a 300px-wide view and a 90px-wide icon, x = (300-90)/3*2 = 140; the icon's top is
		// 10% down the view.
		float x = (width - icon.getWidth()) / 3 * 2;
		float y = height * 0.1f;
		canvas.drawBitmap(icon, x, y, null);
	}

	private void showWeather(CityWeather cityWeather) {
		// A null weather leaves the text and icon as they were and causes no redraw.
		if (cityWeather != null) {
			weatherText = cityWeather.cityName;
			// A type outside 1 to 8 keeps the previous icon, which stays null until a known type
			// has been shown.
			switch (cityWeather.weatherType) {
				case 1 :
					icon = loadBitmap(R.drawable.weather_na);
					break;
				case 2 :
					icon = loadBitmap(R.drawable.weather_sunny_night);
					break;
				case 3 :
					icon = loadBitmap(R.drawable.weather_cloudy_night);
					break;
				case 4 :
					icon = loadBitmap(R.drawable.weather_overcast);
					break;
				case 5 :
					icon = loadBitmap(R.drawable.weather_snowy);
					break;
				case 6 :
					icon = loadBitmap(R.drawable.weather_fog);
					break;
				case 7 :
					icon = loadBitmap(R.drawable.weather_rainy);
					break;
				case 8 :
					icon = loadBitmap(R.drawable.weather_thunderstorm);
					break;
				default :
					break;
			}
			// A missing or empty city name is shown as "UnKnown".
			if (weatherText == null || weatherText.equals("")) {
				weatherText = "UnKnown";
			}

			invalidate();
		}
	}
}
