/*
 * Custom view group that draws the current time and a date line, both in slanted white text
 * centred horizontally, and opens the clock when tapped. Both texts are formatted from the system
 * date-format and 12/24-hour settings by refreshDateTime, which runs only from the constructors,
 * so the drawn text stays as it was at construction. Width and height are cached in onLayout and
 * used to place the texts.
 */
package com.sytadex.go.touchhelperex.theme.knobs.top;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.go.touchhelperex.theme.knobs.utils.ClockActions;
import com.sytadex.go.touchhelperex.theme.knobs.utils.DateFormatter;
import com.sytadex.go.utils.ScreenUtils;

import java.util.regex.Pattern;

public class KnobsDateView extends ViewGroup implements View.OnClickListener {

	/**
	 * Pixel text sizes, converted from sp once when the class loads.
	 */
	private static final int TIME_TEXT_SIZE = ScreenUtils.spToPx(45.0F);
	private static final int SUB_TEXT_SIZE = ScreenUtils.spToPx(12.0F);
	private static final int DATE_TEXT_SIZE = ScreenUtils.spToPx(13.0F);
	private int width;
	private int height;
	private Paint paint;
	private String dateText;
	private String timeText;
	private String alarmText;
	private float timeX;

	public KnobsDateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public KnobsDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (r - l != width || b - t != height) {
			width = r - l;
			height = b - t;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawTime(canvas);
		drawDate(canvas);
	}

	private void drawDate(Canvas canvas) {
		if (dateText == null || dateText.equals("")) {
			return;
		}
		// The paint is shared with drawTime, so size and colour are set only when they differ and
		// are restored afterwards; the -0.2 skew is set and left in place.
		float textSize = paint.getTextSize();
		if (textSize != DATE_TEXT_SIZE) {
			paint.setTextSize(DATE_TEXT_SIZE);
		}
		int color = paint.getColor();
		if (color != Color.WHITE) {
			paint.setColor(Color.WHITE);
		}
		float length = paint.measureText(dateText);
		// For a 400x200 view with 120px-wide text, x = (400-120)/2 = 140, and the baseline sits at
		// a quarter of the height, y = 50.
		float x = (width - length) / 2.0f;
		float y = height * 0.25f;
		paint.setTextSkewX(-0.2f);
		canvas.drawText(dateText, x, y, paint);
		if (textSize != DATE_TEXT_SIZE) {
			paint.setTextSize(textSize);
		}
		if (color != Color.WHITE) {
			paint.setColor(color);
		}

	}

	private void drawTime(Canvas canvas) {
		if (timeText == null || timeText.equals("")) {
			return;
		}
		float textSize = paint.getTextSize();
		if (textSize != TIME_TEXT_SIZE) {
			paint.setTextSize(TIME_TEXT_SIZE);
		}
		int color = paint.getColor();
		if (color != Color.WHITE) {
			paint.setColor(Color.WHITE);
		}
		float length = paint.measureText(timeText);
		timeX = (width - length) / 2.0f;
		// The time baseline is at 80% of the height, below the date line at 25%.
		float y = height * 0.8f;
		paint.setTextSkewX(-0.2f);
		canvas.drawText(timeText, timeX, y, paint);
		if (textSize != TIME_TEXT_SIZE) {
			paint.setTextSize(textSize);
		}
		if (color != Color.WHITE) {
			paint.setColor(color);
		}
	}

	private void refreshDateTime() {
		// 刷新日期
		long time = System.currentTimeMillis();
		ContentResolver resolver = getContext().getContentResolver();
		String dateFormat = Settings.System.getString(resolver,
				Settings.System.DATE_FORMAT); // 日期格式
		// An unset format falls back to weekday plus year-month-day. A set format without the
		// weekday letter E gets the weekday prefixed, so "MM/dd/yyyy" becomes "E , MM/dd/yyyy".
		if (dateFormat == null || "".equals(dateFormat)) {
			dateFormat = "E , yyyy-MM-dd";
		} else {
			if (dateFormat.indexOf("E") == -1) {
				dateFormat = "E , " + dateFormat;
			}
		}

		dateText = DateFormatter.formatDate(time, dateFormat);
		// If the settings-based pattern yields no text, the default pattern is used.
		if (dateText == null || "".equals(dateText)) {
			dateText = DateFormatter.formatDate(time, "E , yyyy-MM-dd");
		}

		// 刷新时间
		String timeSetting = Settings.System.getString(resolver,
				Settings.System.TIME_12_24); // 时间24小时制 / 12小时制 设置
		// Only the exact value "24" selects 24-hour time; null or any other value gives the
		// 12-hour pattern.
		String timeFormat = "24".equals(timeSetting) ? "HH:mm" : "hh:mm a";

		timeText = DateFormatter.formatDate(time, timeFormat);
		if (!"24".equals(timeSetting) && timeText != null
				&& !"".equals(timeText)) {
			// In 12-hour mode the text after the last space is cut off, so "09:05 PM" becomes
			// "09:05".
			timeText = timeText.substring(0, timeText.lastIndexOf(" "));
		}

		invalidate();
	}

	private void initView() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		refreshDateTime();
		updateAlarm();

		setOnClickListener(this);
	}

	private void updateAlarm() {
		// 闹钟信息
		alarmText = Settings.System.getString(getContext()
				.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
		if (alarmText == null || "".equals(alarmText)) {
			return;
		}
		// A string of digits is taken as milliseconds and reformatted as weekday and hours:minutes.
		// Other text is kept as given.
		if (isNumeric(alarmText)) {
			alarmText = DateFormatter.formatDate(Long.parseLong(alarmText),
					"EE HH:mm");
		}

		invalidate();
	}

	/**
	 * The pattern also matches an empty string, but updateAlarm has already returned for empty
	 * text.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[\\d]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public void onClick(View view) {
		ClockActions.openClock(getContext().getApplicationContext());
	}

}
