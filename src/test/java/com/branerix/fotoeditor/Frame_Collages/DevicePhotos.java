/*
 * Inserts solid-colour PNG photos into the MediaStore through the content resolver, so screens
 * that query device images find them. Each photo is a 640×480 bitmap written to its new row's
 * output stream. Its file path is then read back from the DATA column.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Adds photos of one colour each to the device's MediaStore, as a camera would. */
public class DevicePhotos {

	/** Returns the photos' paths (their "_data"), in the order given. */
	public static List<String> install(Context context, int... colors) throws Exception {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < colors.length; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// The insert creates the row first, and the returned content URI is where the image
			// bytes are then written.
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(colors[i]);
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The DATA column is read after writing because it holds the file path, which the
			// picker tests compare with the grid's listed paths.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			paths.add(cursor.getString(0));
			cursor.close();
		}
		return paths;
	}
}
