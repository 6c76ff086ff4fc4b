package com.branerix.fotoeditor.For_Magictools;

import android.graphics.Bitmap;

/**
 * Static slots for passing data between screens; SteamyGlass fills bitmap1.
 */
public class TransferUtilPhoto {

	public static Bitmap bitmap1;

	public static String string;

	/** ColorTone's photo before and after the channel curve. */
	public static Bitmap originalBmpRGB, currentBmpRGB;

}
