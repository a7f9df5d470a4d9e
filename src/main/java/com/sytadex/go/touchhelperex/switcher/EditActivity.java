/*
 * Builds its screen in code: a scrolling column of check boxes, one per switch with the switch id
 * as view id, above a save button. onCheckedChanged enforces the limit as boxes change. onClick
 * turns currentIds and the boxes' state into five positions, saves each through SwitchStore,
 * passes the list to SwitchManager and finishes.
 */
package com.sytadex.go.touchhelperex.switcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytadex.go.touchhelperex.switcher.handler.SwitchDataLoader;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.flatwp.switzh.SwitchManager;
import com.sytadex.go.touchhelperex.touchPoint.data.SwitchStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every switch by name, the current ones (extra switchIds, by position) checked, at most
 * five at a time. Save keeps the switches still checked at their positions, gives the freed
 * positions to the newly checked ones in list order, stores the result and tells SwitchManager's
 * observers (type 1). Save with none checked does nothing.
 */
public class EditActivity extends Activity implements OnClickListener, OnCheckedChangeListener {
	/** Every switch id, in list order. Each check box has its switch id as view id. */
	private static final int[] SWITCH_IDS = { 21, 15, 5, 6, 14, 16, 18, 17, 19, 20, 11, 13, 2, 10, 1, 9,
			4, 3 };
	/**
	 * Also the number of positions written on each save; positions left unfilled get id -1.
	 */
	private static final int MAX_SWITCHES = 5;

	/**
	 * Switch ids by position from the intent; -1 marks an empty position.
	 */
	private int[] currentIds;
	private LinearLayout list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentIds = getIntent().getIntArrayExtra("switchIds");
		SwitchDataLoader loader = new SwitchDataLoader(this,
				getIntent().getBooleanExtra("gowidget_is_tablet", false));
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int id : SWITCH_IDS) {
			CheckBox box = new CheckBox(this);
			box.setId(id);
			box.setText(loader.getSwitchData(id).nameResId);
			// The box is set before its listener is attached, so loading the current ids never
			// triggers the limit.
			box.setChecked(contains(currentIds, id));
			box.setOnCheckedChangeListener(this);
			list.addView(box);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		Button save = new Button(this);
		save.setId(android.R.id.button1);
		save.setText(R.string.switch_edit_save);
		save.setOnClickListener(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(save);
		setContentView(root);
	}

	/**
	 * A sixth switch checked is unchecked again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton box, boolean isChecked) {
		// The count includes the box just checked, so a sixth check makes it 6. Unchecking it
		// calls this method again with isChecked false, which is ignored.
		if (isChecked && getCheckedIds().size() > MAX_SWITCHES) {
			box.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		List<Integer> added = getCheckedIds();
		if (added.isEmpty()) {
			// The bar needs one switch at least: the screen stays open and nothing changes.
			return;
		}
		// After this loop, added holds only the newly checked ids, in list order.
		for (int id : currentIds) {
			added.remove(Integer.valueOf(id));
		}
		List<Integer> ids = new ArrayList<Integer>();
		// Example: currentIds {21, 15, 5, -1, -1}, with 15 unchecked and 6 and 14 newly checked,
		// so added is [6, 14]. 21 stays, 15's position takes 6, 5 stays, the first -1 takes 14 and
		// the last gets nothing, giving [21, 6, 5, 14].
		for (int id : currentIds) {
			if (id != -1 && isChecked(id)) {
				ids.add(id);
			} else if (!added.isEmpty()) {
				ids.add(added.remove(0));
			}
		}
		// New ids that found no freed position go after the others.
		ids.addAll(added);
		SwitchStore store = new SwitchStore(this);
		List<SwitchInfo> switches = new ArrayList<SwitchInfo>();
		// All five positions are written every time, so a position that is now empty is stored as
		// -1 over its old id.
		for (int i = 0; i < MAX_SWITCHES; i++) {
			SwitchInfo info = new SwitchInfo(i < ids.size() ? ids.get(i) : -1, i);
			store.saveSwitch(info);
			switches.add(info);
		}
		SwitchManager.getInstance(getApplicationContext()).notifyObservers(1, switches);
		finish();
	}

	private List<Integer> getCheckedIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : SWITCH_IDS) {
			if (isChecked(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	private boolean isChecked(int id) {
		return ((CheckBox) list.findViewById(id)).isChecked();
	}

	private static boolean contains(int[] ids, int id) {
		for (int i : ids) {
			if (i == id) {
				return true;
			}
		}
		return false;
	}
}
