package com.branerix.fotoeditor.For_Magictools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/** Walks a new user from home through Magic effects and the picker into a tool, and acts there. */
class MagicWalk {

	/** A 400 x 300 photo: red grows left to right, blue top to bottom, green stays 100. */
	static Bitmap gradient() {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 400; x++) {
				photo.setPixel(x, y, Color.rgb(x * 255 / 399, 100, y * 255 / 299));
			}
		}
		return photo;
	}

	/** Puts the photo on the device, picks it for the effect and returns the picker hosting the tool. */
	static Gallery_Main open(int effect, Bitmap photo) throws Exception {
		PreMainActivity.collg_bln = false;
		PreMainActivity.if_edt = false;
		Magic_MainActivity.ifmagic = false;
		Gallery_Main.ImageList.clear();
		TransferUtilPhoto.bitmap1 = null;
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream out = resolver.openOutputStream(uri);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_magic).performClick();
		Activity menu = Robolectric.buildActivity(Magic_MainActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.lst_vw)).performItemClick(effect);
		Gallery_Main picker = Robolectric.buildActivity(Gallery_Main.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		shadowOf((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(0);
		click(picker, R.id.btnGalleryOk);
		return picker;
	}

	static Fragment tool(Activity host) {
		return host.getFragmentManager().findFragmentByTag("NewFragmentTag");
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	static void click(Activity host, int id) {
		host.findViewById(id).performClick();
		settle();
	}

	/** Taps the item at pos of the sideways list with that id. */
	static void pick(Activity host, int list, int pos) {
		HorizontalListView strip = (HorizontalListView) host.findViewById(list);
		View item = strip.getChildAt(pos);
		tap(strip, item.getLeft() + item.getWidth() / 2f, item.getHeight() / 2f);
	}

	static void tap(View view, float x, float y) {
		drag(view, x, y, x, y);
	}

	/** A finger down at (x0, y0), moved in ten steps to (x1, y1) and lifted. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
		settle();
	}

	/** The screen as the user sees it. */
	static Bitmap look(Activity host) {
		View screen = host.getWindow().getDecorView();
		Bitmap seen = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(seen));
		return seen;
	}

	/** Taps Apply and returns the result handed to the save screen. */
	static Bitmap apply(Activity host) {
		click(host, R.id.applyLayout);
		return TransferUtilPhoto.bitmap1;
	}
}
