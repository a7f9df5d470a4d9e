/*
 * Static wrapper that decodes a resource id into a Bitmap through BitmapFactory, using default
 * options.
 */
package com.sytadex.go.touchhelperex.theme.knobs.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

	public static Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
