package com.branerix.fotoeditor.For_Magictools;

import android.graphics.Bitmap;

/**
 * Picture filters for the pixellate tool. Style 6 pixelates: the picture is cut into size x size
 * blocks and each block takes its average colour.
 */
public class BitmapFilter {

	/** The block size in pixels for the pixelate style. */
	public static int size = 5;

	/** A new bitmap of src's size with the style applied; src is left as it is. */
	public static Bitmap changeStyle(Bitmap src, int style) {
		switch (style) {
		case 6:
			return pixelate(src, size);
		default:
			return src.copy(Bitmap.Config.ARGB_8888, true);
		}
	}

	private static Bitmap pixelate(Bitmap src, int block) {
		int w = src.getWidth(), h = src.getHeight();
		if (block < 1) {
			block = 1;
		}
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int top = 0; top < h; top += block) {
			int bottom = Math.min(top + block, h);
			for (int left = 0; left < w; left += block) {
				int right = Math.min(left + block, w);
				long a = 0, r = 0, g = 0, b = 0;
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						int c = pixels[y * w + x];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
					}
				}
				int n = (bottom - top) * (right - left);
				int average = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						pixels[y * w + x] = average;
					}
				}
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}
}
