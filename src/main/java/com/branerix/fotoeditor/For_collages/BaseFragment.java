package com.branerix.fotoeditor.For_collages;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;

import java.io.InputStream;

/**
 * Base of the collage fragments: decodes the picked photos at about the screen's size.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Decodes a file path or content Uri, downsampled by a power of two while the picture stays at
	 * least as large as the screen. Runs off the UI thread; null when the picture can't be read.
	 */
	public Bitmap compressImage(String imageUri) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(imageUri, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Gallery_Main.sampleSize(options, metrics.widthPixels, metrics.heightPixels);
		try {
			return decode(imageUri, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(String imageUri, BitmapFactory.Options options) {
		if (!imageUri.startsWith("content:")) {
			return BitmapFactory.decodeFile(imageUri, options);
		}
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse(imageUri));
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
