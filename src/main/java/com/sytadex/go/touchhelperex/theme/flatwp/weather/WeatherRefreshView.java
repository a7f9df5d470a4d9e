/*
 * Draws one bitmap centred in its own bounds as the refresh button; clicks reach the listener
 * WeatherLayout sets.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;

/**
 * 刷新天气预报的按钮
 */
public class WeatherRefreshView extends View {

	private Bitmap icon;

	private int width;
	private int height;

	public WeatherRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WeatherRefreshView(Context context) {
		super(context);

	}

	public void setIcon(int resId) {
		icon = BitmapLoader.decodeResource(getResources(), resId);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// onDraw centres the icon against this recorded size.
		width = right - left;
		height = bottom - top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null) {
			// Offsets are half the spare space: a 45 px view with a 30 px icon draws at (45 − 30)
			// >> 1 = 7; a larger icon gets a negative offset and overflows on both sides.
			canvas.drawBitmap(icon, ((width - icon.getWidth()) >> 1),
					((height - icon.getHeight()) >> 1), null);
		}
	}
}
