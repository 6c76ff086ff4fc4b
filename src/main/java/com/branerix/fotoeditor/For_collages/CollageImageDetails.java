/*
 * Holds static references that let collage classes share the image view being edited and its
 * drawable. clearImageInfo nulls the view and drawable references but leaves duplicateBitmap as it
 * is.
 */
package com.branerix.fotoeditor.For_collages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.branerix.fotoeditor.Collg_Strip.CollageTouchView;

public  class CollageImageDetails {
	
	public static Bitmap duplicateBitmap;
	
	public static CollageTouchView currentImageView;
	public static Drawable currentDrawable;
	
	public static ImageView duplicateImageView;
	
	
	public static void clearImageInfo()
	{
		currentImageView = null;
		currentDrawable = null;
		duplicateImageView = null;
	}

}
