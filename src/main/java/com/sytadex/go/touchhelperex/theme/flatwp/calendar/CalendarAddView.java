/*
 * Draws a white tappable row with a localized hint on the left and an add icon near the right
 * edge, and opens the calendar's add-event screen when tapped. Every constructor runs initView,
 * which loads the text, paint and bitmap once. onLayout records the size that onDraw uses to place
 * them.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.utils.ScreenUtils;

public class CalendarAddView extends View implements View.OnClickListener{
	
	/**
	 * Converted once when the class loads, so every instance shares the same pixel size.
	 */
	final static private int textSize = ScreenUtils.spToPx(12);
	
	private Paint paint;
	
	private int viewWidth;
	private int viewHeight;
	
	private String tipText;
	private Bitmap iconBitmap;
	
	public CalendarAddView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CalendarAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CalendarAddView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		setBackgroundColor(Color.WHITE);
		Resources res = getResources();
		tipText = res.getString(R.string.calendar_add_tip);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF767676);
		paint.setTextSize(textSize);
		iconBitmap = BitmapLoader.decodeResource(res, R.drawable.calendar_add);
		setOnClickListener(this);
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
		if(tipText != null && !tipText.equals("")) {
			// The baseline is at 70% of the height and the text starts 10% in from the left; a
			// 200x40 view draws it at (20, 28).
			canvas.drawText(tipText, viewWidth * 0.1f, viewHeight * 0.7f, paint);
		}
		if(iconBitmap != null && !iconBitmap.isRecycled()) {
			// Minus binds tighter than shift, so y is (viewHeight - bitmapHeight) / 2, which
			// centers the icon vertically. The icon's left edge sits at 90% of the width.
			canvas.drawBitmap(iconBitmap, viewWidth * 0.9f, viewHeight - iconBitmap.getHeight() >> 1, null);
		}
	}

	@Override
	public void onClick(View v) {
		CalendarEventLauncher.getInstance().launchAddEvent(getContext());
	}

}
