/*
 * Popup content offering two choices, drawn as two buttons side by side near the bottom with their
 * labels painted on top. The button ids are the ones MemoryCleanView.onClick compares against, and
 * that view registers itself as both click listeners, so the ids must stay in step with it.
 * onLayout records the size, and dispatchDraw reuses that size and the same constants to place the
 * text.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytadex.go.utils.ScreenUtils;

public class DownloadCMView extends ViewGroup {
	/**
	 * Button size, gap and margin are converted from dp once, when the class is initialised.
	 */
	private static final int buttonWidth = ScreenUtils.dpToPx(78.0f);
	private static final int buttonHeight = ScreenUtils.dpToPx(20.0f);
	private static final int buttonGap = ScreenUtils.dpToPx(5.0f);
	private static final int bottomMargin = ScreenUtils.dpToPx(10.0f);
	private Button noThanksButton;
	private Button downloadButton;
	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	public DownloadCMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DownloadCMView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setBackgroundResource(R.drawable.download_clean_master_bg);
		noThanksButton = new Button(getContext());
		// This id is read back here in onLayout and in MemoryCleanView.onClick, so changing it
		// means changing both.
		noThanksButton.setId(0x00000FFF);
		noThanksButton.setBackgroundResource(R.drawable.download_cm_left_button);
		addView(noThanksButton);
		downloadButton = new Button(getContext());
		downloadButton.setId(0x00001000);
		downloadButton.setBackgroundResource(R.drawable.download_cm_right_button);
		addView(downloadButton);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setTextSize(ScreenUtils.spToPx(12.0f));
	}
	
	public void setDownloadListener(final OnClickListener listener){
		if (downloadButton != null) {
			downloadButton.setOnClickListener(listener);
		}
	}
	
	public void setNoThanksListener(final OnClickListener listener){
		if (noThanksButton != null) {
			noThanksButton.setOnClickListener(listener);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		viewWidth = r - l;
		viewHeight = b - t;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			switch (child.getId()) {
			case 0x00000FFF: // No, Thanks
				// The left button ends buttonGap left of centre and the right one starts buttonGap
				// right of it, so the pair is centred with a 2*buttonGap space; at 2 px per dp and
				// width 468, left spans 68..224 and right spans 244..400.
				child.layout(viewWidth / 2 - buttonGap - buttonWidth, viewHeight
						- bottomMargin - buttonHeight, viewWidth / 2 - buttonGap, viewHeight
						- bottomMargin);
				break;
			case 0x00001000: // Download
				child.layout(viewWidth / 2 + buttonGap, viewHeight - bottomMargin
						- buttonHeight, viewWidth / 2 + buttonGap + buttonWidth,
						viewHeight - bottomMargin);
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Text is drawn after the children so it sits over the button backgrounds; its baseline is
		// 30% of the button height above the buttons' bottom edge.
		super.dispatchDraw(canvas);
		String noThanksText = "No,Thanks";
		float textWidth = paint.measureText(noThanksText);
		canvas.drawText(noThanksText, viewWidth / 2
				- buttonGap - buttonWidth + (buttonWidth - textWidth) / 2, viewHeight
				- bottomMargin - buttonHeight * 0.3f, paint);
		
		// Each label is centred in its button with its own width.
		String downloadText = "Download";
		canvas.drawText(downloadText,
				(viewWidth / 2 + buttonGap) + (buttonWidth - paint.measureText(downloadText)) / 2,
				viewHeight - bottomMargin - buttonHeight * 0.3f, paint);

	}

}
