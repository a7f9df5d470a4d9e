package com.sytadex.go.touchhelperex.theme.flatwp.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;

import com.sytadex.go.touchhelperex.theme.flatwp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The playback service joined as the app joins it: bound through MusicUtils, fed by the panel's
 * library.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private MusicHost host;

	private void join() throws Exception {
		host = new MusicHost(dir.getRoot(), 3);
		MusicUtils.bindService(host.app, null);
		MusicHost.await(() -> MusicUtils.service != null);
		host.openPanel();
		assertEquals(1, host.service.getAudioId());
	}

	@Test
	public void completionMovesToNextSongAndRepeatOneReplaysIt() throws Exception {
		join();
		MusicUtils.service.play();
		MusicHost.idle(1100);
		assertEquals(2, host.service.getAudioId());
		assertTrue(host.service.isPlaying());
		MusicUtils.service.setRepeatOne(true);
		MusicHost.idle(1500);
		assertEquals(2, host.service.getAudioId());
		assertTrue(host.service.getPosition() < 1000);
	}

	@Test
	public void mediaButtonNextMovesOnUntilTheLastSong() throws Exception {
		join();
		Intent next = new Intent("toucher_theme_flatwp_media_button_event").putExtra("command", "next");
		host.app.sendBroadcast(next);
		MusicHost.idle(100);
		assertEquals(2, host.service.getAudioId());
		host.app.sendBroadcast(next);
		host.app.sendBroadcast(next);
		MusicHost.idle(100);
		assertEquals(3, host.service.getAudioId());
		assertEquals(host.app.getString(R.string.play_to_last_song), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void togglePauseRemembersThePositionForANewQueue() throws Exception {
		join();
		MusicUtils.service.play();
		MusicHost.idle(400);
		host.app.sendBroadcast(new Intent("toucher_theme_flatwp_media_button_event").putExtra("command", "togglepause"));
		MusicHost.idle(100);
		assertFalse(host.service.isPlaying());
		MusicUtils.service.open(new long[] { 2, 1 }, 1);
		MusicHost.idle(10);
		assertEquals(400, host.service.getPosition());
	}

	@Test
	public void hiddenOrDeletedFilePausesPlayback() throws Exception {
		join();
		MusicUtils.service.play();
		host.app.sendBroadcast(new Intent("toucher_theme_flatwp_audio_file_be_hide"));
		MusicHost.idle(100);
		assertFalse(host.service.isPlaying());
		MusicUtils.service.play();
		assertTrue(new File(host.service.getCurrentPath()).delete());
		MusicHost.await(() -> !host.service.isPlaying());
	}

	@Test
	public void changedLibraryReachesTheServiceAfterTwoSeconds() throws Exception {
		join();
		MusicHost.rows.remove(0);
		host.app.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
		MusicHost.idle(2100);
		MusicHost.await(() -> host.service.getQueue().length == 2);
		assertArrayEquals(new long[] { 2, 3 }, host.service.getQueue());
		assertEquals(2, host.service.getAudioId());
	}

	@Test
	public void proxyOverTheBinderAnswersAsTheLocalBinder() throws Exception {
		join();
		IMusicPlaybackService local = MusicPlaybackStub.asInterface(host.binder);
		IMusicPlaybackService proxy = new MusicPlaybackServiceProxy(host.binder);
		// The row whose file is missing stays out of the queue.
		assertArrayEquals(new long[] { 1, 2, 3 }, local.getQueue());
		assertArrayEquals(local.getQueue(), proxy.getQueue());
		assertEquals("Song 1", proxy.getTrackName());
		assertEquals(local.getTrackName(), proxy.getTrackName());
		proxy.open(new long[] { 3, 2 }, 1);
		assertEquals("Song 2", local.getTrackName());
		assertArrayEquals(new long[] { 3, 2 }, proxy.getQueue());
	}
}
