/*
 * Renders the panel once for viewing. It starts KnobsActivity with a three-song media store and
 * runs every service the activity started, so the music queue fills. It then draws the window into
 * a PNG, with NATIVE graphics mode producing real pixels and the qualifiers fixing the window
 * size.
 */
package com.sytadex.go.touchhelperex.theme.knobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicHost;
import com.sytadex.go.touchhelperex.theme.flatwp.music.MusicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the host's part for KnobsActivity under Robolectric and writes the window
 * to target/panel.png. Run by the README's start command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class StartPanel {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A media store with three songs and the playback service that a bind reaches.
		File songs = new File("target/start-songs");
		songs.mkdirs();
		MusicHost music = new MusicHost(songs, 3);
		KnobsActivity activity = Robolectric.buildActivity(KnobsActivity.class)
				.create().start().resume().visible().get();
		Intent intent;
		// Services run in the order they were started, and starts they make themselves join the
		// queue; the playback service goes to MusicHost's own instance so a bind reaches that same
		// object, and all others are built by Robolectric.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			if (service.isInstance(music.service)) {
				music.service.onStartCommand(intent, 0, 1);
			} else {
				Robolectric.buildService(service, intent).create().startCommand(0, 1);
			}
		}
		// The queue must be loaded before the final idle and the draw, or the music view would
		// render empty.
		MusicHost.await(() -> MusicUtils.queue != null);
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// PNG is lossless, so the quality argument of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/panel.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/panel.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}
}
