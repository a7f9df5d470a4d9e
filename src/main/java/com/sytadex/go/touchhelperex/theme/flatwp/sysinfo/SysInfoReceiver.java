/*
 * Relays two system broadcasts to the SysInfoLayout given at construction, which is held for the
 * receiver's whole life. A time tick only asks the layout to refresh its calendar text. A battery
 * change is reduced to a whole percent and a status code before it is passed on. Any other action
 * is ignored.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.sysinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the info bar current: each minute tick refreshes the date and alarm text, and every
 * battery change passes the level as a percent with the charging status.
 */
class SysInfoReceiver extends BroadcastReceiver
{
	private final SysInfoLayout layout;
	
	SysInfoReceiver(SysInfoLayout layout)
	{
		this.layout = layout;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_TIME_TICK.equals(action))
		{
			layout.refreshCalendar();
		}
		else if (Intent.ACTION_BATTERY_CHANGED.equals(action))
		{
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			// The level is multiplied by 100 before dividing, so integer division keeps precision:
			// a level of 45 on a scale of 50 gives 4500 / 50 = 90. A missing level counts as 0,
			// and a missing scale as 100.
			layout.updateBattery(level * 100 / scale, status);
		}
	}
	
}
