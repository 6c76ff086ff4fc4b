package com.branerix.fotoeditor.Frame_Collages;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.branerix.fotoeditor.AviaryClass.NewActivityEffect;
import com.branerix.fotoeditor.For_Magictools.Firework;
import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.For_Magictools.MirrorFragment;
import com.branerix.fotoeditor.For_Magictools.PerspectiveFragment;
import com.branerix.fotoeditor.For_Magictools.PixellateDraw;
import com.branerix.fotoeditor.For_Magictools.SparkleDrawing;
import com.branerix.fotoeditor.For_Magictools.SteamyGlass;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Alphabet;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Icon;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Nature;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Number;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Religion;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Road_Signs;
import com.branerix.fotoeditor.Nav_Pages.Gallery_Shapes;
import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
		UserObject.setFrameId(0);
		// The categories in Magzine_Parser.categoryImages order, which UserObject.getId() indexes.
		Class<?>[] screens = { Gallery_Alphabet.class, Gallery_Nature.class, Gallery_Number.class, Gallery_Shapes.class,
				Gallery_Religion.class, Gallery_Road_Signs.class, Gallery_Icon.class };
		startActivity(new Intent(this, screens[UserObject.getId()]));
	}

	/** Magic: the photo, fitted to the screen, goes to the tool of Magic_MainActivity.effect. */
	void openMagicTool(String path) {
		// The tools lay the photo out at its pixel size between their header, option strip and
		// tool bar (48 + 64 + 56 dp).
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels - Math.round(168 * metrics.density);
		Bitmap photo = decodeSampled(path, width, height);
		float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
		UserObject.setFullBitmap(Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
				Math.round(photo.getHeight() * scale), true));
		Fragment[] tools = { new SparkleDrawing(), new Firework(), new SteamyGlass(), new PixellateDraw(),
				new PerspectiveFragment(), new MirrorFragment(), new ColorTone() };
		getFragmentManager().beginTransaction()
				.replace(R.id.fragFrames, tools[Magic_MainActivity.effect], "NewFragmentTag").commit();
		if (!Magic_MainActivity._session.isAdLoadedMAGIC_EFFECTS()) {
			Magic_MainActivity.interstitialAd.loadAd(Magic_MainActivity.adRequest);
		}
	}

	/**
	 * Edit: a working copy of the photo, in the app's folder, goes to the editor, which writes
	 * over it on Done and deletes it on cancel; the user's own photo stays as it is.
	 */
	void openEditor(String path) {
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/CRE_Photo_Editor/Download");
		folder.mkdirs();
		File copy = new File(folder, "aviary_" + System.currentTimeMillis() + ".jpg");
		try {
			Files.copy(new File(path).toPath(), copy.toPath());
		} catch (IOException e) {
			Toast.makeText(this, "Impossible to find image.", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(new Intent(this, NewActivityEffect.class).putExtra("IMAGE_DATA", copy.getAbsolutePath()));
	}

	/**
	 * Decodes the photo at path, downsampled by powers of two to the least size that still covers
	 * reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		return BitmapFactory.decodeFile(path, options);
	}

	/** The largest power of two that, dividing the decoded bounds, still covers reqWidth x reqHeight. */
	public static int sampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
