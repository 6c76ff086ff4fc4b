package com.branerix.fotoeditor.effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the photo layer of the sparkle tool.
 */
public class Effects2 {

	/** The brightness slider's start, the middle of its 0..220: no change. */
	private static final int NEUTRAL = 110;

	/**
	 * A brightness filter for the slider position value: each channel is raised by value - 110
	 * (out of 255), so the slider's start leaves the photo as it is. The first argument is not
	 * used.
	 */
	public static ColorFilter adjustColor(int kind, int value) {
		float offset = value - NEUTRAL;
		ColorMatrix matrix = new ColorMatrix(new float[] {
				1, 0, 0, 0, offset,
				0, 1, 0, 0, offset,
				0, 0, 1, 0, offset,
				0, 0, 0, 1, 0 });
		return new ColorMatrixColorFilter(matrix);
	}
}
