package com.branerix.fotoeditor.Frame_Collages;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

/**
 * One gallery entry: file path, selection flag and an optional bitmap.
 */
@SuppressLint("Instantiatable")
public class CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false; 
	private int state;
	public Bitmap bb;
	public CustomGallery(String s, int state){
		sdcardPath = s;
		this.state = state;
	}
	
}
