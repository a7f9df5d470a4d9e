/*
 * View group that paints a shared background bitmap stretched over its whole area and places the
 * children with ids 1 and 2 side by side along the top. Each of those children is half the width
 * and BAR_HEIGHT tall. The source rectangle covers the whole bitmap and is set once. The
 * destination rectangle is built in onLayout only when the size differs from the cached one.
 */
package com.sytadex.go.touchhelperex.theme.knobs.top;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.go.utils.ScreenUtils;

public class KnobsTopContainer extends ViewGroup {

	private static final int BAR_HEIGHT = ScreenUtils.dpToPx(100.0F);
	private Bitmap background;
	private Rect srcRect;
	private Rect destRect;
	private int width;
	private int height;

	public KnobsTopContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public KnobsTopContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	private void initBackground() {
		setWillNotCacheDrawing(false);

		background = ScreenUtils.getBackgroundBitmap();
		if (background == null) {
			ScreenUtils.loadBackgroundBitmap(background);
		}
		if (background != null) {
			srcRect = new Rect();
			srcRect.left = 0;
			srcRect.right = background.getWidth();

			srcRect.top = 0;
			srcRect.bottom = background.getHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Every child receives the parent's own measure specs unchanged.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;

		if (w != width || height != h) {
			width = w;
			height = h;

			updateBounds();
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
				case 1 :
					// In a 720px-wide container, child 1 spans 0 to 360 and child 2 spans 360 to
					// 720, both from the top down to BAR_HEIGHT. Children with other ids are not
					// laid out.
					child.layout(0, 0, w / 2, BAR_HEIGHT);
					break;
				case 2 :
					child.layout(w / 2, 0, w, BAR_HEIGHT);
					break;
				default :
					break;
			}
		}
	}

	private void updateBounds() {
		if (background != null) {

			destRect = new Rect();
			destRect.left = 0;
			destRect.right = width;

			destRect.top = 0;
			destRect.bottom = height;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The background is drawn before the children so they appear over it, and a recycled
		// bitmap is skipped.
		if (background != null && !background.isRecycled()) {
			canvas.drawBitmap(background, srcRect, destRect, null);
		}
		super.dispatchDraw(canvas);
	}

}
