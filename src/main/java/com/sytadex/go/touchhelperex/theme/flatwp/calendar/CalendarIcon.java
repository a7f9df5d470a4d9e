/*
 * Draws a calendar icon with today's day of the month centered on it in white bold text. A
 * receiver for date-change broadcasts keeps that number current. The receiver is registered at
 * construction. stopListening unregisters it, and startListening registers a new one only after
 * that, then recomputes the day.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.utils.ScreenUtils;

import java.util.Calendar;

public class CalendarIcon extends View {

	private Paint paint;
	
	private int viewWidth;
	private int viewHeight;
	
	private IconReceiver receiver;
	private IntentFilter dateChangedFilter;
	
	private String dayText;
	private int textSize;
	
	private Bitmap iconBitmap;
	
	public CalendarIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CalendarIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CalendarIcon(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		receiver = new IconReceiver(this);
		dateChangedFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
		// Registration happens as soon as the view is built, so it stays on the context until
		// stopListening runs.
		getContext().registerReceiver(receiver, dateChangedFilter);
		textSize = ScreenUtils.spToPx(14);
		iconBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.calendar_left_icon);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		viewWidth = r - l;
		viewHeight = b - t;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(iconBitmap != null && !iconBitmap.isRecycled()) {
			// Minus binds tighter than shift, so each coordinate is half the spare space, which
			// centers the bitmap.
			canvas.drawBitmap(iconBitmap, viewWidth - iconBitmap.getWidth() >> 1, viewHeight - iconBitmap.getHeight() >> 1, null);
		}
		if(dayText == null) {
			// On the first draw there is no day text yet; updateDay computes it and invalidates,
			// so the number appears on the next draw, not this one.
			updateDay();
		}else {
			float oldSize = paint.getTextSize();
			int oldColor = paint.getColor();
			if(oldColor != Color.WHITE) {
				paint.setColor(Color.WHITE);
			}
			boolean oldBold = paint.isFakeBoldText();
			if(!oldBold) {
				paint.setFakeBoldText(true);
			}
			paint.setTextSize(textSize);
			float textWidth = paint.measureText(dayText);
			float tx = (viewWidth - textWidth) / 2;
			// The baseline is at 83% of the height, 83 px in a 100 px view, and tx centers the
			// measured text horizontally.
			float ty = (float)(viewHeight * 0.83);
			canvas.drawText(dayText, tx, ty, paint);
			// Size, color and bold are put back so the paint is unchanged for the next draw.
			paint.setTextSize(oldSize);
			if(oldColor != Color.WHITE) {
				paint.setColor(oldColor);
			}
			if(!oldBold) {
				paint.setFakeBoldText(oldBold);
			}
		}
	}
	
	/**
	 * Package-private, so other classes in this package can trigger a refresh of the number.
	 */
	void updateDay() {
		final Calendar calendar = Calendar.getInstance();
		// Calendar.getInstance uses the default time zone, so on the 7th the text is "7".
		dayText = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		invalidate();
	}
	
	public void startListening() {
		// receiver is null only after stopListening, so a receiver that is still registered is not
		// registered twice.
		if(receiver == null) {
			receiver = new IconReceiver(this);
			getContext().registerReceiver(receiver, dateChangedFilter);
		}
		updateDay();
	}
	
	public void stopListening(){
		if(receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
