package com.sytadex.go.touchhelperex.theme;

import android.app.Activity;

/**
 * Base of the theme's activities, which build their views in code.
 */
public class SelfConstructActivity extends Activity {
}
