/*
 * Positive-button listener of the update dialog: it opens the store page for one package through a
 * market URI that carries referrer parameters, then finishes the activity.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.content.DialogInterface;

import com.sytadex.go.utils.PackageUtils;

class MarketClickListener implements DialogInterface.OnClickListener {
	final KnobsActivity activity;

	MarketClickListener(KnobsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String uri = "market://details?id=com.sytadex.go.toucherpro&referrer=utm_source%3Dtheme%26utm_medium%3Dtheme%26utm_campaign%3Danwp";
		PackageUtils.openMarket(activity.getApplicationContext(), uri);
		activity.finish();
	}
}
