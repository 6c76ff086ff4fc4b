package com.branerix.fotoeditor.Pip_Effects_Related;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiMaskImageViewTest {

	/**
	 * Over the photo already drawn, the view keeps the photo where the mask is opaque, fills the
	 * rest of its own area with the background and leaves the canvas beyond it alone, whatever the
	 * canvas's size (a window or a capture).
	 */
	@Test
	public void keepsThePhotoInsideTheMaskAndTheBackgroundAroundItOverItsOwnArea() {
		Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 5; x++) {
				mask.setPixel(x, y, Color.WHITE);
			}
		}
		Bitmap frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap background = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.BLUE);
		MultiMaskImageView view = new MultiMaskImageView(RuntimeEnvironment.getApplication(), mask, frame, background);
		view.layout(0, 0, 100, 100);

		Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		screen.eraseColor(Color.RED);
		view.draw(new Canvas(screen));

		assertEquals(Color.RED, screen.getPixel(20, 50));
		assertEquals(Color.BLUE, screen.getPixel(80, 50));
		assertEquals(Color.RED, screen.getPixel(150, 150));
	}
}
