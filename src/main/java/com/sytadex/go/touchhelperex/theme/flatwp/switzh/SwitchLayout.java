/*
 * Shows a horizontal strip of switch items followed by an edit button that opens EditActivity.
 * Construction asks the shared SwitchManager to load switches on a background thread.
 * onSwitchesLoaded forwards the result as message 255 to SwitchLayoutHandler, which builds the
 * item views on the handler's thread. itemViews maps switchId to item, so broadcasts for a switch
 * or for the battery reach the right view. onDataChanged rebuilds the strip or fills the item at a
 * changed switch's position. release unregisters the receiver and observer and frees the items and
 * the shared state.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.sytadex.go.touchhelperex.TransitionUtils;
import com.sytadex.go.touchhelperex.switcher.EditActivity;
import com.sytadex.go.touchhelperex.switcher.SwitchBroadcastReceiver;
import com.sytadex.go.touchhelperex.switcher.SwitchInfo;
import com.sytadex.go.touchhelperex.switcher.SwitchIntents;
import com.sytadex.go.touchhelperex.switcher.SwitchReceiverCallback;
import com.sytadex.go.touchhelperex.switcher.handler.SwitchHandlerFactory;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.SwitchDataCallback;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BatteryDrawable;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.touchhelperex.touchPoint.data.SwitchStore;
import com.sytadex.go.utils.DeviceUtils;
import com.sytadex.go.utils.ScreenUtils;
import com.sytadex.utils.components.DataObserver;

import java.util.List;

public class SwitchLayout extends LinearLayout implements OnClickListener, SwitchReceiverCallback,
		SwitchDataCallback, DataObserver {
	/**
	 * Both pixel sizes are computed once, when the class loads.
	 */
	private static final int MARGIN = ScreenUtils.dpToPx(6.0F);
	private static final int ITEM_HEIGHT = ScreenUtils.dpToPx(48.0F);

	private BatteryDrawable batteryIconMaker;
	private SwitchBroadcastReceiver receiver;
	private IntentFilter intentFilter;
	private Handler handler = new SwitchLayoutHandler(this);
	/**
	 * Keyed by switchId, not by position. It is null after release, and every reader checks for
	 * that.
	 */
	SparseArray itemViews;
	private SwitchManager manager;
	private View placeholderView;
	private SwitchItemView editView;

	public SwitchLayout(Context context) {
		super(context);
		init();
	}

	public SwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The handler calls this after adding all switch items, so the edit button is the last child
	 * and takes the rightmost slot in onLayout.
	 */
	void addEditButton() {
		editView = new SwitchItemView(getContext());
		Bitmap bitmap = BitmapLoader.decodeResource(getResources(),
				R.drawable.switch_setting_icon_unselected);
		if (bitmap != null) {
			editView.setIcon(new BitmapDrawable(getResources(), bitmap));
		}
		editView.setOnClickListener(this);

		this.addView(editView);
	}

	private void init() {
		LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
		lp.topMargin = MARGIN;
		lp.leftMargin = MARGIN;
		lp.rightMargin = MARGIN;
		this.setLayoutParams(lp);
		this.setBackgroundColor(0xFF1ABC9C);
		itemViews = new SparseArray();
		manager = SwitchManager.getInstance(getContext().getApplicationContext());
		// With async set to true, the store is read on SwitchLoadThread and this layout is called
		// back through onSwitchesLoaded on that thread.
		manager.loadSwitches(true, this);
		manager.registerObserver(this);

		intentFilter = new IntentFilter();
		int size = SwitchIntents.ACTIONS.length;
		for (int i = 0; i < size; i++) {
			String action = SwitchIntents.ACTIONS[i];
			intentFilter.addAction(action);
		}

		receiver = new SwitchBroadcastReceiver(this);
		// The receiver is registered here. registerReceiver registers it again only after release
		// has set it to null.
		getContext().registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int height = b - t;
		int width = r - l;
		int w = width / count;
		int left = 0;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			int right = left + w;
			v.layout(left, 0, right, height);
			left = right;
		}
	}

	@Override
	public void onSwitchesLoaded(SparseArray switchs) {
		// This may run on the loader thread, so the array is posted to the handler instead of
		// touching views here.
		Message msg = handler.obtainMessage();
		msg.what = 255;
		msg.obj = switchs;
		handler.sendMessage(msg);
	}

	@Override
	public void onSwitchUpdated(Object switchInfo) {
		onSwitchUpdated((SwitchInfo) switchInfo);
	}

	/**
	 * Updates need no view work here, because onDataChanged handles the view side.
	 */
	public void onSwitchUpdated(SwitchInfo switchInfo) {
	}

	public void registerReceiver() {
		if (receiver == null) {
			receiver = new SwitchBroadcastReceiver(this);
			getContext().registerReceiver(receiver, intentFilter);
		}
	}

	public void release() {
		// Dropping the pending message 255 keeps items from being added after release.
		handler.removeCallbacksAndMessages(null);
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}

		SwitchHandlerFactory.getInstance().release();

		if (itemViews != null) {
			itemViews.clear();
			itemViews = null;
		}
		if (this.batteryIconMaker != null) {
			this.batteryIconMaker.release();
			this.batteryIconMaker = null;
		}
		if (manager != null) {
			manager.unregisterObserver(this);
			manager.clearSwitches();
			manager = null;
		}
		// Each item releases its drawables before removeAllViews detaches it.
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			if (v instanceof SwitchItemView) {
				((SwitchItemView) v).release();
			}
		}
		this.removeAllViews();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 电池信息变化
		if (handleBatteryChange(intent)) {
			return;
		}

		String action = intent.getAction();
		SwitchItemView swItem = null;
		int swId = getSwitchIdByAction(action);
		if (swId != -1 && itemViews != null) {
			swItem = (SwitchItemView) itemViews.get(swId);
		}

		if (swItem == null) {
			return;
		}

		// The status selects the icon index. When the extra is missing it falls back to 0, the
		// first icon.
		int status = intent.getIntExtra("STATUS", 0);

		swItem.selectIcon(status);
	}

	/**
	 * 获取广播的开关id
	 */
	private int getSwitchIdByAction(String action) {
		if (action.equals("touch_helper_switch_airplane_change")) {
			return 19;
		} else if (action.equals("touch_helper_switch_wifi_change")) {
			return 21;
		} else if (action.equals("touch_helper_switch_auto_rotate_change")) {
			return 18;
		} else if (action.equals("touch_helper_switch_auto_sync_change")) {
			return 17;
		} else if (action.equals("touch_helper_switch_brightness_change")) {
			return 14;
		} else if (action.equals("touch_helper_switch_blue_tooth_change")) {
			return 15;
		} else if (action.equals("touch_helper_switch_gprs_change")) {
			return 20;
		} else if (action.equals("touch_helper_switch_gps_change")) {
			return 11;
		} else if (action.equals("touch_helper_switch_ringer_change")) {
			return 5;
		} else if (action.equals("touch_helper_switch_vibrate_change")) {
			return 6;
		} else if (action.equals("touch_helper_switch_lock_screen_change")) {
			return 9;
		} else if (action.equals("touch_helper_switch_timeout_change")) {
			return 2;
		} else if (action.equals("touch_helper_switch_sd_mount_change")) {
			return 4;
		} else if (action.equals("touch_helper_switch_sd_volume_mount_change")) {
			return 3;
		} else if (action.equals("touch_helper_switch_wifi_ap_change")) {
			return 1;
		} else if (action.equals("touch_helper_haptic_feedback_change")) {
			return 10;
		} else if (action.equals("touch_helper_flash_light_change")) {
			return 13;
		}

		return -1;
	}

	private boolean handleBatteryChange(Intent intent) {
		// 电池信息变化
		if (intent.getAction().equals("touch_helper_switch_battery_change")) {
			int level = intent.getIntExtra("battery_Level", 0);
			int status = intent
					.getIntExtra("status", -1);
			// After release itemViews is null, so nothing is drawn, but the intent still counts as
			// handled.
			if (itemViews != null) {
				SwitchItemView swItem = (SwitchItemView) itemViews
						.get(16);
				// Created once at 32dp square and reused for every later battery broadcast; each
				// broadcast makes a new drawable from it.
				if (batteryIconMaker == null) {
					batteryIconMaker = new BatteryDrawable(getContext(),
							ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(32.0F));
				}
				batteryIconMaker.setStyle(status);
				batteryIconMaker.setLevel(level);
				Drawable icon = batteryIconMaker.toDrawable(getContext());
				if (swItem != null) {
					swItem.setIcon(icon);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onDataChanged(int type, List switchs) {
		// Type 1 means a full rebuild. Views are cleared now, and the new array is posted, so
		// items reappear later on the handler's thread.
		if (type == 1) {
			this.removeAllViews();
			if (itemViews != null) {
				this.itemViews.clear();
			}
			if (manager != null) {
				onSwitchesLoaded(manager.buildSwitchArray(switchs));
			}
		}

		if (switchs == null || switchs.isEmpty()) {
			return;
		}

		// Only the first switch in the list is applied to the strip.
		SwitchInfo switcher = (SwitchInfo) switchs.get(0);
		if (manager != null) {
			// Saves the switch and fills in its icons and name before the item shows it.
			manager.updateSwitch(switcher, null);
			if (switcher != null) {
				// Items have their position as id, so this is the item the switch takes over.
				placeholderView = findViewById(switcher.position);
				if (placeholderView != null
						&& placeholderView instanceof SwitchItemView) {
					// 占位view显示更新后的开关
					SwitchItemView holderView = (SwitchItemView) placeholderView;
					holderView.setSwitch(switcher, true);
					if (itemViews != null) {
						itemViews.put(switcher.switchId, holderView);
					}

					// The count includes the edit button. For example, 3 items plus the button
					// give 4, so an empty item with id 4 is added, up to 5 children.
					int count = getChildCount();
					if (count < 5) {
						SwitchItemView child = new SwitchItemView(getContext());
						child.setId(count);
						child.setSwitch(null, false);
						this.addView(child);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the edit button is handled here, because switch items handle their own clicks.
		if (v == editView) {// 切换编辑
			SwitchStore switchStore = new SwitchStore(getContext());
			Intent intent = new Intent(getContext(), EditActivity.class);
			intent.putExtra(
					"gowidget_is_tablet",
					DeviceUtils.isTablet(getContext()));
			intent.putExtra(
					"switchIds",
					switchStore.getSwitchIds());
			intent.putExtra(
					"WIDGET_ID",
					1);
			intent.putExtra(
					"from_super_widget_key",
					true);
			getContext().startActivity(intent);
			// The cast requires this layout to have been created with an Activity context.
			TransitionUtils.overridePendingTransition((Activity) getContext(), R.anim.slide_right2left_in,
					R.anim.slide_top_out);
		}
	}
}
