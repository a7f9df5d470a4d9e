/*
 * Draws one switch's icon centred in the view and toggles that switch when clicked. setSwitch
 * binds a SwitchInfo, gets a handler from SwitchHandlerFactory by its switchId and shows its first
 * icon. selectIcon later swaps in the icon for a status index. release drops the bound data and
 * detaches both drawables. Icon bounds are centred on the origin, so onDraw shifts the canvas to
 * the view centre before drawing.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.switzh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytadex.go.touchhelperex.switcher.SwitchInfo;
import com.sytadex.go.touchhelperex.switcher.handler.SwitchHandler;
import com.sytadex.go.touchhelperex.switcher.handler.SwitchHandlerFactory;

public class SwitchItemView extends View implements OnClickListener
{
	private Drawable icon;
	private Drawable disabledIcon;
	private int alpha = 255;
	private SwitchHandler switchHandler;
	private SwitchInfo switchInfo;
	
	public SwitchItemView(Context context)
	{
		super(context);
	}

	public SwitchItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SwitchItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(icon != null)
		{
			canvas.save();
			// setIcon centres the bounds on (0,0), so this shift places the icon mid-view. For
			// example, a 96x96 view and a 48x48 icon give bounds -24..24, which are drawn at
			// 24..72.
			canvas.translate(getWidth()/2, getHeight()/2);
			icon.setAlpha(alpha);
			icon.draw(canvas);
			canvas.restore();
		}
	}
	
	public void setSwitch(SwitchInfo switchInfo, boolean isRefresh)
	{
		// The listener is set even when switchInfo is null; clicks then do nothing because
		// switchHandler is null.
		this.setOnClickListener(this);
		this.switchInfo = switchInfo;
		if(this.switchInfo == null)
		{
			switchHandler = null;
		}
		else
		{
			switchHandler = SwitchHandlerFactory.getInstance().createHandler(getContext(), this.switchInfo.switchId);
			if(this.switchInfo.icons != null && this.switchInfo.icons.length > 0)
			{
				setIcon(this.switchInfo.icons[0]);
			}
			if(isRefresh && switchHandler != null)
			{
				switchHandler.refresh();
			}
		}
	}
	
	public void setIcon(Drawable d)
	{
		icon = d;
		if(icon != null)
		{
            // The shift halves the intrinsic size, so the bounds span the icon's own size around
            // the origin that onDraw translates to.
            int w = icon.getIntrinsicWidth() >> 1;
            int h = icon.getIntrinsicHeight() >> 1;
            icon.setBounds(-w, -h, w, h);
		}
		invalidate();
	}
	
	private boolean isBatteryItem()
	{
		// Id 16 is the same key that SwitchLayout uses to route battery broadcasts to this item.
		return switchInfo != null && switchInfo.switchId == 16;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(switchHandler != null)
		{
			switchHandler.toggle();
			if(!isBatteryItem() && disabledIcon != null)
			{//不是电池开关，需修改item透明度
				disabledIcon.setAlpha(0x55);
			}
			invalidate();
		}
	}
	
	public void selectIcon(int index)
	{
		// An index at or past the icon count is ignored, so the current icon stays.
		if(switchInfo != null && switchInfo.icons != null && index < switchInfo.icons.length)
		{
			setIcon(switchInfo.icons[index]);
			if(disabledIcon != null)
			{
				disabledIcon.setAlpha(0xff);
			}
		}
	}
	
	public void release()
	{
		switchInfo = null;
		switchHandler = null;
		if(icon != null)
		{
			// Clearing the callback stops the drawable from keeping a reference to this view after
			// release.
			icon.setCallback(null);
			icon = null;
		}
		if(disabledIcon != null)
		{
			disabledIcon.setCallback(null);
			disabledIcon = null;
		}
	}
}
