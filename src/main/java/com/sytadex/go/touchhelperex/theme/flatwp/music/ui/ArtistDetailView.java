/*
 * Draws up to three lines of white anti-aliased text, left-aligned at a fixed padding, with
 * baselines at 35%, 55% and 75% of the view's height. MusicLayout fills the lines with the track,
 * artist and album names through the three setters. Each setter repaints only when its text
 * changes, and a null line is not drawn.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.utils.ScreenUtils;

public class ArtistDetailView extends View {
	private static final int firstLineSize = ScreenUtils.dpToPx(11);
	private static final int secondLineSize = ScreenUtils.dpToPx(11);
	private static final int thirdLineSize = ScreenUtils.dpToPx(11);
	private static final int textPadding = ScreenUtils.dpToPx(6);
	/** control painter **/
	private Paint paint;
	private String firstText;
	private String secondText;
	private String thirdText;

	private int viewWidth;
	private int viewHeight;

	public ArtistDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public ArtistDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ArtistDetailView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// viewHeight is read by onDraw to place the baselines, and it stays 0 until the first
		// layout.
		viewWidth = right - left;
		viewHeight = bottom - top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Baselines scale with height: at a height of 200 px the lines sit at y = 70, 110 and 150.
		// All three sizes are 11 dp, and the paint's size is set again before each line.
		if (firstText != null) {
			paint.setTextSize(firstLineSize);
			canvas.drawText(firstText, textPadding, viewHeight * 0.35f, paint);
		}
		if (secondText != null) {
			paint.setTextSize(secondLineSize);
			canvas.drawText(secondText, textPadding, viewHeight * 0.55f, paint);
		}
		if (thirdText != null) {
			paint.setTextSize(thirdLineSize);
			canvas.drawText(thirdText, textPadding, viewHeight * 0.75f, paint);
		}
	}

	public void setFirstText(String firstText) {
		// Repaints when the old value is null or differs. Passing null over a non-null value
		// clears the line, and null over null still calls invalidate.
		if ((this.firstText == null) || (!this.firstText.equals(firstText))) {
			this.firstText = firstText;
			invalidate();
		}
	}

	public void setSecondText(String secondText) {
		if ((this.secondText == null) || (!this.secondText.equals(secondText))) {
			this.secondText = secondText;
			invalidate();
		}
	}

	public void setThirdText(String thirdText) {
		if ((this.thirdText == null) || (!this.thirdText.equals(thirdText))) {
			this.thirdText = thirdText;
			invalidate();
		}
	}

}
