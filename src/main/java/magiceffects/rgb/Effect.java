package magiceffects.rgb;

import android.graphics.Bitmap;

/**
 * The colour tone tool's channel curve: one channel of the photo through a curve that lifts or
 * lowers the mid-tones and keeps black and white.
 */
public class Effect {

	/**
	 * Writes channel (1 red, 2 green, 3 blue) of current anew from the same channel of original,
	 * through out = in + (intensity - 127) sin(pi in / 255), kept in 0..255; 127 gives the photo
	 * back. The other two channels of current stay as they are. Returns current.
	 */
	public static Bitmap getChangedBitmap(Bitmap original, Bitmap current, int intensity, int channel) {
		int[] curve = new int[256];
		for (int in = 0; in < 256; in++) {
			double out = in + (intensity - 127) * Math.sin(Math.PI * in / 255);
			curve[in] = (int) Math.max(0, Math.min(255, Math.round(out)));
		}
		int shift = channel == 1 ? 16 : channel == 2 ? 8 : 0;
		int w = current.getWidth(), h = current.getHeight();
		int[] from = new int[w * h];
		int[] to = new int[w * h];
		original.getPixels(from, 0, w, 0, 0, w, h);
		current.getPixels(to, 0, w, 0, 0, w, h);
		for (int i = 0; i < to.length; i++) {
			int value = curve[(from[i] >> shift) & 0xff];
			to[i] = (to[i] & ~(0xff << shift)) | value << shift;
		}
		current.setPixels(to, 0, w, 0, 0, w, h);
		return current;
	}
}
