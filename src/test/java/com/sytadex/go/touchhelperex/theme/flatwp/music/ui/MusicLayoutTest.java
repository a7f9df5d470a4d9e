package com.sytadex.go.touchhelperex.theme.flatwp.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The music widget as a new user meets it: the panel's service loads the library, the widget
 * binds to the playback service, and its buttons are pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLayoutTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private MusicHost host;
	private MusicLayout layout;

	private void openWidget(int songs) throws Exception {
		host = new MusicHost(dir.getRoot(), songs);
		host.openPanel();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new MusicLayout(activity);
		activity.setContentView(layout);
		MusicHost.await(() -> layout.connected);
		MusicHost.idle(200);
	}

	/** Presses prev (0), next (1) or play (2) and lets the widget refresh. */
	private void press(int button) {
		((ViewGroup) layout.getChildAt(2)).getChildAt(button).performClick();
		MusicHost.idle(200);
	}

	private String line(String field) {
		return ReflectionHelpers.getField(layout.getChildAt(1), field);
	}

	@Test
	public void playPlaysSongOneAndShowsItsDetailsAndArt() throws Exception {
		openWidget(3);
		press(2);
		assertTrue(host.service.isPlaying());
		assertEquals("Song 1", line("firstText"));
		assertEquals("Artist 1", line("secondText"));
		assertEquals("Album 1", line("thirdText"));
		// Album 11's art, fetched by album id rather than by track id.
		ImageView album = (ImageView) layout.getChildAt(0);
		assertEquals(-1, shadowOf(album.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void nextShowsSongTwo() throws Exception {
		openWidget(3);
		press(2);
		press(1);
		assertEquals("Song 2", line("firstText"));
		assertEquals("Artist 2", line("secondText"));
		assertTrue(host.service.isPlaying());
		ImageView album = (ImageView) layout.getChildAt(0);
		assertEquals(R.drawable.no_album, shadowOf(album.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void previousOnSongOneToastsFirstSong() throws Exception {
		openWidget(3);
		press(0);
		assertEquals(host.app.getString(R.string.play_to_first_song), ShadowToast.getTextOfLatestToast());
		assertEquals("Song 1", line("firstText"));
	}

	@Test
	public void emptyLibraryToastsListIsEmpty() throws Exception {
		openWidget(0);
		press(2);
		assertEquals(host.app.getString(R.string.music_list_is_empty), ShadowToast.getTextOfLatestToast());
	}
}
