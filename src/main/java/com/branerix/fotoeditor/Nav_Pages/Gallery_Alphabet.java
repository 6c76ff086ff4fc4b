/*
 * Builds an alphabet-shaped photo frame around one picture held in UserObject, then lets the user
 * change its background (blurred photo, texture or solid color), border scale, crop, rotation,
 * flip and aspect ratio before capturing the result for the save screen. Every rebuild goes
 * through NewTask: it decodes the frame and mask resources for the current frame id, scales the
 * frame to the measured view size, and then, in a pre-draw callback, lays out one
 * CustomFrameLayout per coordinate rectangle and puts the photo into cell 0. viewWidth and
 * viewHeight must be measured by a pre-draw listener before a task runs, because the task divides
 * them by the frame size. The tab buttons share boolean flags that decide whether a click opens or
 * closes a panel, and for_visibility and for_visibilities reset panels and flags.
 */
package com.branerix.fotoeditor.Nav_Pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branerix.fotoeditor.Adapters.Bg_Adapter;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.For_aspect_Ratio.Resizing;
import com.branerix.fotoeditor.Frame_Collages.Controller;
import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.MainActivity;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.Pip_Effects_Related.MultiMaskImageView;
import com.branerix.fotoeditor.For_collages.Snippet;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Static fields such as bg_, body, cropImageView, resizing, frameLayout and addImageFront are
 * assigned in onCreate and then read from listeners, NewTask and onBackPressed, so they hold views
 * of the most recently created instance of this activity.
 */
@SuppressLint("NewApi")
public class Gallery_Alphabet extends FragmentActivity {

	/**
	 * Background panel; onBackPressed checks its visibility before any other panel.
	 */
	public static RelativeLayout bg_;
	/**
	 * Each tab flag is true while its panel is closed. A click on a closed tab opens it, sets its
	 * own flag false and sets the other tab flags back to true, so a second click on the same tab
	 * closes it.
	 */
	boolean shapeboolean = true;
	boolean bgboolean = true;
	boolean cropboolean = true;
	boolean ratioboolean = true;
	boolean editboolean = true;
	boolean rttboolean = true;
	boolean flipboolean = true;
	/**
	 * Counts 90-degree turns made by rotateImage; it is reset to 0 when it reaches 360 before the
	 * next 90 is added, so it goes 90, 180, 270, 360, then 90 again.
	 */
	int rotation = 0;
	/**
	 * Values accepted by flip(); any other type leaves the matrix as identity and yields an
	 * unflipped copy.
	 */
	public static final int FLIP_VERTICAL = 0x01;
	public static final int FLIP_HORIZONTAL = 0x02;
	/**
	 * Accumulated rotation in degrees for cell 0, grown by 0.4 on each slow-rotate click and never
	 * reset in this file.
	 */
	float angle = 0;
	public ViewFlipper ViewFlipper_bg;
	AdView adView;
	private HorizontalListView horizontalListView;
	private HorizontalListView bgclr_hrzItems;
	Spinner guidelinesSpinner;
	LinearLayout img_shps;
	LinearLayout img_Next;
	LinearLayout img_bg;
	LinearLayout img_crop;
	LinearLayout img_back;
	LinearLayout img_Apply;
	LinearLayout img_ratio;
	LinearLayout btn_Edit;
	LinearLayout btn_blur;
	LinearLayout btn_brdr;
	LinearLayout btn_txture;
	LinearLayout btn_bgColors;
	LinearLayout btn_flip;
	LinearLayout Btn_rotate_slow;
	LinearLayout btn_rotate_at_90;
	TextView ttl;
	public static CropImageView cropImageView;
	public static Resizing resizing;
	private ImageView mImageTemp;
	public static RelativeLayout addImageFront;
	public static RelativeLayout body;
	public static RelativeLayout img;
	FrameLayout crop_thngs;
	/**
	 * Replaced by a new list each time a NewTask's pre-draw callback lays out the cells; setImage
	 * and rotateImageSlow look up cell 0 in it.
	 */
	ArrayList<CustomFrameLayout> customFrameLayouts;
	public static RelativeLayout rl_changeBorder;
	public static RelativeLayout frameLayout;
	FrameLayout btn_Ratio;
	Button btn_sqaure;
	Button btn_1;
	Button btn_2;
	Button btn_3;
	Button btn_4;
	/**
	 * Solid-color background of 400x400 made by the color list; bitmap12 below is the texture
	 * background of the same size.
	 */
	Bitmap bitmap1;
	Bitmap bitmap12;
	FrameLayout bg_thngs;
	public static int defStyle;
	public static AttributeSet attrs;
	/**
	 * Copy of body's drawing cache taken when Next is pressed and handed to the save screen
	 * through TransferUtilPhoto.
	 */
	Bitmap capturedScreen;
	Bitmap croppedImage;
	ProgressDialog dialog;
	List<String> list;
	DiscreteSeekBar for_blr;
	DiscreteSeekBar for_brdr;
	Drawable drwbl_crpdImage;
	Bitmap btmp_toshw;
	Bitmap bitmap_tocrop;
	ImageButton hzl_btn;
	private HorizontalListView hzl_lst_vw_fortxtures;
	public Matrix matrix1;
	FrameLayout txture_thngs;
	ImageView btn_sttng;
	ImageView add_temp_image;
	Bitmap scaled_bitmap1;
	Bitmap scaled_bitmap;
	ImageView iv_black;
	ImageView iv_white;
	/**
	 * Replaced by each NewTask in onPostExecute; the background handlers call changeBgImage on
	 * whichever instance is current.
	 */
	MultiMaskImageView multiMaskImageView;
	/**
	 * Measured size of body, written only inside pre-draw listeners and read by
	 * NewTask.doInBackground to pick the frame scale.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * Blur radius for the blurred-photo background; it starts at 20, is updated when the blur
	 * slider is released, and is reused on every rebuild.
	 */
	public int blr_value = 20;
	SeekBar aspectRatioYSeekBar;
	SeekBar aspectRatioXSeekBar;
	/**
	 * Set by any ratio button; the next shape pick then shows a short loading dialog and clears
	 * it.
	 */
	boolean isratiobtnclkd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags and requestWindowFeature come before setContentView, because Android
		// rejects requesting window features after content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nature_activity);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		img_shps = (LinearLayout) findViewById(R.id.alpha_shapes);
		img_shps.setVisibility(View.VISIBLE);
		ttl = (TextView) findViewById(R.id.ttl);

		ttl.setText("Alphabets Frames");
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		// The border slider ranges from 0 to 50 and starts at 1, which the listener below turns
		// into a scale of 0.99.
		for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
		for_brdr.setMax(50);
		for_brdr.setProgress(1);

		// The blur slider uses the same 0 to 50 range; its value becomes the blur radius only when
		// the thumb is released.
		for_blr = (DiscreteSeekBar) findViewById(R.id.for_blr);
		for_blr.setMax(50);
		for_blr.setProgress(1);

		txture_thngs = (FrameLayout) findViewById(R.id.txture_thngs);
		bg_ = (RelativeLayout) findViewById(R.id.bg_);
		mImageTemp = (ImageView) findViewById(R.id.addImageTemp);
		addImageFront = (RelativeLayout) findViewById(R.id.addImageFront);
		body = (RelativeLayout) findViewById(R.id.baseLayout);
		btn_Ratio = (FrameLayout) findViewById(R.id.ratio_thngs);
		frameLayout = (RelativeLayout) findViewById(R.id.addFrame);
		img_Next = (LinearLayout) findViewById(R.id.for_next);
		img_bg = (LinearLayout) findViewById(R.id.bg_color_options);
		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		iv_black = (ImageView) findViewById(R.id.iv_black);
		iv_white = (ImageView) findViewById(R.id.iv_white);
		rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
		resizing = (Resizing) findViewById(R.id.aspect_ratios);
		crop_thngs = (FrameLayout) findViewById(R.id.crop_thngs);
		bg_thngs = (FrameLayout) findViewById(R.id.bg_thngs);
		ViewFlipper_bg = (ViewFlipper) findViewById(R.id.ViewFlipper_bg);
		hzl_lst_vw_fortxtures = (HorizontalListView) findViewById(R.id.txture_hrzItems);
		horizontalListView = (HorizontalListView) findViewById(R.id.hrzItems);
		bgclr_hrzItems = (HorizontalListView) findViewById(R.id.bgclr_hrzItems);
		hzl_btn = (ImageButton) findViewById(R.id.hzl_btn);
		// In this file the second bitmap is set only here, so the crop editor in on_Edit_Clk
		// always starts from the picture as it was when this screen opened.
		UserObject.setSecondBitmap(UserObject.getFullBitmap());
		// The interstitial is requested only when the session reports that the PIP ad is not
		// already loaded.
		if (!MainActivity._session.isAdLoadedPIP()) {
			MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
		}

		// The banner is paused and resumed with the activity in onPause and onResume.
		adView = (AdView) findViewById(R.id.adBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Get tracker.
		Tracker t = ((Controller) getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);

		// Enable Advertising Features.
		t.enableAdvertisingIdCollection(true);

		t.setScreenName("Alphabets Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// Body has no measured size during onCreate, so the first build waits for the first
		// pre-draw pass. The listener removes itself and returns true, so it runs once and lets
		// that frame draw.
		ViewTreeObserver vto = body.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				body.getViewTreeObserver().removeOnPreDrawListener(this);

				viewWidth = body.getMeasuredWidth();
				viewHeight = body.getMeasuredHeight();
				// Builds entry 0 of the three parallel tables directly, without reading
				// UserObject.getFrameId().
				new NewTask(Magzine_Parser.frames_mask_Alpha[0], Magzine_Parser.frames_alpha[0],
						Magzine_Parser.Frams_Cordinates_alpha[0]).execute();
				return true;
			}
		});
		// Shapes tab: it clears background sub-panels, closes the other tab panels and toggles the
		// shape list.
		img_shps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for_visibilities();

				body.setVisibility(View.VISIBLE);
				btn_Ratio.setVisibility(View.GONE);
				crop_thngs.setVisibility(View.GONE);
				bg_thngs.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
				img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
				img_shps.setBackgroundColor(Color.parseColor("#33786b"));
				img_crop.setBackgroundColor(Color.parseColor("#44a692"));
				img_bg.setBackgroundColor(Color.parseColor("#44a692"));

				// Opening creates a fresh adapter over the mask table and resets the background
				// flipper to its first child.
				if (shapeboolean) {
					horizontalListView.setVisibility(View.VISIBLE);
					GShapes_Adapter adapter = new GShapes_Adapter(getApplicationContext(),
							Magzine_Parser.frames_mask_Alpha);
					horizontalListView.setAdapter(adapter);

					ViewFlipper_bg.setDisplayedChild(0);
					shapeboolean = false;
					bgboolean = true;
					ratioboolean = true;
					cropboolean = true;
				} else {
					// Closing hides only the list; the other flags keep the values they had.
					body.setVisibility(View.VISIBLE);
					horizontalListView.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color.parseColor("#44a692"));
					shapeboolean = true;
				}

			}

		});
		// The clicked position indexes three parallel tables (masks, frames and coordinate
		// strings), so every position in the list must be valid in all three.
		horizontalListView.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


				// After a ratio button was used, the pick shows a loading dialog that a Handler
				// dismisses after 300 ms; the dialog is not tied to the task's completion.
				if (isratiobtnclkd) {
					final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
					dialog.setMessage("Loading...");
					dialog.show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							// Dismiss the Dialog
							dialog.dismiss();

						}
					}, 300);
					horizontalListView.setVisibility(View.GONE);
					shapeboolean = false;
					ratioboolean = true;

					UserObject.setFrameId(position);
					// Both branches put the ratio back to 1:1 but leave UserObject's resizing id
					// alone, so onPostExecute still picks its layout path from the last ratio
					// button pressed; the task also reuses the last measured viewWidth and
					// viewHeight.
					resizing.setRatio(1, 1);
					new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
							Magzine_Parser.frames_alpha[UserObject.getFrameId()],
							Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
					horizontalListView.setVisibility(View.VISIBLE);
					isratiobtnclkd = false;
				} else {
					horizontalListView.setVisibility(View.GONE);
					shapeboolean = false;
					ratioboolean = true;

					UserObject.setFrameId(position);
					resizing.setRatio(1, 1);

					new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
							Magzine_Parser.frames_alpha[UserObject.getFrameId()],
							Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();

					horizontalListView.setVisibility(View.VISIBLE);
				}
			}
		}));

		// Background tab: the first click shows the background panel with the flipper at its menu
		// child, and the next click closes it or steps the flipper back.
		img_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bgboolean) {
					body.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					img_bg.setBackgroundColor(Color.parseColor("#33786b"));
					img_crop.setBackgroundColor(Color.parseColor("#44a692"));
					btn_Ratio.setVisibility(View.GONE);
					horizontalListView.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color.parseColor("#44a692"));
					img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
					crop_thngs.setVisibility(View.GONE);
					bg_.setVisibility(View.VISIBLE);
					for_visibilities();
					bg_thngs.setVisibility(View.VISIBLE);

					bgboolean = false;
					shapeboolean = true;
					ratioboolean = true;
					cropboolean = true;
				} else {
					// Closing hides bg_ right away; if a sub-panel is showing, the flipper also
					// steps back one child to the menu.
					body.setVisibility(View.VISIBLE);
					bg_.setVisibility(View.INVISIBLE);

					if (ViewFlipper_bg.getDisplayedChild() == 0) {
						bg_.setVisibility(View.INVISIBLE);
						for_visibilities();

					} else {
						if (ViewFlipper_bg.getDisplayedChild() > 0) {
							ViewFlipper_bg.showPrevious();
							for_visibilities();
							img_bg.setBackgroundColor(Color.parseColor("#44a692"));
						}
					}

					bgboolean = true;

					img_bg.setBackgroundColor(Color.parseColor("#44a692"));

				}
			}

		});

		// The blur, texture, color and border buttons share a pattern: from the menu child (index
		// 0) they advance the flipper once, so repeated clicks never go past the first sub-panel.
		btn_blur = (LinearLayout) findViewById(R.id.btn_blur);

		btn_blur.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					for_blr.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
				}
				// Background id 11 marks a blurred-photo background; onPostExecute rebuilds any id
				// other than 5 this way, using blr_value.
				multiMaskImageView.changeBgImage(
						Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
				UserObject.setBackgroundId(11);
			}
		});
		// The blur is recomputed only when the thumb is released, not on every progress step,
		// because onProgressChanged is empty.
		for_blr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {


			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				multiMaskImageView
						.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), seekBar.getProgress()));
				// The radius is stored after applying it, so later NewTask rebuilds reproduce the
				// same blur.
				blr_value = seekBar.getProgress();
				UserObject.setBackgroundId(11);
			}
		});

		btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
		btn_txture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ViewFlipper_bg.getDisplayedChild() == 0) {

					ViewFlipper_bg.showNext();
					hzl_lst_vw_fortxtures.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);

				}
				Bg_Adapter adapter = new Bg_Adapter(getApplicationContext(), Magzine_Parser.txture_img);
				hzl_lst_vw_fortxtures.setAdapter(adapter);
			}
		});
		hzl_lst_vw_fortxtures.setOnItemClickListener((new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View v, int pos, long arg3) {
				// Background id 5 tells onPostExecute to reuse UserObject's background bitmap with
				// a blur radius of 0.
				UserObject.setBackgroundId(5);

				// The texture is scaled to 400x400, and then the whole canvas is painted with a
				// repeating shader of the unscaled texture. A 100x100 texture, for example, gives
				// 4x4 tiles; where it is opaque, the scaled copy underneath is fully covered.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Magzine_Parser.txture_img[pos]);
				bitmap12 = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
				Canvas canvas = new Canvas(bitmap12);
				Paint p = new Paint();
				p.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				p.setAntiAlias(true);
				canvas.drawRect(0, 0, 400, 400, p);
				multiMaskImageView.changeBgImage(bitmap12);
				UserObject.setBackgroundBitmap(bitmap12);
				body.invalidate();
				resizing.invalidate();

			}
		}));
		btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
		btn_bgColors.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ViewFlipper_bg.getDisplayedChild() == 0) {

					ViewFlipper_bg.showNext();
					bgclr_hrzItems.setVisibility(View.VISIBLE);
					hzl_btn.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);

				}
				ColorSelectorAdapter adapter1 = new ColorSelectorAdapter(getApplicationContext());
				bgclr_hrzItems.setAdapter(adapter1);
			}
		});
		bgclr_hrzItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				UserObject.setBackgroundId(5);

				// hex2Rgb is called once per channel on the same entry, and indices 0, 1 and 2
				// give red, green and blue.
				int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
				int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
				int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];
				bitmap1 = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap1);
				// An alpha of 225 out of 255 makes the solid background about 88% opaque rather
				// than fully solid.
				canvas.drawARGB(225, r, g, b);
				multiMaskImageView.changeBgImage(bitmap1);
				UserObject.setBackgroundBitmap(bitmap1);

			}
		});
		// Restores the blurred-photo background with the current radius and records the full photo
		// as the background bitmap with id 11.
		hzl_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				multiMaskImageView.changeBgImage(
						Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
				UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
				UserObject.setBackgroundId(11);

			}
		});
		btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
		btn_brdr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the border slider panel; the blur slider is hidden so that only one slider
				// is on screen.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {

					ViewFlipper_bg.showNext();
					rl_changeBorder.setVisibility(View.VISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
					for_brdr.setVisibility(View.VISIBLE);

				}
			}
		});

		// The body color shows around the frame when the border slider shrinks it; the chosen
		// swatch gets a highlight color and the other one is restored.
		iv_black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				body.setBackgroundColor(Color.BLACK);
				iv_white.setBackgroundColor(Color.WHITE);
				iv_black.setBackgroundColor(Color.parseColor("#ffec09"));

			}
		});
		iv_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				body.setBackgroundColor(Color.WHITE);
				iv_black.setBackgroundColor(Color.parseColor("#000000"));
				iv_white.setBackgroundColor(Color.parseColor("#ffec09"));

			}
		});
		for_brdr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
				// Scale is (100 - progress) / 100: progress 1 gives 0.99, 20 gives 0.80 and 50
				// gives 0.50. Progress 0 would give 1.0, which fails the test and reaches the else
				// branch.
				float scale = (float) (100 - seekBar.getProgress()) / 100;
				if (scale <= 0.99f) {
					// setScaleX and setScaleY need API 11 or later. The frame image, the photo
					// cells and the background layer are scaled together so that they stay
					// aligned.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mImageTemp.setScaleX(scale);
						mImageTemp.setScaleY(scale);
						addImageFront.setScaleX(scale);
						addImageFront.setScaleY(scale);
						frameLayout.setScaleX(scale);
						frameLayout.setScaleY(scale);
					}

				} else {

					// Progress 0 pins the views at 0.99, as progress 1 does above.
					if (seekBar.getProgress() == 0) {
						mImageTemp.setScaleX(0.99f);
						mImageTemp.setScaleY(0.99f);
						addImageFront.setScaleX(0.99f);
						addImageFront.setScaleY(0.99f);
						frameLayout.setScaleX(0.99f);
						frameLayout.setScaleY(0.99f);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
			}
		});

		// Crop tab: it shows the crop tools, closes the other panels and flags, and resets the
		// background flipper.
		img_crop = (LinearLayout) findViewById(R.id.crop_options);
		img_crop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cropboolean) {
					img_crop.setBackgroundColor(Color.parseColor("#33786b"));
					btn_Ratio.setVisibility(View.GONE);
					horizontalListView.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color.parseColor("#44a692"));
					img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
					img_bg.setBackgroundColor(Color.parseColor("#44a692"));
					crop_thngs.setVisibility(View.VISIBLE);
					bg_.setVisibility(View.GONE);
					bg_thngs.setVisibility(View.GONE);

					// The flipper goes back to its menu child so that reopening the background tab
					// starts from the menu.
					ViewFlipper_bg.setDisplayedChild(0);

					cropboolean = false;
					bgboolean = true;
					shapeboolean = true;
					ratioboolean = true;
				} else {
					img_crop.setBackgroundColor(Color.parseColor("#44a692"));
					crop_thngs.setVisibility(View.GONE);
					cropImageView.setVisibility(View.GONE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					cropboolean = true;
					body.setVisibility(View.VISIBLE);

				}

			}

		});
		// Edit opens the crop view over a hidden body with Apply in place of Next; a second click
		// closes it without changing the photo.
		btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
		btn_Edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editboolean) {

					img_Apply.setVisibility(View.VISIBLE);
					body.setVisibility(View.INVISIBLE);
					img_Next.setVisibility(View.GONE);
					cropImageView.setVisibility(View.VISIBLE);
					on_Edit_Clk();
					editboolean = false;
					cropboolean = false;

				} else {
					cropImageView.setVisibility(View.GONE);
					body.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					editboolean = true;

				}

			}
		});

		// Rotates the stored photo by 90 degrees and rebuilds the frame through rotateImage.
		btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
		btn_rotate_at_90.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				rotateImage();
				body.setVisibility(View.INVISIBLE);
				body.setVisibility(View.VISIBLE);

			}
		});

		// Turns only cell 0's view by a small step; the photo bitmap itself is not changed.
		Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
		Btn_rotate_slow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cropImageView.setVisibility(View.GONE);
				body.setVisibility(View.VISIBLE);
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);

				rotateImageSlow();
			}

		});

		btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
		btn_flip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				// flip() writes the mirrored copy into UserObject, and the task that follows reads
				// it from there when setImage runs.
				flip(UserObject.getFullBitmap(), FLIP_HORIZONTAL);
				new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
						Magzine_Parser.frames_alpha[UserObject.getFrameId()],
						Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
			}
		});

		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		img_ratio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				crop_thngs.setVisibility(View.GONE);
				horizontalListView.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
				// Opening re-registers the five ratio button listeners through onratioItemclk;
				// setOnClickListener replaces any earlier listener, so each button keeps only one.
				if (ratioboolean) {
					btn_Ratio.setVisibility(View.VISIBLE);
					body.setVisibility(View.VISIBLE);
					img_shps.setBackgroundColor(Color.parseColor("#44a692"));
					img_ratio.setBackgroundColor(Color.parseColor("#33786b"));
					img_crop.setBackgroundColor(Color.parseColor("#44a692"));
					img_bg.setBackgroundColor(Color.parseColor("#44a692"));

					onratioItemclk();
					for_visibilities();
					ViewFlipper_bg.setDisplayedChild(0);

					cropboolean = true;
					bgboolean = true;
					shapeboolean = true;
					ratioboolean = false;

				} else {

					body.setVisibility(View.VISIBLE);
					btn_Ratio.setVisibility(View.GONE);
					ratioboolean = true;

					img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
				}
			}

		});
		// Apply crops and rebuilds through on_ApplyClk, and then restores Next in place of Apply.
		img_Apply = (LinearLayout) findViewById(R.id.Apply);
		img_Apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				on_ApplyClk();
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
			}
		});
		img_back = (LinearLayout) findViewById(R.id.for_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		img_Next = (LinearLayout) findViewById(R.id.for_next);
		img_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old cache is destroyed first so that the capture shows the current state,
				// and for_visibilities makes sure body is visible.
				body.destroyDrawingCache();
				for_visibilities();
				body.setDrawingCacheEnabled(true);
				body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				// The cache is copied into a mutable ARGB_8888 bitmap so that the capture is
				// separate from the drawing cache that the next press destroys.
				capturedScreen = body.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

				TransferUtilPhoto.bitmap1 = capturedScreen;
				Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
				startActivity(intent);
			}

		});

	}

	/**
	 * Rotates UserObject's full bitmap 90 degrees clockwise, so 100x200 becomes 200x100. The task
	 * is started before setFullBitmap, but setImage reads the photo later in a pre-draw callback,
	 * after this method has returned, so the rotated bitmap is the one placed in the cell.
	 */
	public void rotateImage() {
		scaled_bitmap = UserObject.getFullBitmap();
		if (rotation == 360) {
			rotation = 0;
		}
		rotation = rotation + 90;
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		Log.e("on rtt", scaled_bitmap.getHeight() + "m rttng");
		Log.e("on rttt", scaled_bitmap.getWidth() + "m rttng");

		scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(), scaled_bitmap.getHeight(),
				matrix, true);
		new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
				Magzine_Parser.frames_alpha[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
		UserObject.setFullBitmap(scaled_bitmap1);

	}

	/**
	 * Only the cell whose id is 0 turns. A cell rebuilt by a later task starts unrotated, and the
	 * next click jumps it to the accumulated angle plus 0.4.
	 */
	@SuppressLint("NewApi")
	public void rotateImageSlow() {
		for (CustomFrameLayout customFrameLayout1 : customFrameLayouts) {
			if (customFrameLayout1.getFrame_id() == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					angle = angle + 0.4f;
					customFrameLayout1.setRotation(angle);
				}
			}
		}
	}

	/**
	 * preScale(-1, 1) mirrors left to right and preScale(1, -1) top to bottom. Two separate copies
	 * are made: one is stored in UserObject and the other is returned.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		Matrix matrix = new Matrix();
		if (type == FLIP_VERTICAL) {
			matrix.preScale(1.0f, -1.0f);
		} else if (type == FLIP_HORIZONTAL) {
			matrix.preScale(-1.0f, 1.0f);
		}

		UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * Rebuilds the frame: onPreExecute decodes the resources, doInBackground scales the frame to
	 * viewWidth by viewHeight, and onPostExecute installs the background layer and lays out the
	 * photo cells once the next layout pass gives real sizes.
	 */
	class NewTask extends AsyncTask<String, Void, Void> {
		/**
		 * Rectangles of the photo cells in view pixels, replaced by every call to
		 * findDimensionListFrontImage.
		 */
		ArrayList<UserObject> allCoordinatesLists = new ArrayList<UserObject>();
		int maskImage;
		/**
		 * Comma-separated rectangles, each written as x0:y0:x1:y1 in the pixel space of the
		 * unscaled frame image.
		 */
		String cordinate;
		// Each task keeps its own frame, mask and frame size, so a task started while another
		// still runs cannot swap them under it.
		Bitmap mask_bitmap, frame_bitmap;
		/**
		 * Size of the frame image before scaling; the pre-draw callback divides measured sizes by
		 * it to map rectangles onto the screen.
		 */
		float previousBitmapWidth, previousBitmapHeight;
		int frameImage;

		public NewTask(int maskImage, int frameImage, String cordinates) {
			allCoordinatesLists.clear();
			this.maskImage = maskImage;
			this.frameImage = frameImage;
			this.cordinate = cordinates;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// execute() runs this on the calling thread. doInBackground then reads the decoded
			// bitmaps from the task's own fields.
			mask_bitmap = BitmapFactory.decodeResource(getResources(),
					this.maskImage);

			frame_bitmap = BitmapFactory.decodeResource(getResources(),
					this.frameImage);
			Log.e("check", "im in preexecute");
		}

		@Override
		protected Void doInBackground(String... params) {

			// These fields are read before frame_bitmap is replaced by its scaled copy, so they
			// keep the unscaled size.
			previousBitmapWidth = frame_bitmap.getWidth();
			previousBitmapHeight = frame_bitmap.getHeight();
			Log.e("previousBitmapWidth", previousBitmapWidth + "");
			Log.e("previousBitmapheight", previousBitmapHeight + "");

			// viewWidth and viewHeight must already hold a measured, non-zero size, because a zero
			// scale would ask createBitmap for an empty bitmap, which it rejects.
			float scaleX = viewWidth / previousBitmapWidth;
			float scaleY = viewHeight / previousBitmapHeight;
			Log.e("scaleX", scaleX + "");
			Log.e("scaleY", scaleY + "");
			Matrix matrix = new Matrix();
			// The larger factor is used on both axes so that the frame covers the view. A 500x1000
			// frame in a 1000x1000 view gives scaleX 2 and scaleY 1, so the frame becomes
			// 1000x2000 and overflows vertically.
			if (scaleX > scaleY) {
				// Here we are finding maximum scaling factor means which
				// scaling factor is largest.
				matrix.setScale(scaleX, scaleX);
				frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(),
						frame_bitmap.getHeight(), matrix, true);

				float[] f = new float[9];
				matrix.getValues(f);

				// Extract the offset on each direction
				float dx = f[Matrix.MTRANS_X];
				float dy = f[Matrix.MTRANS_Y];

				// These rectangles are provisional; the pre-draw callback in onPostExecute
				// replaces them using per-axis scales from the measured view.
				this.allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleX, this.cordinate);

			} else {

				// Here we are finding maximum scaling factor means which
				// scaling factor is largest.
				matrix.setScale(scaleY, scaleY);
				frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(),
						frame_bitmap.getHeight(), matrix, true);
				float[] f = new float[9];
				matrix.getValues(f);
				// Extract the offset on each direction
				float dx = f[Matrix.MTRANS_X];
				float dy = f[Matrix.MTRANS_Y];
				this.allCoordinatesLists = findDimensionListFrontImage(scaleY, scaleY, this.cordinate);

			}
			return null;
		}

		/**
		 * Runs on the UI thread: it shows the scaled frame in mImageTemp and builds a new
		 * background layer. It then waits for the next pre-draw pass to size the containers and
		 * create one cell per rectangle.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mImageTemp.setImageBitmap(frame_bitmap);
			mImageTemp.invalidate();
			// Id 5 means a texture or color bitmap chosen by the user, used unblurred (radius 0);
			// any other id blurs the full photo by blr_value.
			if (UserObject.getBackgroundId() == 5) {

				multiMaskImageView = new MultiMaskImageView(Gallery_Alphabet.this, mask_bitmap, frame_bitmap,
						Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));
			} else {
				multiMaskImageView = new MultiMaskImageView(Gallery_Alphabet.this, mask_bitmap, frame_bitmap,
						Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
			}
			// Resizing id 111, set by every ratio button except square, measures body; otherwise
			// the size comes from mImageTemp, which now holds the scaled frame.
			if (UserObject.getResizingId() == 111) {
				ViewTreeObserver vtos = body.getViewTreeObserver();
				vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself, so the layout below runs once per task.
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						int measuredHeight = body.getMeasuredHeight();
						int measuredWidth = body.getMeasuredWidth();
						// Dropping the old views first means only the newest background layer
						// stays under the frame.
						frameLayout.removeAllViews();
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout.getLayoutParams())
								.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor(Color.TRANSPARENT);
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();
						addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront.getLayoutParams())
								.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor(Color.TRANSPARENT);
						addImageFront.invalidate();
						// Per-axis scaling stretches rectangles to the measured box. For example,
						// with a 500x500 frame, a 1000x800 box and the rectangle 100:100:300:400,
						// the cell is 400x480 at margins (200, 160).
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleY, cordinate);
						// A new list replaces the old one, and addImageFront drops the old cells,
						// so cells from earlier tasks disappear from the screen and from the list.
						customFrameLayouts = new ArrayList<>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();
						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(
									getApplicationContext(), Gallery_Alphabet.this);
							float X0 = allCoordinatesLists.get(i).X0;
							float Y0 = allCoordinatesLists.get(i).Y0;
							float X1 = allCoordinatesLists.get(i).X1;
							float Y1 = allCoordinatesLists.get(i).Y1;

							float width = X1 - X0;
							float height = Y1 - Y0;
							// The position is cut to whole pixels, while width and height stay as
							// floats for the photo scaling in setBitmapInCollageView1.
							customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
									(int) height);
							layoutParams.setMargins((int) X0, (int) Y0, 0, 0);
							customFrameLayout.setLayoutParams(layoutParams);
							customFrameLayouts.add(customFrameLayout);
							addImageFront.addView(customFrameLayout);
						}
						// Runs only after every cell has been added, so that cell 0 exists when
						// the photo is placed.
						setImage();
						return true;
					}
				});
			} else {

				// This path matches the body path except that it leaves addImageFront's background
				// color unchanged.
				ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();

				vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
						int measuredHeight = mImageTemp.getMeasuredHeight();
						int measuredWidth = mImageTemp.getMeasuredWidth();
						frameLayout.removeAllViews();
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout.getLayoutParams())
								.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();
						addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront.getLayoutParams())
								.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.invalidate();
						// The measured size here is that of mImageTemp, which shows the frame
						// already cover-scaled in doInBackground.
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleY, cordinate);
						customFrameLayouts = new ArrayList<>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();
						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(
									getApplicationContext(), Gallery_Alphabet.this);
							float X0 = allCoordinatesLists.get(i).X0;
							float Y0 = allCoordinatesLists.get(i).Y0;
							float X1 = allCoordinatesLists.get(i).X1;
							float Y1 = allCoordinatesLists.get(i).Y1;

							float width = X1 - X0;
							float height = Y1 - Y0;
							customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
									(int) height);
							layoutParams.setMargins((int) X0, (int) Y0, 0, 0);
							customFrameLayout.setLayoutParams(layoutParams);
							customFrameLayouts.add(customFrameLayout);
							addImageFront.addView(customFrameLayout);
						}
						setImage();
						return true;
					}
				});
			}

		}

		/**
		 * Only the cell with id 0 receives the photo; any other cells stay empty.
		 */
		public void setImage() {
			for (CustomFrameLayout customFrameLayout1 : customFrameLayouts) {
				if (customFrameLayout1.getFrame_id() == 0) {
					customFrameLayout1.setBitmapInCollageView1(
							UserObject.getFullBitmap(),
							customFrameLayout1.getLeft(), customFrameLayout1.getTop());
					customFrameLayout1.setImageAttach(true);
				}
			}
			body.setVisibility(View.VISIBLE);
			// Body's background goes back to black on every rebuild, even if white was chosen with
			// iv_white.
			body.setBackgroundColor(Color.parseColor("#000000"));
		}

		/**
		 * Each entry is split on colons and only the first four fields are read. An entry with
		 * fewer fields throws IndexOutOfBoundsException, and an empty string becomes one empty
		 * entry that throws NumberFormatException. For example, "10:20:110:220" with scales 2 and
		 * 3 gives X0 20, Y0 60, X1 220 and Y1 660.
		 */
		ArrayList<UserObject> findDimensionListFrontImage(float scaleX, float scaleY, String coordinates) {
			ArrayList<UserObject> coordinatesList = new ArrayList<UserObject>();
			Log.i("coordinates", coordinates);
			coordinatesList.clear();
			// Stores the split into the activity's list field, so each call overwrites it.
			list = Arrays.asList(coordinates.split(","));
			int lenght = list.size();
			Log.i("lenght", lenght + "");
			for (int i = 0; i < list.size(); i++) {
				List<String> array = Arrays.asList(list.get(i).split(":"));
				Log.i("arrays", list.get(i));
				UserObject object = new UserObject();
				object.X0 = Float.parseFloat(array.get(0)) * scaleX;
				object.Y0 = Float.parseFloat(array.get(1)) * scaleY;
				object.X1 = Float.parseFloat(array.get(2)) * scaleX;
				object.Y1 = Float.parseFloat(array.get(3)) * scaleY;
				coordinatesList.add(object);
			}
			return coordinatesList;
		}

	}

	/**
	 * One photo cell: it inflates a layout holding an ImageViewTouch, so the photo can be zoomed
	 * and panned inside the cell's bounds.
	 */
	@SuppressLint("NewApi")
	public class CustomFrameLayout extends FrameLayout {
		private int frame_id;
		/**
		 * Set true by setImage once the photo is placed, and cleared by refreshView.
		 */
		private boolean ImageAttach = false;
		int width1;
		int height1;
		float scaleX, scaleY;
		private float width;
		private float height;
		private int rotation = 0;
		public float angle;
		int x, y;
		private String image_path;
		private float pos_x;
		private float pos_y;
		/**
		 * Stay at -1 until the first measure pass, after which onMeasure records the measured
		 * size.
		 */
		int firstWidth = -1;
		int firstHeight = -1;
		private boolean isTouch = false;
		CropImageView cropImageView;
		private Bitmap scaled_bitmap;
		public ImageViewTouch imageViewTouch;
		public float Ax;
		public float Ay;
		public float Bx;
		public float By;
		public float Cx;
		public float Cy;
		public float Dx;
		public float Dy;
		FrameLayout add_photo_layout;
		Context context;
		Activity activity;

		/**
		 * This constructor leaves context and activity null and skips the software layer and
		 * display type set by the two-argument form, which is the one NewTask uses.
		 */
		public CustomFrameLayout(Context context) {
			super(context);
			((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.frames_touch_image, this, true);

			add_photo_layout = (FrameLayout) this.findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) this.findViewById(it.sephiroth.android.library.R.id.image);
		}

		@SuppressLint("NewApi")
		public CustomFrameLayout(Context context, Gallery_Alphabet activity) {
			super(context);
			((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.frames_touch_image, this, true);

			this.context = context;
			this.activity = activity;
			add_photo_layout = (FrameLayout) this.findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) this.findViewById(it.sephiroth.android.library.R.id.image);

			// The cell is drawn with a software layer instead of hardware acceleration.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			// DisplayType.NONE asks the library not to refit the image on load, so the bitmap
			// keeps the size setBitmapInCollageView1 gives it.
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);

		}

		public boolean isImageAttach() {
			return ImageAttach;
		}

		/**
		 * Redraws right away so that the new state is reflected.
		 */
		public void setImageAttach(boolean imageAttach) {
			this.ImageAttach = imageAttach;
			invalidate();
		}

		public int getFrame_id() {
			return frame_id;
		}

		public void setFrame_id(int frame_id) {
			this.frame_id = frame_id;
		}

		/**
		 * Only stores the values; the caller sets the real layout params separately, and width and
		 * height here drive the photo scaling.
		 */
		public void setLayoutPostion(int pos_x, int pos_y, float width, float height, float angle) {
			this.pos_x = pos_x;
			this.pos_y = pos_y;
			this.width = width;
			this.height = height;
			this.angle = angle;
		}

		public void setPoligonPostion(float Ax, float Ay, float Bx, float By, float Cx, float Cy, float Dx, float Dy) {
			this.Ax = Ax;
			this.Ay = Ay;
			this.Bx = Bx;
			this.By = By;
			this.Cx = Cx;
			this.Cy = Cy;
			this.Dx = Dx;
			this.Dy = Dy;
		}

		/**
		 * Needs width and height from setLayoutPostion first. The larger factor makes the photo
		 * cover the cell: a 1000x800 photo in a 400x480 cell gives 0.4 and 0.6, so 0.6 is used and
		 * the photo becomes 600x480, leaving 200 px to pan horizontally.
		 */
		public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {
			int[] offset = getBitmapOffset(this, true);
			imageViewTouch.setVisibility(VISIBLE);
			this.scaleX = this.width / bitmap.getWidth();
			this.scaleY = this.height / bitmap.getHeight();
			Log.i("tag", pos_x + "," + pos_y + "," + this.scaleX + "," + this.scaleY + "," + 0.0f + "," +

					this.getLeft() + "," + this.getTop());
			Log.i("offset", x + "," + y);
			Matrix matrix = new Matrix();

			if (this.scaleX > this.scaleY) {
				// Here we are finding maximum scaling factor means which
				// scaling factor is largest.
				matrix.setScale(this.scaleX, this.scaleX);
			} else {
				matrix.setScale(this.scaleY, this.scaleY);
			}
			this.scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
					true);
			imageViewTouch.setImageBitmap(this.scaled_bitmap);
		}

		/**
		 * Scales the same way as setBitmapInCollageView1 but only stores the result; the image
		 * view keeps what it showed before.
		 */
		public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
			int[] offset = getBitmapOffset(this, true);
			this.scaleX = this.width / bitmap.getWidth();
			this.scaleY = this.height / bitmap.getHeight();
			Log.i("tag", pos_x + "," + pos_y + "," + this.scaleX + "," + this.scaleY + "," + 0.0f + "," +

					this.getLeft() + "," + this.getTop());
			Log.i("offset", x + "," + y);
			Matrix matrix = new Matrix();

			if (this.scaleX > this.scaleY) {
				// Here we are finding maximum scaling factor means which
				// scaling factor is largest.
				matrix.setScale(this.scaleX, this.scaleX);
			} else {
				matrix.setScale(this.scaleY, this.scaleY);
			}
			this.scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
					true);

		}

		/**
		 * Reads the view's own transform, which includes translation, and optionally adds margins
		 * and padding. Index 0 is vertical and index 1 horizontal. The cast needs margin-based
		 * layout params, which RelativeLayout.LayoutParams is.
		 */
		public int[] getBitmapOffset(View img, Boolean includeLayout) {
			int[] offset = new int[2];

			float[] values = new float[9];
			Matrix m = img.getMatrix();
			m.getValues(values);
			// offset[0] is vertical and offset[1] horizontal, and margins and padding are added
			// in that same order.
			offset[0] = (int) values[Matrix.MTRANS_Y];
			offset[1] = (int) values[Matrix.MTRANS_X];

			if (includeLayout) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img.getLayoutParams();

				int paddingTop = img.getPaddingTop();
				int paddingLeft = img.getPaddingLeft();

				offset[0] += lp.topMargin + paddingTop;
				offset[1] += lp.leftMargin + paddingLeft;
			}
			return offset;
		}

		/**
		 * Hides the photo and clears the attach and touch flags without removing the bitmap from
		 * the view.
		 */
		public void refreshView() {
			imageViewTouch.setVisibility(GONE);
			isTouch = false;
			ImageAttach = false;

			invalidate();

		}

		/**
		 * Keeps the size the FrameLayout measured and records it in firstWidth and firstHeight.
		 */
		@SuppressLint("WrongCall")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			firstWidth = this.getMeasuredWidth();
			firstHeight = this.getMeasuredHeight();

			setMeasuredDimension(firstWidth, firstHeight);

		}
	}

	/**
	 * The checks run in order: background panel, crop tools, shape list, ratio panel. Only when
	 * none is open does back ask about leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (bg_.getVisibility() == View.VISIBLE) {
			// At the menu child, back also clears the gallery's selected-photo views and updates
			// the counter to their new count, so the counter shows 0.
			if (ViewFlipper_bg.getDisplayedChild() == 0) {

				CustomGalleryFragment.toaddView.removeAllViews();
				CustomGalleryFragment.imgcounter.setText("" + CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
				bg_.setVisibility(View.INVISIBLE);
				bgboolean = true;
				for_visibilities();
			} else if (ViewFlipper_bg.getDisplayedChild() > 0) {
				// In a sub-panel, back steps the flipper to the menu and keeps the background
				// panel open.
				ViewFlipper_bg.showPrevious();
				for_visibilities();
				img_bg.setBackgroundColor(Color.parseColor("#44a692"));
			} else {
				for_visibility();
			}
		} else if (crop_thngs.getVisibility() == View.VISIBLE) {
			// The crop, shape and ratio panels all close through for_visibility, which also resets
			// every tab flag.
			for_visibility();
		} else if (horizontalListView.getVisibility() == View.VISIBLE) {
			for_visibility();
		} else if (btn_Ratio.getVisibility() == View.VISIBLE) {
			for_visibility();
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			// The dialog cannot be dismissed with back or an outside touch, so the user must
			// choose Yes or No.
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// Leaving clears the gallery selection and the background mode.
					Gallery_Main.ImageList.clear();
					CustomGalleryFragment.totalSelected = 0;
					CustomGalleryFragment.toaddView.removeAllViews();
					PreMainActivity.pip_bln = true;
					CustomGalleryFragment.imgcounter.setText("" + CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
					// Id 111 matches neither 5 nor 11, so it marks that no background was chosen.
					UserObject.setBackgroundId(111);
					finish();
					// finish() does not stop this method, so the frame id is still reset to 0 for
					// the next visit.
					UserObject.setFrameId(0);

				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();
				}
			});
			android.app.AlertDialog alert = builder.create();
			alert.show();

		}
	}

	/**
	 * Hides every sub-panel inside the background flipper and the crop view and shows body; the
	 * tab flags and the flipper position are not changed.
	 */
	protected void for_visibilities() {
		for_blr.setVisibility(View.GONE);
		for_brdr.setVisibility(View.GONE);
		hzl_lst_vw_fortxtures.setVisibility(View.GONE);
		bgclr_hrzItems.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		rl_changeBorder.setVisibility(View.GONE);
		body.setVisibility(View.VISIBLE);
		hzl_btn.setVisibility(View.GONE);

	}

	/**
	 * Hides every tab panel, sets all tab flags back to closed and leaves the body visible.
	 */
	protected void for_visibility() {
		btn_Ratio.setVisibility(View.GONE);
		horizontalListView.setVisibility(View.GONE);
		crop_thngs.setVisibility(View.GONE);
		bg_.setVisibility(View.GONE);
		bg_thngs.setVisibility(View.GONE);
		body.setVisibility(View.VISIBLE);
		bgboolean = true;
		cropboolean = true;
		ratioboolean = true;
		shapeboolean = true;

	}

	/**
	 * Resumes and pauses the banner with the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	/**
	 * Wires the five ratio buttons: 1:1, 4:3, 4:5, 16:9 and 6:5. Each shows an 850 ms loading
	 * dialog on a timer, sets the ratio, and waits for the next pre-draw pass to measure body
	 * before starting a NewTask.
	 */
	public void onratioItemclk() {
		btn_sqaure = (Button) findViewById(R.id.btn_Square);
		btn_sqaure.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);

				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				shapeboolean = true;
				cropboolean = true;
				bgboolean = true;
				// The square button sets the ratio but not resizing id 111, so onPostExecute keeps
				// whichever path the previous ratio selected.
				resizing.setRatio(1, 1);
				// Body stays hidden until setImage shows it again at the end of the task's layout
				// pass.
				body.setVisibility(View.INVISIBLE);

				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
								Magzine_Parser.frames_alpha[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
						return true;
					}
				});

				// Flags the ratio change so that the next shape pick shows a loading dialog.
				isratiobtnclkd = true;
				btn_Ratio.setVisibility(View.VISIBLE);
			}
		});
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Dismiss the Dialog
						dialog.dismiss();
					}
				}, 850);

				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				cropboolean = true;
				bgboolean = true;
				shapeboolean = true;
				// Id 111 makes onPostExecute measure body rather than the frame image.
				UserObject.setResizingId(111);
				resizing.setRatio(4, 3);
				body.setVisibility(View.INVISIBLE);

				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
								Magzine_Parser.frames_alpha[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
						return true;
					}
				});

				btn_Ratio.setVisibility(View.VISIBLE);
				isratiobtnclkd = true;
			}
		});

		btn_2 = (Button) findViewById(R.id.Btn_2);
		btn_2.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);

				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				cropboolean = true;
				bgboolean = true;
				shapeboolean = true;
				UserObject.setResizingId(111);
				resizing.setRatio(4, 5);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);

						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						resizing.invalidate();
						new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
								Magzine_Parser.frames_alpha[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();

						return true;
					}
				});

				isratiobtnclkd = true;
				btn_Ratio.setVisibility(View.VISIBLE);
			}
		});
		btn_3 = (Button) findViewById(R.id.btn_3);
		btn_3.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);

				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				cropboolean = true;
				bgboolean = true;
				shapeboolean = true;
				UserObject.setResizingId(111);
				// Unlike the other ratio buttons, 16:9 leaves body visible while the new size is
				// measured.
				resizing.setRatio(16, 9);

				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
								Magzine_Parser.frames_alpha[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
						resizing.invalidate();
						return true;
					}
				});
				isratiobtnclkd = true;
				btn_Ratio.setVisibility(View.VISIBLE);
			}
		});
		btn_4 = (Button) findViewById(R.id.btn_4);
		btn_4.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				final ProgressDialog dialog = new ProgressDialog(Gallery_Alphabet.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);

				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				shapeboolean = true;
				cropboolean = true;
				bgboolean = true;
				UserObject.setResizingId(111);
				// Same flow as the 4:3 and 4:5 buttons, with a 6:5 ratio.
				resizing.setRatio(6, 5);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();

						new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
								Magzine_Parser.frames_alpha[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
						return true;
					}
				});
				isratiobtnclkd = true;
				btn_Ratio.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Replaces the full photo with the crop and rebuilds the frame. The second bitmap is not
	 * updated, so the next Edit starts again from the photo as it was when the screen opened.
	 */
	protected void on_ApplyClk() {
		croppedImage = cropImageView.getCroppedImage();
		UserObject.setFullBitmap(croppedImage);
		new NewTask(Magzine_Parser.frames_mask_Alpha[UserObject.getFrameId()],
				Magzine_Parser.frames_alpha[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_alpha[UserObject.getFrameId()]).execute();
		body.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		// The Apply listener hides Apply and shows Next right after this returns, so Next ends up
		// visible.
		img_Apply.setVisibility(View.VISIBLE);
		img_Next.setVisibility(View.INVISIBLE);
		// Resets Edit so that its next click reopens the crop view.
		editboolean = true;
		cropboolean = false;

	}

	/**
	 * Loads the second bitmap into the crop view with a 5:10 aspect ratio and guidelines set to 1.
	 * Any exception is printed and ignored, and the crop view stays visible.
	 */
	protected void on_Edit_Clk() {
		img_crop.setBackgroundColor(Color.parseColor("#33786b"));
		cropImageView.setVisibility(View.VISIBLE);
		try {

			cropImageView.setImageBitmap(UserObject.getSecondBitmap());
			cropImageView.setAspectRatio(5, 10);
			cropImageView.setGuidelines(1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
