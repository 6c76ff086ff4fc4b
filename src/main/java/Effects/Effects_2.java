package Effects;

/**
 * Colour blends on ARGB pixel arrays, for tinting the sparkle and firework images.
 */
public class Effects_2 {

	/**
	 * Soft light of the colour (r, g, b) over every pixel, channel by channel, keeping each pixel's
	 * alpha: out = (1 - 2s) b^2 + 2 s b for blend s and base b in 0..1, so white stays white, black
	 * stays black and greys take the colour. Works in place and returns pixels.
	 */
	public static int[] applySoftLight(int r, int g, int b, int[] pixels) {
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			pixels[i] = (c & 0xff000000) | softLight(r, (c >> 16) & 0xff) << 16
					| softLight(g, (c >> 8) & 0xff) << 8 | softLight(b, c & 0xff);
		}
		return pixels;
	}

	private static int softLight(int blend, int base) {
		float s = blend / 255f, d = base / 255f;
		return Math.round(((1 - 2 * s) * d * d + 2 * s * d) * 255);
	}
}
