/*
 * Scrollable white page that stacks six section layouts in one vertical LinearLayout, since a
 * ScrollView holds a single child. refresh forwards to the sections' own update methods, and
 * release tears every section down and nulls its field. Every call in refresh checks for null, so
 * refresh does nothing for sections already released.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytadex.go.touchhelperex.theme.flatwp.calendar.CalendarLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.music.ui.MusicCleanMemLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.shortcut.ShortCutLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.switzh.SwitchLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.sysinfo.SysInfoLayout;
import com.sytadex.go.touchhelperex.theme.flatwp.weather.WeatherLayout;

public class FlatWpContentView extends ScrollView {
	private LinearLayout container;
	private SysInfoLayout sysInfoLayout;
	private SwitchLayout switchLayout;
	private WeatherLayout weatherLayout;
	private MusicCleanMemLayout musicCleanMemLayout;
	private CalendarLayout calendarLayout;
	private ShortCutLayout shortCutLayout;
	public FlatWpContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public FlatWpContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FlatWpContentView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setVerticalScrollBarEnabled(false);
		container=new LinearLayout(getContext());
		setBackgroundColor(0xFFFFFFFF); 
		// Full width with height wrapping the sections, so the ScrollView scrolls once they are
		// taller than the screen.
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		// Sections appear top to bottom in the order added: SysInfoLayout, WeatherLayout,
		// SwitchLayout, ShortCutLayout, MusicCleanMemLayout, CalendarLayout.
		sysInfoLayout = new SysInfoLayout(getContext());
		container.addView(sysInfoLayout);
		weatherLayout = new WeatherLayout(getContext());
		container.addView(weatherLayout);
		switchLayout = new SwitchLayout(getContext());
		container.addView(switchLayout);
		shortCutLayout = new ShortCutLayout(getContext());
		container.addView(shortCutLayout);
		musicCleanMemLayout = new MusicCleanMemLayout(getContext());
		container.addView(musicCleanMemLayout);
		calendarLayout = new CalendarLayout(getContext());
		container.addView(calendarLayout);
		
	}
	
	
	/**
	 * Updates five of the six sections; weatherLayout gets no call here.
	 */
	public void refresh() {
		if (sysInfoLayout != null) {
			sysInfoLayout.refreshCalendar();
		}
		
		if (switchLayout != null) {
			switchLayout.registerReceiver();
		}
		
		if (shortCutLayout != null) {
			shortCutLayout.refreshCounts();
		}
		
		if (calendarLayout != null) {
			calendarLayout.refresh();
		}
		
		if (musicCleanMemLayout != null) {
			musicCleanMemLayout.refreshMemoryView();
		}
		
	}
	
	/**
	 * Each section's release runs before the views are removed, and nulling every field makes
	 * later refresh calls skip them.
	 */
	public void release() {
		if(sysInfoLayout!=null){
			sysInfoLayout.release();
			sysInfoLayout=null;
		}
		
		if(switchLayout!=null){
			switchLayout.release();
			switchLayout=null;
		}
		
		if(shortCutLayout!=null){
			shortCutLayout.release();
			shortCutLayout=null;
		}
		
		if(weatherLayout!=null){
			weatherLayout.release();
			weatherLayout=null;
		}
		
		if (musicCleanMemLayout != null) {
			musicCleanMemLayout.release();
			musicCleanMemLayout = null;
		}
		
		if (calendarLayout != null) {
			calendarLayout.release();
			calendarLayout = null;
		}
		
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		
		// Removes the now empty container from the ScrollView itself.
		removeAllViews();
		
	}
	
	
}
