/*
 * Static slots shared across classes: an int id starting at 0 and a bitmap starting null.
 */
package com.branerix.fotoeditor.For_collages;

import android.graphics.Bitmap;

public class TransferBitmap {


    public static int arrayListId=0; 
	public static Bitmap bmpdraw=null;
}
