/*
 * Launches NoriPage through Robolectric's full start-up, lets the main looper run three seconds of
 * posted work, then draws the window's decor view with native graphics into a bitmap written as a
 * PNG. It prints the dealt syllables with the rotations and word index read from Config's static
 * fields, the picture's resource name, and whether the hint button shows.
 */
package com.obrenex.Nori;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts NoriPage the way Android starts it, with Robolectric as the host, saves the screen to
 * target/nori-page.png and prints what it shows. Run it with: mvn -B test -Dtest=NoriPageStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoriPageStart {
	@Test
	public void start() throws Exception {
		NoriPage page = Robolectric.buildActivity(NoriPage.class).setup().get();
		// The looper is paused, so delayed messages only run when idled; three seconds covers the
		// intro, after which NoriPageTest expects the buttons shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View screen = page.getWindow().getDecorView();
		// A real frame draws at the clock's time; views draw their animations' transformations at it.
		ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		// createBitmap throws on a zero width or height, so this relies on the window having been
		// laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/nori-page.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Gives the resource id the drawable was loaded from, which the print below turns back
		// into its entry name.
		int picture = shadowOf(((ImageView) page.findViewById(R.id.imgResult1)).getDrawable()).getCreatedFromResId();
		System.out.println("Word " + Config.CurrentWord + ": "
				+ ((TextView) page.findViewById(R.id.leftWord)).getText() + " (" + Config.LeftRotation + " degrees) "
				+ ((TextView) page.findViewById(R.id.rightWord)).getText() + " (" + Config.RightRotation + " degrees)");
		System.out.println("Picture: " + page.getResources().getResourceEntryName(picture));
		System.out.println("Buttons shown: " + (page.findViewById(R.id.btnHint).getVisibility() == View.VISIBLE));
		System.out.println("Screen saved to target/nori-page.png");
	}
}
