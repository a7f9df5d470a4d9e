/*
 * Finishes the owning activity when the dialog receives the back key.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final KnobsActivity activity;

	BackKeyListener(KnobsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		// Returning false leaves the key unconsumed, so the dialog's own handling still runs.
		return false;
	}
}
