package com.branerix.fotoeditor.Pip_Effects_Related;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the save screen.
 */
public class FileUtils {

	/** Writes the bitmap as a PNG file at path; true when it was written. */
	public static boolean saveBitmapPNG(String path, Bitmap bmp) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
