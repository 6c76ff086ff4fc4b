/*
 * Static state shared with the ColorTone curve fragment, plus one call that reruns the channel
 * effect and shows the result in that fragment's image view.
 */
package com.branerix.fotoeditor.RGB;

import magiceffects.rgb.Effect;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;

public class ChangeRGBEffect {

	public static boolean clickedGreen = false, clickedBlue = false;
	public static float[][] RedXY = new float[2][2], GreenXY = new float[2][2],
			BlueXY = new float[2][2], RGBXY = new float[2][2];
	static float newValue;
	public static int checkValue = 0;
	/**
	 * Selected channel code, set by ColorTone: 1 is red, 2 is green, 3 is blue.
	 */
	public static int channel;

	public static void onTouchCanvas(int intensity) {
		Effect.getChangedBitmap(TransferUtilPhoto.originalBmpRGB,TransferUtilPhoto.currentBmpRGB, intensity, channel); 
		ColorTone.imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
	}

}
