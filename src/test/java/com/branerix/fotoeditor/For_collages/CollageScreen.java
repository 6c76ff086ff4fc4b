package com.branerix.fotoeditor.For_collages;

import android.graphics.BitmapFactory;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** CollageFlow for tests in other packages: the collage screen as a new user reaches it. */
public class CollageScreen {

	/** Home, Collage, the banner at mode (0 grid, 1 free, 2 strip), n photos picked and confirmed. */
	public static Collage_MainActivity open(int mode, int n) throws Exception {
		Collage_MainActivity activity = CollageFlow.open(mode, n);
		settle();
		return activity;
	}

	/** The colour of the i-th picked photo (each is one colour). */
	public static int color(int i) {
		return BitmapFactory.decodeFile(Collage_MainActivity.ImageList.get(i)).getPixel(0, 0);
	}

	/** Lets the photo decoding in the background finish and its results reach the views. */
	public static void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}
}
