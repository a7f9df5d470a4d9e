/*
 * Circular gauge of used memory that cleans memory when tapped. A tap runs an in-app clean,
 * launches an external app through SystemActions, or shows a DownloadCMView popup whose buttons
 * route back into onClick. In an in-app clean, CleanThread kills processes and CleanResultTask
 * then sets targetPercent and starts the animation. Those helpers and MemoryCleanHandler share
 * animState, memoryPercent, targetPercent and animStep; the handler polls usage every five seconds
 * while no animation runs. release stops the polling and dismisses the popup.
 */
package com.sytadex.go.touchhelperex.theme.flatwp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sytadex.go.touchhelperex.clean.CleanManager;
import com.sytadex.go.touchhelperex.memory.MemoryMonitor;
import com.sytadex.go.touchhelperex.theme.knobs.utils.SystemActions;
import com.sytadex.go.utils.PackageUtils;
import com.sytadex.go.utils.ScreenUtils;

public class MemoryCleanView extends View implements View.OnClickListener {

	private static final int centerRadius = ScreenUtils.dpToPx(27.0f);
	private static final int ringRadius = ScreenUtils.dpToPx(34.0f);
	private static final int bigTextSize = ScreenUtils.spToPx(21.0f);
	private static final int smallTextSize = ScreenUtils.spToPx(11.0f);
	private static final int popupWidth = ScreenUtils.dpToPx(234.0f);
	private static final int popupHeight = ScreenUtils.dpToPx(288.0f);
	/**
	 * Zero until the first clean, so the first tap always passes the five-second throttle in
	 * startClean.
	 */
	private long lastCleanTime;
	public float memoryBeforeClean;
	private RectF ringBounds;
	int memoryPercent;
	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	/**
	 * 0：静态百分比，无动画；1：动画
	 */
	int animState;
	protected int targetPercent;
	/**
	 * -1 while counting down and 1 while counting up; CleanResultTask sets -1 when it starts an
	 * animation.
	 */
	int animStep = -2;
	private String cleanPerfectTip;
	private PopupWindow popupWindow;
	Toast toast;
	Handler refreshHandler = new MemoryCleanHandler(this);
	MemoryMonitor memoryMonitor;
	private CleanManager cleanManager;

	public MemoryCleanView(Context context) {
		super(context);
		initView();
	}

	public MemoryCleanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MemoryCleanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setBackgroundColor(0xff4daf7c);
		cleanPerfectTip = getResources().getString(R.string.clean_perfect_tip);
		paint = new Paint();
		paint.setAntiAlias(true);
		
		memoryMonitor = new MemoryMonitor(getContext());
		memoryPercent = memoryMonitor.getMemoryUsedPercent();
		cleanManager = CleanManager.getInstance(getContext().getApplicationContext());
		setOnClickListener(this);
	}

	/**
	 * Computed only while ringBounds is null, so later layouts keep the first size; the square is
	 * centred, e.g. width 200 with a 68 px radius gives left 32 and right 168.
	 */
	private void initRingBounds() {
		if (ringBounds == null) {
			ringBounds = new RectF();
			ringBounds.left = (viewWidth - (ringRadius << 1)) >> 1;
			ringBounds.right = ringBounds.left + (ringRadius << 1);
			ringBounds.top = (viewHeight - (ringRadius << 1)) >> 1;
			ringBounds.bottom = ringBounds.top + (ringRadius << 1);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		initRingBounds();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		switch (animState) {
		case 0:
			super.onDraw(canvas);
			drawRing(canvas);
			break;
		// Needing animStep > 0 keeps the descent from stopping as it passes targetPercent; from 60
		// to 45 it shows 59..0, then 1..45, then returns to state 0.
		case 1:
			super.onDraw(canvas);
			// 动画：先递减到0，再递增到目标百分比
			if (targetPercent == memoryPercent && animStep > 0) {
				drawRing(canvas);
				animState = 0;
			} else {
				memoryPercent += animStep;
				if (memoryPercent <= 0) {
					animStep = 1;
				}
				drawRing(canvas);
			}
			invalidate();
			break;
		}
	}

	private void drawRing(Canvas canvas) {
		paint.setColor(0xff10e9be);
		// The sweep starts at the top and uses integer division, so 45% gives 162 degrees; the
		// wedge's middle is then covered by the centre circle, leaving a ring about 7 dp wide.
		canvas.drawArc(ringBounds, -90, (memoryPercent * 360) / 100, true, paint);
		paint.setColor(0xff5688bd);
		canvas.drawCircle((viewWidth >> 1), (viewHeight >> 1), centerRadius, paint);
		paint.setTextSize(bigTextSize);
		// The number and the percent sign are measured at their own sizes so the pair is centred
		// together, with the smaller sign placed higher.
		float numberWidth = paint.measureText(String.valueOf(memoryPercent));
		paint.setTextSize(smallTextSize);
		float totalWidth = numberWidth + paint.measureText("%");
		paint.setColor(0xffffffff);
		paint.setTextSize(bigTextSize);
		canvas.drawText(String.valueOf(memoryPercent), (viewWidth - totalWidth) / 2,
				viewHeight * 0.59f, paint);
		paint.setTextSize(smallTextSize);
		canvas.drawText("%", numberWidth + (viewWidth - totalWidth) / 2, viewHeight * 0.49f,
				paint);
	}

	@Override
	public void onClick(View v) {
		// These ids come from DownloadCMView's buttons; the first turns the in-app clean switch on
		// and cleans at once.
		if (v.getId() == 0x00000FFF) { // 不，谢谢
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			cleanManager.setSwitchOpen(true);
			startClean();
		} else if (v.getId() == 0x00001000) { // 下载Clean Master
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			SystemActions.openCleanMaster(getContext());
		}

		// A tap on the gauge cleans in-app when the switch is on; otherwise it opens the external
		// app if its package is installed, or else shows the popup.
		if (v == this) {// 主界面点击
			boolean isSwitchOpen = cleanManager.isSwitchOpen();
			if (isSwitchOpen) { // 开关开
				startClean();
			} else { // 开关关
				boolean isCleanMasterInstalled = PackageUtils.isInstalled(getContext(),
						"com.cleanmaster.mguard");
				if (!isCleanMasterInstalled) {
					showPopup();
				} else { // 清理大师已安装，打开它
					boolean succeed = SystemActions
							.openCleanMaster(getContext());
					// After 3 s the gauge animates to whatever usage is then measured, with no
					// toast.
					if (succeed) {
						// 打开清理大师清理后，调取不到清理结果
						postCleanResult(false, 3000);
					}
				}
			}
		}

	}

	/**
	 * Ignored while animating; within 5 s of the last started clean, it shows a tip toast instead
	 * of starting another thread.
	 */
	private void startClean() {
		if (animState == 0) {
			long currentTime = System.currentTimeMillis();
			long interval = currentTime - lastCleanTime;
			if (interval < 5000L) {
				showToast(cleanPerfectTip);
			} else {
				lastCleanTime = currentTime;
				new CleanThread(this).start();
			}
		}
	}

	private void showPopup() {
		// Built once and reused; showAtLocation centres it on the screen using ScreenUtils' screen
		// size.
		if (popupWindow == null) {
			DownloadCMView downloadCMView = new DownloadCMView(getContext());
			downloadCMView.setDownloadListener(this);
			downloadCMView.setNoThanksListener(this);
			popupWindow = new PopupWindow(downloadCMView, popupWidth, popupHeight);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
		}

		popupWindow
				.showAtLocation(this, Gravity.LEFT | Gravity.TOP, (ScreenUtils.screenWidth - popupWidth) >> 1,
						(ScreenUtils.screenHeight - popupHeight) >> 1);
	}

	final void postCleanResult(boolean showResult, int delayMillis) {
		postDelayed(new CleanResultTask(this, showResult), delayMillis);
	}

	/**
	 * Reuses one Toast: cancel hides any message already showing, and ToastShowTask shows the new
	 * text 100 ms later.
	 */
	void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.cancel();
		postDelayed(new ToastShowTask(this), 100);
	}

	public void scheduleRefresh() {
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessageDelayed(MemoryCleanHandler.REFRESH_KEY, 5000L);
		}
	}
	
	/**
	 * Removing all messages ends the polling loop, because each message is what schedules the
	 * next.
	 */
	public void release() {
		memoryMonitor = null;
		cleanManager = null;
		if(refreshHandler != null){
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
