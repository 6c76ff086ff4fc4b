/*
 * Pairs a bitmap with a frame id and a public address string; the no-argument constructor leaves
 * the bitmap null and the frame id 0.
 */
package com.branerix.fotoeditor.Pip_Effects_Related;

import android.graphics.Bitmap;

public class BitmapCollection {

	Bitmap bitmap;
	int frame_id;
	public String address;
	public BitmapCollection(Bitmap bitmap,int frame_id){
		this.bitmap=bitmap;
		this.frame_id=frame_id;
	}
	public BitmapCollection()
	{
		
	}
	public Bitmap getBitmap(){
		return this.bitmap;
	}
	public int getFrame_id() {
		return frame_id;
	}
	public void setFrame_id(int frame_id) {
		this.frame_id = frame_id;
	}

}
