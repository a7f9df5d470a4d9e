package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class UnitChoiceListener implements android.content.DialogInterface.OnClickListener {
	final WeatherLayout layout;

	UnitChoiceListener(WeatherLayout weatherLayout) {
		this.layout = weatherLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is 0 or 1, while temperatureUnit is 1 or 2. Picking the stored unit sends nothing and
		// leaves the dialog open.
		if (which != layout.temperatureUnit - 1) {
			layout.temperatureUnit = which + 1;
			List datas = new ArrayList();
			datas.add(Integer.valueOf(layout.temperatureUnit));
			TemperatureUnitManager.getInstance(
					layout.getContext().getApplicationContext())
					.onDataChanged(0, datas);
			dialog.dismiss();
		}
	}
}
