package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.sytadex.go.touchhelperex.switcher.SwitchInfo;

/**
 * Builds the item views, on this handler's thread, from the array that onSwitchesLoaded posts.
 */
class SwitchLayoutHandler extends Handler {
	final SwitchLayout layout;

	SwitchLayoutHandler(SwitchLayout layout) {
		this.layout = layout;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 255:
			SparseArray switchs = (SparseArray) msg.obj;
			// Keys are positions in ascending order, so the last key + 1 items cover every stored
			// position. A missing key gives an item with no switch.
			int count = switchs.size() == 0 ? 0 : switchs.keyAt(switchs.size() - 1) + 1;
			for (int idx = 0; idx < count; idx++) {
				SwitchItemView swItem = new SwitchItemView(layout.getContext());
				SwitchInfo swInfo = (SwitchInfo) switchs.get(idx);
				swItem.setSwitch(swInfo, true);
				swItem.setId(idx);
				layout.addView(swItem);
				if (swInfo != null) {
					// If the layout was released, building stops and the edit button is not added.
					if (layout.itemViews == null) {
						return;
					}
					layout.itemViews.put(swInfo.switchId, swItem);
				}
			}
			layout.addEditButton();
			
		default:
			break;
		}
	}
}
