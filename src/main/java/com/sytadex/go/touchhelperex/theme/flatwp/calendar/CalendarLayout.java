/*
 * Builds a red calendar panel of fixed height with three children (the day icon, the add-event row
 * and the event list) and places them itself by id. refresh and release pass through to the
 * children: they start or stop the date receiver and reload or drop the event model.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytadex.go.utils.ScreenUtils;

public class CalendarLayout extends LinearLayout {

	final static private int layoutHeight = ScreenUtils.dpToPx(140);
	private static final int margin = ScreenUtils.dpToPx(6);
	private static final int iconSize = ScreenUtils.dpToPx(25);
	
	private CalendarIcon iconView;
	private CalendarDetailListView listView;
	private CalendarAddView addButton;
	
	public CalendarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CalendarLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// The panel sets its own params: 140 dp tall, full parent width, with the same margin on
		// all four sides.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
		params.topMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		params.bottomMargin = margin;
		setLayoutParams(params);
		setBackgroundColor(0xFFE84C3D);
		//icon
		iconView = new CalendarIcon(getContext());
		iconView.setId(0);
		addView(iconView);
		//button
		addButton = new CalendarAddView(getContext());
		addButton.setId(1);
		addView(addButton);
		//list
		listView = new CalendarDetailListView(getContext());
		listView.setId(2);
		addView(listView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if(count == 0) {
			return;
		}
		int width = r - l;
		int height = b - t;
		for (int i = 0;i < count;i ++) {
			View child = getChildAt(i);
			// Children are matched by the ids 0, 1 and 2 set in initView; a child with any other
			// id gets no layout.
			switch(child.getId()) {
			case 0:
				// With a 6 px margin and a 25 px icon, the icon fills 6 to 31 on both axes. The
				// add row starts at x 37 in the same band, and the list runs from y 37 to height -
				// 6.
				child.layout(margin, margin, margin + iconSize, margin + iconSize);
				break;
			case 1:
				child.layout(margin + margin + iconSize, margin, width - margin, margin + iconSize);
				break;
			case 2:
				child.layout(margin, margin + margin + iconSize, width - margin, height - margin);
				break;
			}
		}
	}
	
	/**
	 * After release both fields are null, so refresh does nothing.
	 */
	public void refresh() {
		if(iconView != null) {
			iconView.startListening();
		}
		if(listView != null) {
			listView.refresh();
		}
	}
	
	public void release() {
		if(iconView != null) {
			iconView.stopListening();
			iconView = null;
		}
		if(listView != null){
			listView.release();
			listView = null;
		}
		// The children are detached only after their receiver and model have been released.
		removeAllViews();
	}
}
