/*
 * A custom view that draws one icon with optional white text beside it, centred vertically in its
 * laid-out height and placed at the left or the right edge. Setters store state and invalidate,
 * onLayout caches the size, and onDraw reads only these cached fields, so text and icon positions
 * follow the last layout pass.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.sysinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.utils.ScreenUtils;

public class SysInfoItem extends View
{
	private String text;
	private Bitmap icon;
	private Paint paint;
	private static final int textSize = ScreenUtils.spToPx(15.0f);
	private static final int padding = ScreenUtils.dpToPx(4.0f);
	/**
	 * Horizontal gap equal to padding; it sits before the icon and again between icon and text.
	 */
	private int margin;
	/**
	 * Only 0 (left) and 1 (right) are drawn; any other value leaves the view blank.
	 */
	private int alignment;
	private int width;
	private int height;
	
	public SysInfoItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}
	
	public SysInfoItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}
	
	public SysInfoItem(Context context)
	{
		super(context);
		initPaint();
	}
	
	/**
	 * Shared by every constructor so the paint and defaults exist before the first draw.
	 */
	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		margin = padding;
		alignment = 0;
	}
	
	/**
	 * Set the alignment of the layout contents.
	 * @param alignment 0 - left alignment, 1 - right alignment
	 */
	public void setAlignment(int alignment)
	{
		if (this.alignment != alignment)
		{
			this.alignment = alignment;
			invalidate();
		}
	}
	
	/**
	 * Set the icon of the layout.
	 */
	public void setIconResource(int resId)
	{
		// Replaces the icon and always redraws, even when the same resource is set again.
		this.icon = BitmapLoader.decodeResource(getResources(), resId);
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.height = bottom - top;
		this.width = right - left;
	}
	
	public void setText(String text)
	{
		// Null-safe compare: a redraw happens only when the text actually differs.
		if (this.text == null || !this.text.equals(text))
		{
			this.text = text;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a live icon nothing is drawn, not even text.
		if (icon != null && !icon.isRecycled())
		{
			if (alignment == 0)
			{
				// Minus binds tighter than shift, so y is (height - iconHeight) / 2; height 40 and
				// icon 24 give 8.
				canvas.drawBitmap(icon, margin, height - icon.getHeight() >> 1,
						null);
				if (text != null && !text.equals(""))
				{
					// Baseline at 65% of height, for example 26 for a 40 px view.
					canvas.drawText(text, margin * 2 + icon.getWidth(),
							height * 0.65f, paint);
				}
			}
			else if (alignment == 1)
			{
				// Right alignment needs text; with null or empty text the icon is not drawn
				// either.
				if (text != null && !text.equals(""))
				{
					float textWidth = paint.measureText(text);
					// Text ends one margin from the right and the icon sits directly left of it;
					// width 200, margin 4, text 30, icon 24 put the icon at 142 and the text at
					// 166.
					canvas.drawBitmap(icon, width - margin - textWidth - icon.getWidth(), height - icon.getHeight() >> 1, null);
					canvas.drawText(text, width - textWidth - margin, height * 0.65f,
							paint);
				}
			}
		}
	}

	public void release()
	{
		icon = null;
		paint = null;
	}
	
}
