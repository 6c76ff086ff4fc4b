package com.branerix.fotoeditor.For_Magictools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pixellate tool's layer: size x size blocks of their average colour. */
@RunWith(RobolectricTestRunner.class)
public class BitmapFilterTest {

	@Test
	public void pixelateAveragesEachBlockAndLeavesTheSourceAlone() {
		// Five columns: red, blue, red, blue, white; three rows alike.
		Bitmap src = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
		int[] columns = { Color.RED, Color.BLUE, Color.RED, Color.BLUE, Color.WHITE };
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 3; y++) {
				src.setPixel(x, y, columns[x]);
			}
		}
		BitmapFilter.size = 2;
		Bitmap out = BitmapFilter.changeStyle(src, 6);
		assertEquals(5, out.getWidth());
		assertEquals(3, out.getHeight());
		int purple = Color.rgb(127, 0, 127);
		assertEquals(purple, out.getPixel(0, 0));
		assertEquals(purple, out.getPixel(3, 1));
		// The short last row and column are blocks of their own.
		assertEquals(purple, out.getPixel(1, 2));
		assertEquals(Color.WHITE, out.getPixel(4, 2));
		assertEquals(Color.RED, src.getPixel(0, 0));

		// A block as large as the picture gives one colour; size 0 copies.
		BitmapFilter.size = 40;
		assertEquals(Color.rgb(153, 51, 153), BitmapFilter.changeStyle(src, 6).getPixel(4, 0));
		BitmapFilter.size = 0;
		assertEquals(Color.BLUE, BitmapFilter.changeStyle(src, 6).getPixel(1, 0));
	}
}
