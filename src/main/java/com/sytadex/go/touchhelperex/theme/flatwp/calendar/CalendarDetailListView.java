/*
 * Lays out its children as equal columns side by side and holds a calendar model. It stores the
 * model's loaded results and redraws through a refresher posted to the UI thread. The model is
 * created and reloaded at construction. refresh reloads it, recreating it if release has dropped
 * it.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.go.utils.ScreenUtils;

import java.util.List;

public class CalendarDetailListView extends ViewGroup implements EventsCallback{
	
	final static private int padding = ScreenUtils.dpToPx(6);
	private CalendarModel calendarModel;
	
	private int viewWidth;
	private int viewHeight;
	List items;
	
	public CalendarDetailListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CalendarDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CalendarDetailListView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		// The model gets this view as its callback, so the results of reload arrive in
		// onEventsLoaded.
		calendarModel = new CalendarModel(getContext(), this);
		calendarModel.reload();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if(viewWidth != width || viewHeight != height) {
			viewWidth = width;
			viewHeight = height;
		}
		int count = getChildCount();
		// Each column is a third of the width left after two gaps. Width 300 with 6 px padding
		// gives 96, so visible children start at 0, 102 and 204 and the third ends at 300.
		// Children that are not visible take no slot and no gap.
		int childWidth = viewWidth - (padding * 2);
		childWidth /= 3;
		int startx = 0;
		for(int i = 0;i < count;i ++)
		{
			View child = getChildAt(i);
			if(child != null && child.getVisibility() == View.VISIBLE) {
				child.layout(startx, 0, startx + childWidth, height);
				startx += padding;
				startx += childWidth;
			}
		}
	}

	@Override
	public void onEventsLoaded(boolean force, Object nextEvent,
			Object list) {
		// A result that is not a List leaves the previous items in place.
		if(list instanceof List) {
			items = (List) list;
		}
		
		// post queues the refresher to run on the UI thread, whatever thread delivered this
		// callback.
		post(new DetailListRefresher(this));
	}

	public void refresh(){
		// release() clears the model, so it is rebuilt here on the next refresh.
		if(calendarModel == null) {
			calendarModel = new CalendarModel(getContext(), this);
		}
		calendarModel.reload();
	}
	
	public void release() {
		calendarModel = null;
		if(items != null) {
			// The list cleared here is the same object the model handed to onEventsLoaded.
			items.clear();
			items = null;
		}
	}
}
