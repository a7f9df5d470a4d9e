package com.sytadex.go.launcher.golauncherex;

import android.app.Activity;

/**
 * Disabled in the manifest; enabled only while com.sytadex.go.toucherpro is installed.
 */
public class ViewPageActivity extends Activity
{
}
