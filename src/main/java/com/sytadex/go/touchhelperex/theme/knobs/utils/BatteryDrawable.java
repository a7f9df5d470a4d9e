/*
 * Renders a battery icon into one ARGB bitmap whose size is fixed at construction. Callers set the
 * status and the level, then call toDrawable, which redraws everything and wraps the bitmap. The
 * paint, rect and canvas are reused on every draw. release ends the object's use.
 */
package com.sytadex.go.touchhelperex.theme.knobs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

/**
 * Draws a horizontal battery filled from the left to the level into one reused bitmap. While
 * charging (or full on the charger) the fill is yellow, otherwise white.
 */
public class BatteryDrawable {
	private static final int FRAME_COLOR = Color.WHITE;
	private static final int EMPTY_COLOR = 0xFF117864;
	private static final int FILL_COLOR = Color.WHITE;
	private static final int CHARGING_COLOR = 0xFFF1C40F;

	/**
	 * The size comes from the constructor. The field becomes null after release.
	 */
	private Bitmap bitmap;
	/**
	 * Draws straight into bitmap, so every fill shows up in all drawables already handed out.
	 */
	private final Canvas canvas;
	/**
	 * One paint and one rect serve every fill, so a draw allocates nothing apart from the returned
	 * wrapper.
	 */
	private final Paint paint = new Paint();
	private final Rect rect = new Rect();
	private boolean charging;
	private int level;

	public BatteryDrawable(Context context, int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * status is a BatteryManager.BATTERY_STATUS_* value.
	 */
	public void setStyle(int status) {
		// Full counts as charging, so a full battery on the charger keeps the charging colour.
		charging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
	}

	/**
	 * level in percent.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Draws the battery and wraps the bitmap; every drawable returned shares that bitmap.
	 */
	public Drawable toDrawable(Context context) {
		// Example with a 160 by 80 bitmap: top 20, bottom 60, right 144, border max(1, 10) = 10.
		// The body spans 0 to 144, the terminal 144 to 160 by 30 to 50, and the inner area 10 to
		// 134 by 30 to 50.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The body is half the height, centred; the terminal sticks out on the right.
		int top = h / 4;
		int bottom = h - top;
		int right = w - w / 10;
		int border = Math.max(1, w / 16);
		// Clears the previous picture so that areas this call does not paint stay transparent.
		bitmap.eraseColor(Color.TRANSPARENT);
		paint.setColor(FRAME_COLOR);
		// Paint order matters. The frame goes first, then the empty inner colour over it, then the
		// fill on top, so swapping any two of these would hide a layer.
		fill(0, top, right, bottom);
		fill(right, top + h / 8, w, bottom - h / 8);
		paint.setColor(EMPTY_COLOR);
		fill(border, top + border, right - border, bottom - border);
		paint.setColor(charging ? CHARGING_COLOR : FILL_COLOR);
		// The fill width is a share of the inner width, right - 2 * border. At level 50 in the
		// example above, that is 124 * 50 / 100 = 62, so the fill ends at 10 + 62 = 72.
		fill(border, top + border, border + (right - 2 * border) * level / 100, bottom - border);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private void fill(int left, int top, int right, int bottom) {
		rect.set(left, top, right, bottom);
		canvas.drawRect(rect, paint);
	}

	public void release() {
		// toDrawable must not run after this, because bitmap is then null. Drawables already
		// returned share the recycled bitmap.
		bitmap.recycle();
		bitmap = null;
	}
}
