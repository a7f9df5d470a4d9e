/*
 * Wraps one MediaPlayer for the playback service and tracks whether the last open succeeded. open
 * resets the player, sets the source and prepares synchronously; on failure prepared stays false,
 * which isPrepared reports. Track completion goes through CompletionListener to the handler given
 * in setHandler.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.sytadex.go.utils.LogUtil;

import java.io.IOException;

class MediaPlayerWrapper 
{
	final TouchHelperMusicPlaybackService service;
	private MediaPlayer player;
	Handler handler;
	MediaPlayer.OnCompletionListener completionListener;
	/**
	 * True only after the latest open prepared without an exception; reset and release clear it.
	 */
	private boolean prepared;

	public MediaPlayerWrapper(TouchHelperMusicPlaybackService playbackService)
	{
		this.service = playbackService;
		this.player = new MediaPlayer();
		this.prepared = false;
		this.completionListener = new CompletionListener(this);
		// A partial wake lock keeps the CPU awake during playback.
		this.player.setWakeMode(this.service, PowerManager.PARTIAL_WAKE_LOCK);
		this.player.setOnCompletionListener(this.completionListener);
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void open(String path)
	{
		try
		{
			// setDataSource only works on a player in the idle state, so an earlier track has to
			// be reset away first.
			this.player.reset();
			this.player.setOnPreparedListener(null);
			if (path.startsWith("content://"))
			  this.player.setDataSource(this.service, Uri.parse(path));
			else {
			  this.player.setDataSource(path);
			}
			this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Blocking prepare: returns on the calling thread once the source is ready to play.
			this.player.prepare();
		}
		catch (IOException e)
		{
			// The player may be left partly configured here; the next open resets it again.
			this.prepared = false;
			return;
		}
		catch (IllegalArgumentException e)
		{
			this.prepared = false;
			return;
		}
		catch (IllegalStateException e)
		{
			this.prepared = false;
			return;
		}
		this.prepared = true;
	}

	public boolean isPrepared()
	{
		return this.prepared;
	}

	public void start() {
		
		this.player.start();
	}

	public void reset()
	{
		this.player.reset();
		this.prepared = false;
	}
	
	public void release()
	{
		reset();
		// After release this MediaPlayer cannot be used again; later calls on it throw
		// IllegalStateException.
		this.player.release();
	}

	public void pause()
	{
		this.player.pause();
	}

	public long getDuration()
	{
		return this.player.getDuration();
	}

	public long getPosition()
	{
		return this.player.getCurrentPosition();
	}

	public long seekTo(long position)
	{
		// The long is narrowed to int milliseconds, and the requested position is returned, not
		// the position actually reached.
		this.player.seekTo((int)position);
		return position;
	}

	public int getAudioSessionId()
	{
		return this.player.getAudioSessionId();
	}

	public void setVolume(float volume)
	{
		try{
		  // Same gain for left and right; errors such as calling on a released player are logged
		  // instead of thrown.
		  this.player.setVolume(volume, volume);
		}catch (Exception e) {
			LogUtil.printException("TouchHelperMusicPlaybackService", e);
		}
	}
}
