/*
 * Pairs a storage path with a state code, a selection flag that starts false, and a thumbnail that
 * starts null.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

@SuppressLint("Instantiatable")
public class CustomGallery {
	public String sdcardPath;
	public boolean isSelected = false; 
	private int state;
	public Bitmap thumbnail;
	public CustomGallery(String sdcardPath, int state){
		this.sdcardPath = sdcardPath;
		this.state = state;
	}
	
}
