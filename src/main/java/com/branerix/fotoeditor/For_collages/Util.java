package com.branerix.fotoeditor.For_collages;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the collage cells.
 */
public class Util {

	public static final int FLIP_VERTICAL = 0x01;
	public static final int FLIP_HORIZONTAL = 0x02;

	/** Returns a mirrored copy: 1 flips top to bottom, 2 left to right. */
	public static Bitmap flip(Bitmap src, int type) {
		Matrix matrix = new Matrix();
		if (type == FLIP_VERTICAL) {
			matrix.preScale(1.0f, -1.0f);
		} else if (type == FLIP_HORIZONTAL) {
			matrix.preScale(-1.0f, 1.0f);
		}
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
