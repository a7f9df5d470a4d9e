package com.sytadex.go.touchhelperex.theme.flatwp.shortcut;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.utils.ScreenUtils;

/**
 * Row of two shortcuts, phone and messages, each an icon with the count of missed calls not yet
 * seen or of unread inbox messages.
 */
public class ShortCutLayout extends LinearLayout implements View.OnClickListener {

	private static final int layoutHeight = ScreenUtils.dpToPx(50.0f);
	private static final int margin = ScreenUtils.dpToPx(6.0f);

	private TextView phoneItem;
	private TextView messageItem;

	public ShortCutLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ShortCutLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
		params.topMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		setLayoutParams(params);
		setBackgroundColor(0xFF1ABC9C);
		// Ids 0 (phone) and 1 (messages) drive both onLayout and onClick.
		phoneItem = createItem(0, R.drawable.shortcut_phone);
		messageItem = createItem(1, R.drawable.shortcut_messages);
	}

	private TextView createItem(int id, int iconId) {
		TextView item = new TextView(getContext());
		item.setId(id);
		item.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		item.setCompoundDrawablePadding(margin);
		item.setGravity(Gravity.CENTER);
		item.setTextColor(0xFFFFFFFF);
		item.setTextSize(15);
		item.setOnClickListener(this);
		addView(item);
		return item;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each shortcut takes half of the width.
		int w = r - l;
		int h = b - t;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			switch (view.getId()) {
			case 0:
				view.layout(0, 0, w / 2, h);
				break;
			case 1:
				view.layout(w / 2, 0, w, h);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Counts the missed calls not yet seen and the unread inbox messages again.
	 */
	public void refreshCounts() {
		if (phoneItem != null) {
			phoneItem.setText(String.valueOf(count(CallLog.Calls.CONTENT_URI,
					CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
					new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" })));
		}
		if (messageItem != null) {
			messageItem.setText(String.valueOf(count(Telephony.Sms.Inbox.CONTENT_URI,
					Telephony.Sms.READ + " = ?", new String[] { "0" })));
		}
	}

	/**
	 * Rows matching the selection; 0 when the provider is absent or the permission is refused.
	 */
	private int count(Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(uri, new String[] { BaseColumns._ID }, selection, args, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (SecurityException e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			getContext().startActivity(new Intent(Intent.ACTION_DIAL));
			break;
		case 1:
			getContext().startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
			break;
		default:
			break;
		}
	}

	public void release() {
		phoneItem = null;
		messageItem = null;
		removeAllViews();
	}
}
