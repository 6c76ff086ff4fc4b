package com.branerix.fotoeditor.hlprfile;

import android.graphics.Bitmap;

/**
 * One photo slot's rectangle (X0, Y0) to (X1, Y1), and the state that the screens share: the
 * picked photo, the background, the open frame and the chosen category.
 */
public class UserObject {

	public float X0, Y0, X1, Y1;

	private static Bitmap fullBitmap, secondBitmap, backgroundBitmap;
	private static int id, frameId, backgroundId, resizingId;
	private static String fileLocation;

	public static Bitmap getFullBitmap() {
		return fullBitmap;
	}

	public static void setFullBitmap(Bitmap bitmap) {
		fullBitmap = bitmap;
	}

	public static Bitmap getSecondBitmap() {
		return secondBitmap;
	}

	public static void setSecondBitmap(Bitmap bitmap) {
		secondBitmap = bitmap;
	}

	public static Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	public static void setBackgroundBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}

	/** The PIP category or the collage mode. */
	public static int getId() {
		return id;
	}

	public static void setId(int value) {
		id = value;
	}

	/** The frame's index in the open category. */
	public static int getFrameId() {
		return frameId;
	}

	public static void setFrameId(int value) {
		frameId = value;
	}

	/** The background mode: 5 is the stored background, any other the blurred photo. */
	public static int getBackgroundId() {
		return backgroundId;
	}

	public static void setBackgroundId(int value) {
		backgroundId = value;
	}

	/** 111 sizes the frame layers from the ratio box. */
	public static int getResizingId() {
		return resizingId;
	}

	public static void setResizingId(int value) {
		resizingId = value;
	}

	/** Where the editor saved the photo. */
	public static String getFileLocation() {
		return fileLocation;
	}

	public static void setFileLocation(String location) {
		fileLocation = location;
	}
}
