/*
 * A fixed-height coloured bar holding three SysInfoItem children for alarm, calendar and battery,
 * told apart by ids 0, 1 and 2. Construction builds the children and registers a SysInfoReceiver
 * for minute ticks and battery changes; refreshCalendar, refreshAlarm and updateBattery push new
 * text and icons into the children. onLayout places the children by id with fixed width fractions
 * instead of using LinearLayout weights, and onClick dispatches by the same ids. release must be
 * called to unregister the receiver registered at construction.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.sysinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytadex.go.touchhelperex.switcher.handler.ActionHandler;
import com.sytadex.go.touchhelperex.switcher.handler.HandlerManager;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.DateFormatter;
import com.sytadex.go.touchhelperex.theme.knobs.utils.SystemActions;
import com.sytadex.go.utils.ScreenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysInfoLayout extends LinearLayout implements View.OnClickListener
{
    private SysInfoItem batteryItem;
	private SysInfoItem calendarItem;
	private SysInfoItem alarmItem;
	private static final int barHeight = ScreenUtils.dpToPx(40.0f);
	private static final int margin = ScreenUtils.dpToPx(6.0f);
	
	public SysInfoLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	
	public SysInfoLayout(Context context)
	{
		super(context);
		initViews();
	}
	
	private void initViews()
	{
		setOrientation(HORIZONTAL);
		// The bar sets its own LayoutParams: full parent width, barHeight tall, with margins on
		// top, left and right.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				barHeight);
		params.topMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		setLayoutParams(params);
		setBackgroundColor(0xff3498db);
		alarmItem = new SysInfoItem(getContext());
		alarmItem.setIconResource(R.drawable.alarm_icon);
		// These ids are the keys used by onLayout and onClick, so they must stay 0, 1 and 2.
		alarmItem.setId(0);
		alarmItem.setOnClickListener(this);
		addView(alarmItem);
		
		calendarItem = new SysInfoItem(getContext());
		calendarItem.setIconResource(R.drawable.calendar_icon);
		calendarItem.setId(1);
		calendarItem.setOnClickListener(this);
		addView(calendarItem);
		
		batteryItem = new SysInfoItem(getContext());
		batteryItem.setIconResource(R.drawable.battery_icon_20);
		batteryItem.setId(2);
		batteryItem.setOnClickListener(this);
		// Only the battery item is right-aligned, so its percentage sits against the bar's right
		// edge.
		batteryItem.setAlignment(1);
		addView(batteryItem);
		registerSysInfoReceiver();
	}
	
	/**
	 * Field initializers run before the constructor body, so the receiver already exists when
	 * initViews registers it.
	 */
	private BroadcastReceiver sysInfoReceiver = new SysInfoReceiver(this);

	private void registerSysInfoReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		// ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current battery state
		// at once.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		getContext().registerReceiver(sysInfoReceiver, filter);
	}

	public void refreshCalendar()
	{
		// The alarm is refreshed together with the date.
		refreshAlarm();
		if (calendarItem != null)
		{
			calendarItem.setText(SystemActions.getDateText(getContext()));
		}
	}
	
	void refreshAlarm()
	{
		if (alarmItem != null)
		{
			String timeString = Settings.System.getString(getContext().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
			
			// Null, empty or the literal "null" all show the "--:--" placeholder.
			if (timeString == null || timeString.equals("") || timeString.equals("null"))
			{
				alarmItem.setText("--:--");
			}
			else
			{
				// The stored value may be a timestamp in milliseconds, shown as weekday and hours:minutes.
				if (isDigits(timeString))
				{
					timeString = DateFormatter.formatDate(Long.parseLong(timeString), "EE HH:mm");
				}
				timeString = DateFormatter.stripLeadingWord(timeString);
				alarmItem.setText(timeString);
			}
		}
	}
	
	/**
	 * Each reference is nulled after use, so a second call neither unregisters twice nor releases
	 * a child again.
	 */
	public void release()
	{
		if (sysInfoReceiver != null)
		{
			getContext().unregisterReceiver(sysInfoReceiver);
			sysInfoReceiver = null;
		}
		if (alarmItem != null)
		{
			alarmItem.release();
			alarmItem = null;
		}
		if (calendarItem != null)
		{
			calendarItem.release();
			calendarItem = null;
		}
		if (batteryItem != null)
		{
			batteryItem.release();
			batteryItem = null;
		}
		removeAllViews();
	}
	
	private boolean isDigits(String str)
	{
		// matches() requires the whole string to be digits; the empty string would match, but the
		// caller filters it out first.
		String digit = "^[\\d]*";
        Pattern p = Pattern.compile(digit);
        Matcher m = p.matcher(str);
        return m.matches();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int w = r - l;
		int h = b - t;
		// super.onLayout is not called; positions come only from the ids. For w = 500 with the
		// alarm present: alarm 0–180, calendar 160–400, battery 400–500, so the first two overlap
		// by 4% of the width.
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = getChildAt(i);
			switch (view.getId())
			{
			case 0:
				view.layout(0, 0, (int) (w * 0.36f), h);
				break;
			case 1:
				if (alarmItem == null)
				{
					// When alarmItem is null, the calendar takes the first two thirds and the
					// battery the last third.
					view.layout(0, 0, w * 2 / 3, h);
				}
				else
				{
					view.layout((int) (w * 0.32f), 0, (int) (w * 0.8f), h);
				}
				break;
			case 2:
				if (alarmItem == null)
				{
					view.layout(w * 2 / 3, 0, w, h);
				}
				else
				{
					view.layout((int) (w * 0.8f), 0, w, h);
				}
				break;
			default:
				break;
			}
		}
	}
	
	void updateBattery(int percent, int status)
	{
		if (batteryItem != null)
		{
			// Charging overrides the level icon. Otherwise the value picks the first bucket it
			// fits: 55 gives the 60 icon, and above 100 the previous icon stays.
			if (status == BatteryManager.BATTERY_STATUS_CHARGING)
			{
				batteryItem.setIconResource(R.drawable.battery_icon_charging);
			}
			else
			{
				if (percent <= 20)
				{
					batteryItem.setIconResource(R.drawable.battery_icon_20);
				}
				else if (percent <= 40)
				{
					batteryItem.setIconResource(R.drawable.battery_icon_40);
				}
				else if (percent <= 60)
				{
					batteryItem.setIconResource(R.drawable.battery_icon_60);
				}
				else if (percent <= 80)
				{
					batteryItem.setIconResource(R.drawable.battery_icon_80);
				}
				else if (percent <= 100)
				{
					batteryItem.setIconResource(R.drawable.battery_icon_100);
				}
			}
			// The percentage text is updated whatever the status.
			batteryItem.setText(percent + "%");
		}
	}

	@Override
	public void onClick(View v)
	{
		// The calendar item (id 1) has no click action.
		switch (v.getId())
		{
		case 0:
			SystemActions.launchFirstAvailableApp(getContext());
			break;
		case 2:
			ActionHandler handler = HandlerManager.getInstance().getHandler(getContext(), ActionHandler.BATTERY_USAGE);
			if (handler != null)
			{
				handler.execute();
				// The handler is handed back to the manager right after it runs.
				HandlerManager.getInstance().releaseHandler(handler);
			}
			break;
		default:
			break;
		}
	}
	
}
