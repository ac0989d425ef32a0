/*
 * Launches the app from its launcher entry through Splash to the card display, draws the display's
 * decor view into an ARGB_8888 bitmap with native graphics, and writes it as
 * target/card-display.png.
 */
package com.jt.eBusiness_Card_Demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: launches it under Robolectric as Android starts a launcher activity and
 * writes a picture of the card display it opens. Left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

	@Test
	public void start() throws Exception {
		// The decor view's laid-out width and height set the size of the picture.
		View screen = launchFromSplash().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File out = new File("target/card-display.png").getAbsoluteFile();
		try (FileOutputStream png = new FileOutputStream(out)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Card display written to " + out);
	}
}
