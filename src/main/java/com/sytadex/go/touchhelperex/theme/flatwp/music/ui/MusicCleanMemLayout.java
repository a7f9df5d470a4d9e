/*
 * Builds a fixed-height horizontal row with a MusicLayout on the left and a square MemoryCleanView
 * on the right, both 77 dp tall. refreshMemoryView forwards to the memory view, and release tears
 * both children down and empties the row.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytadex.go.touchhelperex.theme.flatwp.MemoryCleanView;
import com.sytadex.go.utils.ScreenUtils;

public class MusicCleanMemLayout extends LinearLayout {
	private static final int margin = ScreenUtils.dpToPx(6);
	private static final int padding = ScreenUtils.dpToPx(6);
	private static final int itemHeight = ScreenUtils.dpToPx(77);

	private MemoryCleanView memoryCleanView;
	private MusicLayout musicLayout;

	public MusicCleanMemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public MusicCleanMemLayout(Context context) {
		super(context);
		initLayout();
	}

	private void initLayout() {
		setOrientation(HORIZONTAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				itemHeight);
		params.topMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		setLayoutParams(params);

		musicLayout = new MusicLayout(getContext());
		musicLayout.setId(0);
		// The music panel gets the screen width minus the memory square, that square's left margin
		// and twice the padding. At 360 px and 1 px per dp this is 360 - 12 - 77 - 6 = 265; with
		// the 83 px memory cell the row uses 348 px, leaving exactly the 6 px outer margins on
		// each side.
		musicLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenUtils.screenWidth - padding * 2 - itemHeight - margin, itemHeight));
		addView(musicLayout);

		memoryCleanView = new MemoryCleanView(getContext());
		memoryCleanView.setId(1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
		layoutParams.leftMargin = margin;
		memoryCleanView.setLayoutParams(layoutParams);
		addView(memoryCleanView);
	}

	public void refreshMemoryView() {
		if (memoryCleanView != null) {
			memoryCleanView.scheduleRefresh();
		}
	}

	public void release() {
		if (memoryCleanView != null) {
			memoryCleanView.release();
			memoryCleanView = null;
		}
		if (musicLayout != null) {
			musicLayout.release();
			musicLayout = null;
		}
		removeAllViews();
	}
}
