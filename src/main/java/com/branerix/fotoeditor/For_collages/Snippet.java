package com.branerix.fotoeditor.For_collages;

import android.graphics.Bitmap;

/**
 * Image helpers. main is an empty entry point.
 */
public class Snippet {

	public static void main(String[] args) {
	}

	/**
	 * A blurred copy of src; src is left alone. Radius 0 gives an unblurred copy. The photo is first
	 * brought down to at most 200 pixels a side (the screens stretch the result anyway), then three
	 * box blurs each way approximate a gaussian of that radius, scaled to the smaller size.
	 */
	public static Bitmap GetBlurredBitmap(Bitmap src, int radius) {
		float scale = Math.min(1f, 200f / Math.max(src.getWidth(), src.getHeight()));
		int w = Math.max(1, Math.round(src.getWidth() * scale));
		int h = Math.max(1, Math.round(src.getHeight() * scale));
		Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int r = Math.round(radius * scale);
		if (r < 1) {
			return out;
		}
		int[] pixels = new int[w * h];
		int[] tmp = new int[w * h];
		out.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, tmp, w, h, r, 1, w);
			boxBlur(tmp, pixels, h, w, r, w, 1);
		}
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each run of len pixels (step apart, lines apart by stride) over 2r+1 neighbours. */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
		for (int line = 0; line < lines; line++) {
			int base = line * stride;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

}
