/*
 * Draws the transport controls: previous and next buttons at the sides and a play/pause button in
 * the middle. The middle button is ringed by a progress arc with a thumb bitmap at its leading
 * end. onLayout derives the ring's radius from the width and places the buttons, and dispatchDraw
 * paints the ring from the progress that setProgress clamps to 0-100.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.utils.BitmapLoader;
import com.sytadex.go.utils.ScreenUtils;

public class MusicPlayControl extends ViewGroup {
	private ImageView prevButton;
	private ImageView nextButton;
	private ImageView playPauseButton;
	private static final int sideButtonSize = ScreenUtils.dpToPx(13);
	private static final int playButtonSize = ScreenUtils.dpToPx(21);
	private static final int buttonPadding = ScreenUtils.dpToPx(4);

	private RectF progressRect;
	private Paint progressPaint;
	private Bitmap progressThumb;

	private int viewWidth;
	private int viewHeight;
	private int radius;// 进度条半径

	private int progress;

	public MusicPlayControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MusicPlayControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MusicPlayControl(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(ScreenUtils.dpToPx(2));
		progressPaint.setStyle(Paint.Style.STROKE);

		prevButton = new ImageView(getContext());
		prevButton.setId(0);
		prevButton.setBackgroundResource(R.drawable.music_pre);
		addView(prevButton);

		nextButton = new ImageView(getContext());
		nextButton.setId(1);
		nextButton.setBackgroundResource(R.drawable.music_post);
		addView(nextButton);

		playPauseButton = new ImageView(getContext());
		playPauseButton.setId(2);
		playPauseButton.setBackgroundResource(R.drawable.music_playing);
		addView(playPauseButton);

		progressThumb = BitmapLoader.decodeResource(getResources(),
				R.drawable.music_progress_current);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes to the three buttons rather than to this group, so a click reports the
		// button's id (0, 1 or 2), which MusicLayout switches on.
		if (prevButton != null) {
			prevButton.setOnClickListener(l);
		}
		if (nextButton != null) {
			nextButton.setOnClickListener(l);
		}
		if (playPauseButton != null) {
			playPauseButton.setOnClickListener(l);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the ring and thumb land on top of the buttons.
		super.dispatchDraw(canvas);
		progressPaint.setColor(0xffe36b00);
		// Both arcs start at 90 degrees, the bottom of the circle. Orange sweeps clockwise by the
		// progress share, and white sweeps the negative remainder back from the same point. At 25,
		// orange runs 90 degrees from the bottom to the left side and white covers the other 270.
		int sweepAngle = progress * 360 / 100;
		canvas.drawArc(progressRect, 90, sweepAngle, false, progressPaint);
		progressPaint.setColor(0xffffffff);
		canvas.drawArc(progressRect, 90, sweepAngle - 360, false, progressPaint);
		if (progressThumb != null) {
			int ox = viewWidth >> 1;
			int oy = viewHeight >> 1;
			// The thumb sits where the orange arc ends: a sweep of 0 puts it at (ox, oy + radius)
			// and a sweep of 90 at (ox - radius, oy). Half the bitmap's size is subtracted to
			// centre it there.
			double dx = Math.sin(Math.toRadians(Math.abs(sweepAngle)));
			double dy = Math.cos(Math.toRadians(Math.abs(sweepAngle)));
			dx *= radius;
			dy *= radius;

			int offsetX = ox - (int) dx - progressThumb.getWidth() / 2;
			int offsetY = oy + (int) dy - progressThumb.getHeight() / 2;
			canvas.drawBitmap(progressThumb, offsetX, offsetY, null);
		}
	}

	private void updateRect() {
		if (progressRect == null || progressRect.right
				- progressRect.left != radius) {
			progressRect = new RectF();
			// Builds a square of side 2 * radius centred in the view. At 200 by 200 the radius is
			// 54 and the square spans 46 to 154 on both axes.
			progressRect.left = (viewWidth - radius * 2) >> 1;
			progressRect.right = progressRect.left + radius * 2;
			progressRect.top = (viewHeight - radius * 2) >> 1;
			progressRect.bottom = progressRect.top + radius * 2;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		viewWidth = r - l;
		viewHeight = b - t;
		// The ring's radius is 27% of the width, truncated.
		radius = (int) (viewWidth * 0.27f);
		updateRect();
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case 0:// pre
				int left = buttonPadding;
				// Parsed as (viewHeight - sideButtonSize) >> 1, which centres the button
				// vertically.
				int top = viewHeight - sideButtonSize >> 1;
				child.layout(left, top, left + sideButtonSize, top + sideButtonSize);
				break;
			case 1:// post
				left = viewWidth - sideButtonSize - buttonPadding;
				top = viewHeight - sideButtonSize >> 1;
				child.layout(left, top, left + sideButtonSize, top + sideButtonSize);
				break;
			case 2:// playing or stop
				// Uses the same precedence as above, centring the play button on both axes.
				left = viewWidth - playButtonSize >> 1;
				top = viewHeight - playButtonSize >> 1;
				child.layout(left, top, left + playButtonSize, top + playButtonSize);
				break;

			default:
				break;
			}
		}

	}

	public void setPlaying(boolean isPlaying) {
		if (playPauseButton != null) {
			if (isPlaying) {
				// Shows the music_stop image while playing and music_playing otherwise.
				playPauseButton.setBackgroundResource(R.drawable.music_stop);
			} else {
				playPauseButton.setBackgroundResource(R.drawable.music_playing);
			}
		}
	}

	public void setProgress(int progress) {
		// Clamps to 0-100, so 130 draws a full ring and -5 an empty one.
		this.progress = Math.max(progress, 0);
		this.progress = Math.min(this.progress, 100);
		invalidate();
	}
}
