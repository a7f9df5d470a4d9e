/*
 * Entry screen of the theme. It either builds the main content view, starts the persistent service
 * and asks for missing runtime permissions, or, when the package check fails, shows only an update
 * dialog. The updateRequired flag records which path ran. On the update path the start/stop
 * broadcasts and the closing animation are skipped, and contentView stays null, so resume and
 * destroy touch it only when it was built.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sytadex.go.touchhelperex.TransitionUtils;
import com.sytadex.go.touchhelperex.theme.SelfConstructActivity;
import com.sytadex.go.touchhelperex.theme.flatwp.FlatWpContentView;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.utils.PackageUtils;
import com.sytadex.go.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KnobsActivity extends SelfConstructActivity {
	/** Runtime permissions the sections read with: shortcut counts, calendar, weather, music. */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_CALL_LOG,
			Manifest.permission.READ_SMS, Manifest.permission.READ_CALENDAR,
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
			Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
					: Manifest.permission.READ_EXTERNAL_STORAGE };

	private FlatWpContentView contentView;
	/**
	 * Set only on the update-dialog path in onCreate and never cleared afterwards.
	 */
	private boolean updateRequired;
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int version = PackageUtils.getVersionCode(
				getApplicationContext(), "com.sytadex.go.touchhelperex");
		// The content is built when the first package is not installed, when its version code is
		// at least 35, or when the second package is installed; any other case gets the update
		// dialog.
		if (!PackageUtils.isInstalled(getApplicationContext(), "com.sytadex.go.touchhelperex") || version >= 35
				|| PackageUtils.isInstalled(getApplicationContext(), "com.sytadex.go.toucherpro")) {
			TransitionUtils.overridePendingTransition(this, R.anim.slide_self_top_in, -1);

			ScreenUtils.init(getApplicationContext());
			contentView = new FlatWpContentView(this);
			contentView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setContentView(contentView);
			startService(new Intent(this, PersistentService.class));
			requestMissingPermissions();
		} else {
			updateRequired = true;
			showUpdateDialog();
		}
	}

	/**
	 * Collects only the permissions not yet granted and asks for all of them in one request with
	 * request code 0; nothing is requested when every one is already held.
	 */
	private void requestMissingPermissions() {
		List<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			requestPermissions(missing.toArray(new String[0]), 0);
		}
	}

	private void showUpdateDialog() {
		String title;
		String message;
		String force_update;
		// The texts are Chinese when the default locale's language is Chinese, and English
		// otherwise.
		if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
			title = "请升级Toucher";
			message = "请升级Toucher，以获得更好体验";
			force_update = "升级";
		} else {
			title = "Please update Toucher";
			message = "Please upgrade your Toucher to obtain the best experience.";
			force_update = "Update";
		}
		// Pressing the button, cancelling or pressing back each end the activity, through
		// MarketClickListener, the cancel listener and BackKeyListener.
		dialog = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(message)
				.setPositiveButton(force_update, new MarketClickListener(this))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				})
				.setOnKeyListener(new BackKeyListener(this)).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!updateRequired) {
			sendBroadcast(new Intent("com.sytadex.go.touchhelperex.theme.onstart.action"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contentView != null) {
			contentView.refresh();
		}
	}

	@Override
	public void onBackPressed() {
		// finish runs first, and the slide-out animation is applied only when the content was
		// shown.
		finish();
		if (!updateRequired) {
			TransitionUtils.overridePendingTransition(this, -1, R.anim.slide_self_top_out);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!updateRequired) {
			sendBroadcast(new Intent("com.sytadex.go.touchhelperex.theme.onstop.action"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (contentView != null) {
			contentView.release();
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
