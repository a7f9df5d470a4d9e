/*
 * Shows one calendar event as a card: a title in a child TextView, the start date at top left, the
 * weekday at bottom right, a status icon at bottom left and an accent rule near the bottom.
 * setEvent picks texts, colors and icon in updateContent and then redraws, and dispatchDraw paints
 * these over the laid-out title. Events whose start has passed get a white card with a red accent,
 * and later ones get a red card with a pale accent. A null event or the placeholder shows a
 * no-upcoming-event message instead. Tapping opens the event in the calendar.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.touchhelperex.theme.knobs.utils.DateFormatter;
import com.sytadex.go.utils.ScreenUtils;

public class CalendarDetailView extends ViewGroup implements View.OnClickListener{

	private Paint paint;
	
	private int viewWidth;
	private int viewHeight;
	
	private String title;
	private TextView titleView;
	
	private CalendarEvent event;
	
	final static private int padding = ScreenUtils.dpToPx(6);
	final static private int lineOffset = ScreenUtils.dpToPx(18);
	
	private float dateTextSize = ScreenUtils.spToPx(13);
	private float smallTextSize = ScreenUtils.spToPx(12);
	/**
	 * TextView.setTextSize reads this as scaled pixels, unlike the two sizes above, which are
	 * already converted to pixels.
	 */
	private float titleTextSize = 11;
	
	private String dateText;
	private String weekdayText;
	
	private String emptyText;
	
	private int backgroundColor;
	private int accentColor;
	private int textColor;
	
	private Bitmap signBitmap;
	
	public CalendarDetailView(Context context) {
		super(context);
		initView();
	}

	public CalendarDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CalendarDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		titleView = new TextView(getContext());
		// onLayout finds the title among the children by this id.
		titleView.setId(0xff);
		titleView.setSingleLine(false);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(titleTextSize);
		addView(titleView);
		setOnClickListener(this);
	}
	
	public void setEvent(CalendarEvent e) {
		event = e;
		updateContent();
		invalidate();
	}
	
	private void updateContent() {
		// id -100 marks the placeholder for "no upcoming event"
		if(event == null || event.id == -100) {
			emptyText = getContext().getResources().getString(R.string.calendar_no_upcoming_event);
			backgroundColor = Color.WHITE;
			if(titleView != null) {
				titleView.setText(emptyText);
			}
			textColor = 0xFF767676;
			// Nothing from an earlier event is drawn over the empty state.
			dateText = null;
			weekdayText = null;
			signBitmap = null;
			accentColor = Color.TRANSPARENT;
		}else {
			title = event.title;
			if(title == null || title.equals("")) {
				title = "";
			}
			if(titleView != null) {
				titleView.setText(title);
			}
			// If the formatter returns null, the date becomes an empty string, which drawDate then
			// skips.
			dateText = DateFormatter.formatDate(event.begin, "MM-dd HH:mm");
			if(dateText == null) {
				dateText = "";
			}
			// A start earlier than now, including an event still in progress, gets the white
			// "current" styling.
			if(event.begin < System.currentTimeMillis()) {
				backgroundColor = Color.WHITE;
				accentColor = 0xFFE84C3D;
				textColor = 0xFF767676;
				signBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.calendar_sign_current);
			}else {
				backgroundColor = 0xFFEC7064;
				accentColor = 0xFFFCAEA7;
				textColor = 0xFFFCAEA7;
				signBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.calendar_sign_upcoming);
			}
			weekdayText = DateFormatter.formatDate(event.begin, "E");
		}
		if(titleView != null) {
			titleView.setTextColor(textColor);
		}
		// Both branches reach this line, so the card color always follows the latest event.
		setBackgroundColor(backgroundColor);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the date, weekday, icon and rule are painted on top of the
		// title.
		super.dispatchDraw(canvas);
		drawDate(canvas);
		drawWeekday(canvas);
		if(signBitmap != null && !signBitmap.isRecycled()) {
			canvas.drawBitmap(signBitmap, padding, viewHeight - padding - signBitmap.getHeight(), paint);
		}
		// The id -100 placeholder is non-null, but its accent is transparent, so the rule does not
		// show; a null event draws no rule at all.
		if(event != null) {
			paint.setColor(accentColor);
			// The rule sits lineOffset above the bottom, where onLayout also ends the title.
			canvas.drawLine(padding, viewHeight - lineOffset, viewWidth - padding, viewHeight - lineOffset, paint);
		}
	}

	private void drawWeekday(Canvas canvas) {
		if(weekdayText != null && !weekdayText.equals("")) {
			// Size and color change only if they differ, and both are restored afterwards, so the
			// shared paint is left as it was found.
			float oldSize = paint.getTextSize();
			if(oldSize != smallTextSize) {
				paint.setTextSize(smallTextSize);
			}
			canvas.save();
			int oldColor = paint.getColor();
			if(oldColor != accentColor) {
				paint.setColor(accentColor);
			}
			// Right-aligns the text by subtracting its measured width and the padding from the
			// view width; the baseline is one padding above the bottom.
			canvas.drawText(weekdayText, viewWidth - paint.measureText(weekdayText) - padding, 
					viewHeight - padding, paint);
			if(oldColor != accentColor) {
				paint.setColor(oldColor);
			}
			if(oldSize != smallTextSize) {
				paint.setTextSize(oldSize);
			}
			canvas.restore();
		}
	}

	private void drawDate(Canvas canvas) {
		if(dateText != null && !dateText.equals("")) {
			float oldSize = paint.getTextSize();
			if(oldSize != smallTextSize) {
				paint.setTextSize(smallTextSize);
			}
			canvas.save();
			int oldColor = paint.getColor();
			if(oldColor != accentColor) {
				paint.setColor(accentColor);
			}
			// The baseline is 2.5 paddings from the top, which is 15 px when padding is 6 px.
			canvas.drawText(dateText, padding, padding * 2.5f, paint);
			if(oldColor != accentColor) {
				paint.setColor(oldColor);
			}
			if(oldSize != smallTextSize) {
				paint.setTextSize(oldSize);
			}
			canvas.restore();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if(viewWidth != width || viewHeight != height) {
			viewWidth = width;
			viewHeight = height;
		}
		int count = getChildCount();
		for(int i = 0;i < count;i ++) {
			View child = getChildAt(i);
			switch(child.getId()) {
			case 0xff:
				// The title spans the width inside the padding, from a quarter of the height down
				// to the rule; a 120 px card gives top 30 and bottom 120 - lineOffset.
				child.layout(padding, viewHeight / 4, viewWidth - 
						padding, viewHeight - lineOffset);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(event != null) {
			// The event is opened by its event id together with its start and end times.
			CalendarEventLauncher.getInstance().launchEvent(getContext(), event.eventId, event.begin, event.end);
		}
	}

}
