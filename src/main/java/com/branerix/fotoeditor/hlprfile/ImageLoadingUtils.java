package com.branerix.fotoeditor.hlprfile;

import android.content.Context;

/**
 * Image loading helper held by the collage and perspective screens.
 */
public class ImageLoadingUtils {

	private final Context context;

	public ImageLoadingUtils(Context context) {
		this.context = context;
	}
}
