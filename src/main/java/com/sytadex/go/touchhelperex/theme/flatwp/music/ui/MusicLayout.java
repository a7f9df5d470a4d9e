/*
 * Shows a now-playing panel backed by a bound music playback service, with album art, a three-line
 * text view and a circular play control laid out left to right. Construction binds the service or
 * reuses MusicUtils.service, registers PlayChangeReceiver, and starts two update paths.
 * RefreshTask, posted 100 ms after each scheduleRefresh, copies the service's state into the
 * children, while ProgressHandler reruns updateProgress every 5 s. The helper classes reach back
 * into this object's package fields, and release must be called to unbind, unregister and stop the
 * handler.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.flatwp.music.IMusicPlaybackService;
import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicUtils;
import com.sytadex.go.utils.LogUtil;
import com.sytadex.go.utils.ScreenUtils;

public class MusicLayout extends ViewGroup implements View.OnClickListener {
	/** childView id **/
	private static final int albumImageId = 0;
	private static final int artistDetailId = 1;
	private static final int playControlId = 2;

	private static final int albumSize = ScreenUtils.dpToPx(55);
	private static final int padding = ScreenUtils.dpToPx(6);

	private ImageView albumImage;
	private ArtistDetailView artistDetailView;
	private MusicPlayControl playControl;

	private PlayChangeReceiver playChangeReceiver;

	/** music service info **/
	/* package */IMusicPlaybackService musicPlayback;
	/* package */boolean serviceBound;
	/* package */boolean connected;
	/**
	 * While MusicServiceConnection rebinds after a disconnect, this makes onServiceConnected take
	 * its queue-restoring branch even if the service already holds a queue.
	 */
	protected boolean reconnecting;

	private boolean isPlaying;

	private long albumId = 0;

	/**
	 * Starting at -1 makes the first refresh load artwork, unless the service reports that same
	 * track id together with album id 0.
	 */
	private long trackId = -1;

	Handler progressHandler = new ProgressHandler(this);

	static final int REFRESH = 0x0f;

	public MusicLayout(Context context) {
		super(context);
		initViews();
	}

	public MusicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MusicLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		setBackgroundColor(0xfff39c12);

		albumImage = new ImageView(getContext());
		albumImage.setId(albumImageId);
		albumImage.setBackgroundResource(R.drawable.album_bg);
		albumImage.setImageResource(R.drawable.no_album);
		addView(albumImage);

		artistDetailView = new ArtistDetailView(getContext());
		artistDetailView.setId(artistDetailId);
		addView(artistDetailView);

		playControl = new MusicPlayControl(getContext());
		playControl.setId(playControlId);
		playControl.setOnClickListener(this);
		addView(playControl);

		initService();
		// Starts the 5 s progress loop, which ProgressHandler keeps alive by reposting REFRESH
		// each time it fires.
		progressHandler.sendEmptyMessageDelayed(REFRESH, 5000);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int parentWidth = r - l;
		int parentHeight = b - t;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case albumImageId:
				int left = padding;
				// The shift binds looser than the minus, so this is (height - albumSize) / 2,
				// which centres the cover vertically.
				int top = getHeight() - albumSize >> 1;
				child.layout(left, top, left + albumSize, top + albumSize);
				break;
			case artistDetailId:
				left = padding + albumSize;
				// The text column starts right after the cover with no gap and is a third of the
				// panel wide. The play control fills the rest, up to the right edge.
				child.layout(left, 0, left + parentWidth / 3, parentHeight);
				break;
			case playControlId:
				left = padding + albumSize + parentWidth / 3;
				child.layout(left, 0, parentWidth, parentHeight);
				break;

			default:
				break;
			}
		}
	}

	private void initService() {
		serviceBound = true;
		// Bind to Service
		if (MusicUtils.service == null) {
			MusicUtils.bindService(getContext(), serviceConnection);
		} else {
			musicPlayback = MusicUtils.service;
			connected = true;
		}

		if (playChangeReceiver == null) {
			playChangeReceiver = new PlayChangeReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					"toucher_theme_flatwp_media_play_changed");
			getContext().registerReceiver(playChangeReceiver, intentFilter);
		}
		scheduleRefresh();
	}

	ServiceConnection serviceConnection = new MusicServiceConnection(this);

	final void updateProgress() {
		try {
			if (playControl != null && musicPlayback != null) {
				long position = musicPlayback.getPosition();
				long duration = musicPlayback.getDuration();
				// A zero or negative duration shows an empty ring instead of dividing by it.
				if (duration > 0) {
					// Gives the share of the track played, truncated: position 30000 of 120000
					// gives (30000 + 0.1) / 120000 * 100 = 25.00008, so 25.
					int progress = (int) (((1.0 * position) + 0.1) / duration * 100);
					playControl.setProgress(progress);
				} else {
					playControl.setProgress(0);
				}
			}
		} catch (Exception e) {
			LogUtil.printException("MusicLayout", e);
		}
	}

	/**
	 * 更新播放状态
	 * 
	 * @throws RemoteException
	 */
	final void refreshPlaybackState() throws RemoteException {
		if (musicPlayback != null) {
			// The cached isPlaying later decides whether a play/pause click pauses or plays.
			isPlaying = musicPlayback.isPlaying();
			if (playControl != null) {
				playControl.setPlaying(isPlaying);
				updateProgress();
			}
			if (artistDetailView != null) {
				artistDetailView.setFirstText(musicPlayback.getTrackName());
				artistDetailView.setSecondText(musicPlayback.getArtistName());
				artistDetailView.setThirdText(musicPlayback.getAlbumName());
			}
			if (albumImage != null) {
				long trackIdTmp = musicPlayback.getAudioId();
				long albumIdTmp = musicPlayback.getAlbumId();
				// Artwork is fetched only when the track or album id changes. A missing bitmap
				// falls back to the no_album placeholder.
				if (trackId != trackIdTmp || albumId != albumIdTmp) {
					trackId = trackIdTmp;
					albumId = albumIdTmp;
					Bitmap bitmap = MusicUtils.getArtwork(getContext(),
							trackIdTmp, albumId);
					if (bitmap != null) {
						albumImage.setImageBitmap(bitmap);
					} else {
						albumImage.setImageResource(R.drawable.no_album);
					}
				}
			}
		}
	}

	void scheduleRefresh() {
		// Each call posts a new task, so several broadcasts in quick succession queue several
		// refreshes.
		postDelayed(new RefreshTask(this), 100);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until the service connects and after release. Ids 0, 1 and 2 are
		// MusicPlayControl's previous, next and play/pause buttons.
		if (connected && serviceBound) {
			switch (v.getId()) {
			case 0:// pre
				try {
					if (musicPlayback != null) {
						musicPlayback.previous();
					}
				} catch (RemoteException e) {
					LogUtil.printException("MusicLayout", e);
				}
				break;
			case 1:// post
				try {
					if (musicPlayback != null) {
						musicPlayback.next();
					}
				} catch (RemoteException e) {
					LogUtil.printException("MusicLayout", e);
				}
				break;
			case 2:// play or stop
				try {
					if (musicPlayback != null) {
						long[] ids = musicPlayback.getQueue();
						if (ids != null && ids.length > 0) {
							// Pausing stops the progress loop. Playing removes any pending REFRESH
							// before reposting, so only one loop runs.
							if (isPlaying) {
								musicPlayback.pause();
								progressHandler.removeMessages(REFRESH);
							} else {
								musicPlayback.play();
								progressHandler.removeMessages(REFRESH);
								progressHandler.sendEmptyMessageDelayed(REFRESH,
										5000);
							}
						} else {
							showToast(getResources().getString(
									R.string.music_list_is_empty));
						}
					}
				} catch (RemoteException e) {
					LogUtil.printException("MusicLayout", e);
				}
				break;
			default:
				break;
			}
		}
	}

	Toast toast;

	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		// The single Toast is reused: its text is replaced, any showing instance is cancelled, and
		// ToastTask shows it again 100 ms later.
		toast.cancel();
		this.postDelayed(new ToastTask(this), 100);
	}

	public void release() {
		albumImage = null;
		artistDetailView = null;
		playControl = null;
		// After this, musicPlayback is null and serviceBound is false. A RefreshTask still queued
		// then does nothing, and a later disconnect does not rebind.
		MusicUtils.unbindService(getContext());
		musicPlayback = null;
		serviceBound = false;
		if (playChangeReceiver != null) {
			getContext().unregisterReceiver(playChangeReceiver);
			playChangeReceiver = null;
		}
		if (progressHandler != null) {
			progressHandler.removeCallbacksAndMessages(null);
			progressHandler = null;
		}
		removeAllViews();
	}
}
