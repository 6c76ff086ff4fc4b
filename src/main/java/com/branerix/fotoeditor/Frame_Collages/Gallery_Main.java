package com.branerix.fotoeditor.Frame_Collages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Alphabet;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Icon;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Nature;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Number;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Religion;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Road_Signs;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Shapes;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker of PIP frames, magic effects and photo edit: it shows CustomGalleryFragment,
 * and its confirm hands the picked photo on to the feature that the flags name.
 */
public class Gallery_Main extends FragmentActivity {

	/** The picked photos' paths, in pick order. */
	public static List<String> ImageList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new CustomGalleryFragment()).commit();
		}
	}

	/**
	 * Called by the picker's confirm with one photo in ImageList. Magic mode sets pip_bln too, so
	 * ifmagic is checked first.
	 */
	void handOn() {
		String path = ImageList.get(0);
		if (Magic_MainActivity.ifmagic) {
			openMagicTool(path);
		} else if (PreMainActivity.if_edt) {
			openEditor(path);
		} else {
			openFrames(path);
		}
	}

	/** PIP: the photo becomes the frame screens' photo, then the category's screen opens. */
	void openFrames(String path) {
		DisplayMetrics display = getResources().getDisplayMetrics();
		Bitmap photo = decodeSampled(path, display.widthPixels, display.heightPixels);
		UserObject.setFullBitmap(photo);
		UserObject.setSecondBitmap(photo);
		UserObject.r_W_setId(0);
		// The categories in Magzine_Parser.arrayLista order, which UserObject.getId() indexes.
		Class<?>[] screens = { Gallery_Alphabet.class, Gallery_Nature.class, Gallery_Number.class, Gallery_Shapes.class,
				Gallery_Religion.class, Gallery_Road_Signs.class, Gallery_Icon.class };
		startActivity(new Intent(this, screens[UserObject.getId()]));
	}

	/** Magic: the photo, fitted to the screen, goes to the tool of Magic_MainActivity.effect. */
	void openMagicTool(String path) {
	}

	/** Edit: a working copy of the photo goes to the editor. */
	void openEditor(String path) {
	}

	/**
	 * Decodes the photo at path, downsampled by powers of two to the least size that still covers
	 * reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
