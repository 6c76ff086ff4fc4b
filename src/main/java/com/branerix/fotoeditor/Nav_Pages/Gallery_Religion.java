/*
 * Places the user's photo inside a chosen religion-themed frame, lets the user adjust the crop,
 * rotation, flip, aspect ratio, background and border, and hands a snapshot of the result to
 * SaveActivity. onCreate wires the tool buttons. Any change that alters the layout (a new frame,
 * aspect ratio, crop, quarter turn or flip) starts a NewTask with the mask, frame and coordinate
 * string indexed by UserObject.getFrameId(). The task scales the frame to the measured body size
 * and builds a MultiMaskImageView for the background and mask. After the next layout pass it
 * builds one CustomFrameLayout cell per coordinate rectangle, and only cell 0 receives the photo.
 * State is shared through static UserObject accessors (full, second and background bitmaps, frame,
 * background and resizing ids) and through one boolean per tool panel that decides whether the
 * next click opens or closes that panel.
 */
package com.branerix.fotoeditor.Nav_Pages;

import static com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment.imgcounter;
import static com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment.toaddView;
import static com.branerix.fotoeditor.Frame_Collages.PreMainActivity.pip_bln;
import static com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser.Frams_Cordinates_religion;
import static com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser.frames_Religion;
import static com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser.frames_mask_Religion;
import static com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser.txture_img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener;

public class Gallery_Religion extends Activity {

	/**
	 * Only the tool panels and layer views declared below are assigned in this file; this field
	 * and several others are never looked up in onCreate.
	 */
	ImageView btn_sttng;
	/**
	 * Measured size of body, read by NewTask.doInBackground to scale the frame bitmap. Every
	 * caller sets both values inside a pre-draw listener before starting a task, so both are
	 * nonzero once the task runs.
	 */
	public int viewWidth, viewHeight;
	public static AttributeSet attrs;
	public static int defStyle;
	/**
	 * frameLayout hosts the MultiMaskImageView (background seen through the mask), addImageFront
	 * hosts the photo cells on top of it, and body is the whole composed area that the Next button
	 * snapshots.
	 */
	public static RelativeLayout frameLayout, addImageFront, bg_, body,
			rl_changeBorder,img;
	AdView adView;
	Bitmap scaled_bitmap1, bitmap1,bitmap_tocrop,bitmap12;
	Bitmap capturedScreen, croppedImage;
	/**
	 * Set by every aspect-ratio button. The next frame pick then shows a short loading dialog and
	 * clears the flag.
	 */
	boolean isratiobtnclkd;
	Bitmap scaled_bitmap;
	private ImageView mImageTemp;
	List<String> list;
	Spinner guidelinesSpinner;
	MultiMaskImageView multiMaskImageView;
	LinearLayout btn_bgColors, img_crop, btn_Edit, img_shps, img_back,
			btn_txture, img_bg, btn_blur, img_dlt, btn_rotate_at_90,
			btn_brdr, img_Next, img_ratio, img_Apply, btn_flip;
	Button btn_sqaure, btn_1, btn_2, btn_3, btn_4;
	ProgressDialog dialog;
	DiscreteSeekBar for_blr, for_brdr;
	ImageView iv_white, iv_black,add_temp_image;
	ImageButton hzl_btn;
	/**
	 * Rebuilt by each NewTask once layout has run. setImage and rotateImageSlow find the photo
	 * cell here by frame id 0.
	 */
	ArrayList<CustomFrameLayout> customFrameLayouts;
	public static CropImageView cropImageView;
	private HorizontalListView horizontalListView,bgclr_hrzItems,hzl_lst_vw_fortxtures;
	public ViewFlipper ViewFlipper_bg;
	TextView ttl;
	Drawable drwbl_crpdImage;
	public Matrix matrix1;
	int rotation=0;
	/**
	 * Bit values passed to flip as its type argument; any other value leaves the matrix at
	 * identity.
	 */
	public static final int FLIP_VERTICAL = 0x1;
	public static final int FLIP_HORIZONTAL = 0x2;
	/**
	 * Running rotation in degrees for photo cell 0, increased by 0.4 on each slow-rotate tap, so
	 * ten taps give 4 degrees in total.
	 */
	float angle=0;
	public static Resizing resizing;
	/**
	 * One toggle per tool panel. True means the next click on that tab opens it and false means it
	 * closes it. Opening one panel sets the others back to true, so switching tabs never needs a
	 * double click.
	 */
	boolean shapeboolean = true, bgboolean = true, cropboolean = true,ratioboolean=true,editboolean=true,rttboolean=true,flipboolean=true;
	FrameLayout txture_thngs, bg_thngs, crop_thngs,btn_Ratio;
	/**
	 * Blur radius last chosen on for_blr. It starts at 20 and is reused whenever the background is
	 * rebuilt from the photo.
	 */
	public int blr_value=20;
	LinearLayout Btn_rotate_slow;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature must be applied before setContentView, because the
		// platform rejects requesting a window feature after content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nature_activity);
		
		img_shps = (LinearLayout) findViewById(R.id.rel_shapes);
		img_shps.setVisibility(View.VISIBLE);
		ttl=(TextView) findViewById(R.id.ttl);
		ttl.setText("Religion Frames");
      
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        
		for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
		// The border bar runs from 0 to 50 and is read as a percentage shrink of the layers, so at
		// most half size is reached.
		for_brdr.setMax(50);
		for_brdr.setProgress(1);
		
		for_blr = (DiscreteSeekBar) findViewById(R.id.for_blr);
		// The blur bar uses the same 0 to 50 range. Its value becomes the radius passed to
		// Snippet.GetBlurredBitmap when touch ends.
		for_blr.setMax(50);
		for_blr.setProgress(1);

		txture_thngs = (FrameLayout) findViewById(R.id.txture_thngs);
		bg_ = (RelativeLayout) findViewById(R.id.bg_);
		mImageTemp = (ImageView) findViewById(R.id.addImageTemp);
		addImageFront = (RelativeLayout) findViewById(R.id.addImageFront);
		body = (RelativeLayout) findViewById(R.id.baseLayout);
		
		btn_Ratio=(FrameLayout) findViewById(R.id.ratio_thngs);
		frameLayout = (RelativeLayout) findViewById(R.id.addFrame);
		img_Next=(LinearLayout) findViewById(R.id.for_next);
		img_bg = (LinearLayout) findViewById(R.id.bg_color_options);
		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		resizing = (Resizing) findViewById(R.id.aspect_ratios);
		crop_thngs = (FrameLayout) findViewById(R.id.crop_thngs);

		iv_black = (ImageView) findViewById(R.id.iv_black);
		iv_white = (ImageView) findViewById(R.id.iv_white);
		rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
		bg_thngs = (FrameLayout) findViewById(R.id.bg_thngs);
		ViewFlipper_bg = (ViewFlipper) findViewById(R.id.ViewFlipper_bg);

		hzl_lst_vw_fortxtures = (HorizontalListView) findViewById(R.id.txture_hrzItems);
		horizontalListView = (HorizontalListView) findViewById(R.id.hrzItems);
		bgclr_hrzItems=(HorizontalListView) findViewById(R.id.bgclr_hrzItems);
		hzl_btn=(ImageButton) findViewById(R.id.hzl_btn);
        
		// Keeps the photo as it was on entry as the second bitmap. The crop editor loads this
		// copy, and nothing in this file updates it afterwards, so each crop starts from the entry
		// photo rather than from a rotated or flipped one.
		UserObject.setSecondBitmap(UserObject.getFullBitmap());

		// The interstitial is requested only when the session reports that it is not already
		// loaded, which avoids a second request for an ad that is already waiting.
		if (!MainActivity._session.isAdLoadedPIP()) {
			MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
		}

		adView = (AdView) findViewById(R.id.adBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		// Get tracker.
		Tracker t = ((Controller) this.getApplication())
				.getTracker(Controller.TrackerName.APP_TRACKER);

		// Set screen name.
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Religion Screen");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
		// To get view's height and width
		ViewTreeObserver vto = body.getViewTreeObserver();
		// body has no size until it is measured, so the first frame is built from a pre-draw
		// listener. The listener removes itself first so it runs once, records the size, and
		// builds frame 0.
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				body.getViewTreeObserver()
						.removeOnPreDrawListener(this);
				viewWidth = body.getMeasuredWidth();
				viewHeight = body.getMeasuredHeight();

				new NewTask(
						frames_mask_Religion[0],
						frames_Religion[0],
						Frams_Cordinates_religion[0]).execute();
				return true;
			}
		});
		// Frames tab. It resets the sub-panel controls, closes the other panels, and then toggles
		// the frame thumbnail strip using shapeboolean.
		img_shps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for_visibilities();
				body.setVisibility(View.VISIBLE);
				btn_Ratio.setVisibility(View.GONE);
				crop_thngs.setVisibility(View.GONE);
				bg_thngs.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
				// #33786b marks the active tab and #44a692 marks an inactive one. Every tab
				// handler repaints all four tab backgrounds this way.
				img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
				img_shps.setBackgroundColor(Color.parseColor("#33786b"));
				img_crop.setBackgroundColor(Color.parseColor("#44a692"));
				img_bg.setBackgroundColor(Color.parseColor("#44a692"));
				if (shapeboolean) {
					horizontalListView.setVisibility(View.VISIBLE);
					// The strip's adapter is rebuilt from the mask array each time the panel
					// opens, so each thumbnail position matches an index into all three frame
					// arrays.
					GShapes_Adapter adapter = new GShapes_Adapter(
							getApplicationContext(), frames_mask_Religion);

					horizontalListView.setAdapter(adapter);
					ViewFlipper_bg.setDisplayedChild(0);
					shapeboolean = false;
					bgboolean = true;
					ratioboolean=true;
					cropboolean=true;
				} else {
					body.setVisibility(View.VISIBLE);
					horizontalListView.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color.parseColor("#44a692"));
					shapeboolean = true;
				}
			}
		});
       //******Shapes--Frames-select-functioning
		horizontalListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
				// Both branches store the picked frame, reset the aspect ratio to 1:1 and rebuild.
				// After a ratio change, the first pick also shows a 300 ms loading dialog and
				// clears isratiobtnclkd.
				if (isratiobtnclkd) {
					final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
					dialog.setMessage("Loading...");
					dialog.show();
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 300);
					horizontalListView.setVisibility(View.GONE);
					shapeboolean = false;
					ratioboolean=true;
					// The frame id is stored in UserObject rather than locally because every later
					// rebuild (rotate, flip, crop, ratio) indexes the three arrays with it.
					UserObject.setFrameId(position);
					// Choosing a frame always returns the layout to a square ratio, replacing any
					// ratio picked earlier.
					resizing.setRatio(1, 1);
					new NewTask(
							frames_mask_Religion[UserObject
									.getFrameId()],
							frames_Religion[UserObject
									.getFrameId()],
							Frams_Cordinates_religion[UserObject
									.getFrameId()]).execute();
					horizontalListView.setVisibility(View.VISIBLE);
			     isratiobtnclkd=false;
			} else {
				horizontalListView.setVisibility(View.GONE);
					shapeboolean = false;
					ratioboolean=true;

					UserObject.setFrameId(position);
					resizing.setRatio(1, 1);
					new NewTask(
							frames_mask_Religion[UserObject
									.getFrameId()],
							frames_Religion[UserObject
									.getFrameId()],
							Frams_Cordinates_religion[UserObject
									.getFrameId()]).execute();
					horizontalListView.setVisibility(View.VISIBLE);
				}
			}

		});
       //******Bg-options-1
		img_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Background tab. Opening it shows the background menu with Next (not Apply).
				// Closing it from a sub-panel (displayed child above 0) steps back to the menu
				// first, so a second close is needed to leave the menu.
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
					cropImageView.setVisibility(View.GONE);
					bg_thngs.setVisibility(View.VISIBLE);
					bgboolean = false;
					shapeboolean = true;
					ratioboolean=true;
					cropboolean=true;
				} else {
					body.setVisibility(View.VISIBLE);
					bg_.setVisibility(View.INVISIBLE);
					if (ViewFlipper_bg.getDisplayedChild() == 0) {
						bg_.setVisibility(View.INVISIBLE);
						for_visibilities();
					} else if (ViewFlipper_bg.getDisplayedChild() > 0) {
						ViewFlipper_bg.showPrevious();
						for_visibilities();
						img_bg.setBackgroundColor(Color.parseColor("#44a692"));
					}

					bgboolean = true;
					img_bg.setBackgroundColor(Color.parseColor("#44a692"));
				}

			}
		});
      //******Bg-options-2.1-blur
		btn_blur = (LinearLayout) findViewById(R.id.btn_blur); 
		btn_blur.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Child 0 of the flipper is the background menu. Each sub-option moves one step to
				// child 1 and picks its control by visibility, so the same page serves blur,
				// texture, colour and border.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					for_blr.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
				}

				// Background id 11 marks a background derived from the photo. When NewTask
				// rebuilds the layers it then blurs the full bitmap with blr_value again instead
				// of reusing a stored background.
				multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
				UserObject.setBackgroundId(11);
			}
		});

		for_blr
				.setOnProgressChangeListener(new OnProgressChangeListener() {

					// The blur is recomputed only when the finger lifts, not on every progress
					// change, because blurring the full photo is costly. The radius is saved so
					// later rebuilds keep it.
					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

						multiMaskImageView
								.changeBgImage(Snippet.GetBlurredBitmap(UserObject
										.getFullBitmap(), seekBar.getProgress()));
						blr_value=seekBar.getProgress();
						UserObject.setBackgroundId(11);

					}

					@Override
					public void onStartTrackingTouch(DiscreteSeekBar arg0) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(DiscreteSeekBar arg0,
							int arg1, boolean arg2) {

					}
				});
      //******Bg-options-2.2-texture
		btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
		// Texture option. The adapter is recreated from txture_img on each click, so a strip
		// position always indexes that array.
		btn_txture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					hzl_lst_vw_fortxtures.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
				}
				
				Bg_Adapter adapter=new Bg_Adapter(getApplicationContext(), txture_img);
				hzl_lst_vw_fortxtures.setAdapter(adapter);
			}
		});
       //******Bgclk-options-select-texture
		hzl_lst_vw_fortxtures.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
				// Id 5 tells NewTask to reuse the stored background bitmap with blur 0, so the
				// texture survives frame, ratio and crop rebuilds.
				UserObject.setBackgroundId(5);
				Bitmap bitmap=BitmapFactory.decodeResource(getResources(), txture_img[pos]);
				// The texture is first stretched to 400x400 and then painted over with a repeating
				// shader of the unscaled texture, so the result is tiles at their native size. For
				// example, a 100x100 texture gives a 4x4 grid of tiles.
				bitmap12=Bitmap.createScaledBitmap(bitmap, 400, 400, true);
				Canvas canvas=new Canvas(bitmap12);
				Paint p=new Paint();
				p.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				p.setAntiAlias(true);
				canvas.drawRect(0, 0, 400, 400, p);
				multiMaskImageView.changeBgImage(bitmap12);
				UserObject.setBackgroundBitmap(bitmap12);
				body.invalidate();
				resizing.invalidate();
			}			
		});
       //******Bg-options-2.3-bgclrs
		btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
		btn_bgColors.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					bgclr_hrzItems.setVisibility(View.VISIBLE);
					hzl_btn.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
				}
				ColorSelectorAdapter adapter1=new ColorSelectorAdapter(getApplicationContext());
				      bgclr_hrzItems.setAdapter(adapter1);
			}
		});
       //******Bgclr-select
		bgclr_hrzItems.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				UserObject.setBackgroundId(5);
				// hex2Rgb is called once per channel on the same entry, and its returned array
				// gives red, green and blue at indices 0, 1 and 2.
				int r=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
				int g=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
				int b=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];
				
				bitmap1=Bitmap.createBitmap(400, 400, Config.ARGB_8888);
				Canvas canvas=new Canvas(bitmap1);
				// The colour is filled at alpha 225 into a 400x400 bitmap and stored with id 5, so
				// rebuilds reuse it unblurred just like a texture.
				canvas.drawARGB(225, r, g, b);
				multiMaskImageView.changeBgImage(bitmap1);
				UserObject.setBackgroundBitmap(bitmap1);
			}
		});
       //******Bgclrs-hzl-menu-full-image--button
		hzl_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the background to the photo blurred with blr_value. Id 11 means later
				// rebuilds also blur the full bitmap again rather than using the stored background
				// bitmap.
				multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject
						.getFullBitmap(), blr_value));
				UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
				UserObject.setBackgroundId(11);
			}
		});
       //******Bg-options-2-4-border
		btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
		btn_brdr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The border option shows the black and white swatches and the size bar. The
				// swatches colour body, which shows around the layers once they are shrunk.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					rl_changeBorder.setVisibility(View.VISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
					for_brdr.setVisibility(View.VISIBLE);

				}
			}
		});

		iv_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen swatch is outlined in yellow while the other goes back to its plain
				// colour. setImage repaints body black on every rebuild, so a white border does
				// not outlast a rebuild.
				body.setBackgroundColor(Color.BLACK);
				iv_white.setBackgroundColor(Color.WHITE);
				iv_black.setBackgroundColor(Color.parseColor("#ffec09"));
			}
		});

		iv_white.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				body.setBackgroundColor(Color.WHITE);
				iv_black.setBackgroundColor(Color.parseColor("#000000"));
				iv_white.setBackgroundColor(Color.parseColor("#ffec09"));
			}
		});

		for_brdr
				.setOnProgressChangeListener(new OnProgressChangeListener() {
					@Override
					public void onStopTrackingTouch(DiscreteSeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(DiscreteSeekBar arg0) {
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(DiscreteSeekBar seekBar,
							int arg1, boolean arg2) {
						// The scale is (100 - progress) / 100, so progress 20 gives 0.8 and
						// progress 50 gives 0.5. All three layers get the same scale about their
						// centres, so the frame, mask and photo cells stay aligned.
						float scale = (100 - seekBar.getProgress()) / 100f;
						if (scale <= 0.99f) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								mImageTemp.setScaleX(scale);
								mImageTemp.setScaleY(scale);
								addImageFront.setScaleX(scale);
								addImageFront.setScaleY(scale);
								frameLayout.setScaleX(scale);
								frameLayout.setScaleY(scale);
							}
						} else if (seekBar.getProgress() == 0) {
							mImageTemp.setScaleX(0.99f);
							mImageTemp.setScaleY(0.99f);
							addImageFront.setScaleX(0.99f);
							addImageFront.setScaleY(0.99f);
							frameLayout.setScaleX(0.99f);
							frameLayout.setScaleY(0.99f);
						}
					}
				});
		img_crop = (LinearLayout) findViewById(R.id.crop_options);
		img_crop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Crop tab. Opening it shows the crop tool row and resets the background flipper
				// to its menu. Closing it also hides the crop editor and shows body again.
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
					ViewFlipper_bg.setDisplayedChild(0);
					cropboolean = false;
					bgboolean = true;
					shapeboolean = true;
					ratioboolean=true;
					for_visibilities();
				} else {
				   img_crop.setBackgroundColor(Color.parseColor("#44a692"));
					crop_thngs.setVisibility(View.GONE);
					cropImageView.setVisibility(View.GONE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					for_visibilities();
					cropboolean = true;
					body.setVisibility(View.VISIBLE);
				}
			}
		});
		//Edit.....
		btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
		btn_Edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first click swaps body for the crop editor and shows Apply in place of Next.
				// The crop only takes effect through Apply; a second click discards it and
				// restores body.
				if (editboolean) {
					img_Apply.setVisibility(View.VISIBLE);
					body.setVisibility(View.INVISIBLE);
					img_Next.setVisibility(View.GONE);
					cropImageView.setVisibility(View.VISIBLE);
					on_Edit_Clk();
					editboolean = false;
					// cropboolean is set to false because the crop panel is open at this point, so
					// the next crop tab click closes it.
					cropboolean = false;
				} else {
					cropImageView.setVisibility(View.GONE);
					body.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					editboolean=true;
					
				}
			}
		});

		//ROTATE-AT-90
		btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
		btn_rotate_at_90.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Any open crop editor is closed without applying. The quarter turn then replaces
				 // the photo and rebuilds the frame.
				 img_Apply.setVisibility(View.GONE);
				 img_Next.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				rotateImage();
				 body.setVisibility(View.INVISIBLE);
				 body.setVisibility(View.VISIBLE);
			}
		});
		// ROTATE-SLOW......
		Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
		Btn_rotate_slow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slow rotate only turns the view of photo cell 0. The bitmap is unchanged,
				// and the angle is lost when the next rebuild creates new cells.
				cropImageView.setVisibility(View.GONE);
				body.setVisibility(View.VISIBLE);
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				rotateImageSlow();
			}
		});
		//---------FLIP IMAGE--------------------------
		btn_flip=(LinearLayout) findViewById(R.id.btn_flip);
		btn_flip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				// flip stores the mirrored photo in UserObject itself, so its return value is not
				// needed before the rebuild.
				flip(UserObject.getFullBitmap(),FLIP_HORIZONTAL);
				new NewTask(
						frames_mask_Religion[UserObject
								.getFrameId()],
						frames_Religion[UserObject
								.getFrameId()],
						Frams_Cordinates_religion[UserObject
								.getFrameId()]).execute();
			}
		});
		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		img_ratio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening the ratio panel closes every other panel. onratioItemclk (re)assigns the
				// ratio button listeners; each setOnClickListener replaces the previous one, so
				// reopening does not stack handlers.
				crop_thngs.setVisibility(View.GONE);
				horizontalListView.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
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
					ratioboolean=false;
				} else {
					body.setVisibility(View.VISIBLE);
					btn_Ratio.setVisibility(View.GONE);
					ratioboolean=true;
					img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
					for_visibilities();
				}
			}
		});
		// Apply.....
		img_Apply = (LinearLayout) findViewById(R.id.Apply);
		img_Apply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// on_ApplyClk leaves Apply visible and Next invisible. This handler then reverses
				// both, so after a click only Next remains.
				on_ApplyClk();
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
			}
		});
		img_back=(LinearLayout) findViewById(R.id.for_back);
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Routes the on-screen back button through onBackPressed, so it closes panels step
				// by step before offering to exit.
				onBackPressed();
			}
		});
		img_Next=(LinearLayout) findViewById(R.id.for_next);
		img_Next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The old cache is destroyed so the snapshot is freshly drawn, and the editing
				// controls are hidden first. The copy is needed because the drawing cache bitmap
				// belongs to the view and is replaced the next time the cache is rebuilt.
				body.destroyDrawingCache();
				for_visibilities();
				body.setDrawingCacheEnabled(true);
				body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				capturedScreen = body.getDrawingCache().copy(Config.ARGB_8888, true);
				// The snapshot reaches SaveActivity through a static field rather than the Intent,
				// so nothing is parceled.
				TransferUtilPhoto.bitmap1 = capturedScreen;
				Intent intent=new Intent(getApplicationContext(), SaveActivity.class);
		         startActivity(intent);
			}
		});
	}
	
	/**
	 * Turns the photo 90 degrees clockwise, which swaps its dimensions (800x600 becomes 600x800).
	 * The task is started before the rotated bitmap is stored, but this is harmless: execute
	 * returns at once and onPostExecute runs later on this thread, so setImage already reads the
	 * rotated photo.
	 */
	public void rotateImage(){
		scaled_bitmap=UserObject.getFullBitmap();
		// rotation cycles through 90, 180, 270 and 360; it is reset to 0 just before it would pass
		// 360.
		if (rotation==360) {
			rotation=0;
		}
		rotation=rotation+90;
		Matrix matrix = new Matrix();
		matrix.postRotate(90); 
		Log.e("on rtt",scaled_bitmap.getHeight()+"m rttng");
		Log.e("on rttt",scaled_bitmap.getWidth()+"m rttng");
		scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(), scaled_bitmap.getHeight(), matrix, true);
		new NewTask(
				frames_mask_Religion[UserObject
						.getFrameId()],
				frames_Religion[UserObject
						.getFrameId()],
				Frams_Cordinates_religion[UserObject
						.getFrameId()]).execute();
		UserObject.setFullBitmap(scaled_bitmap1);
		
	}
	
	
	
	@SuppressLint("NewApi")
	public void rotateImageSlow(){
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id()==0) {
		        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
		        		angle +=0.4f;
			        	customFrameLayout.setRotation(angle);
					}
				
			}
		}
		
	}
	/**
	 * A negative scale mirrors the image, and Bitmap.createBitmap moves the transformed result
	 * back to the origin. The flipped photo is stored in UserObject, and a second, separately
	 * created copy is returned.
	 */
	public static Bitmap flip(Bitmap src, int type) {
	    Matrix matrix = new Matrix();
	    if (type == FLIP_VERTICAL) {
	        matrix.preScale(1.0f, -1.0f);
	    }
	    else if (type == FLIP_HORIZONTAL) {
	        matrix.preScale(-1.0f, 1.0f);
	    }
	    UserObject.setFullBitmap(Bitmap.createBitmap(src, 0,0, src.getWidth(), src.getHeight(), matrix, true));
	    return Bitmap.createBitmap(src, 0,0, src.getWidth(), src.getHeight(), matrix, true);
	}
	   /**
	    * Replaces the full photo with the region selected in the crop editor and rebuilds the
	    * frame so cell 0 shows the cropped photo.
	    */
	   protected void on_ApplyClk() {
		   croppedImage = cropImageView.getCroppedImage();
		   UserObject.setFullBitmap(croppedImage);
		   new NewTask(
					frames_mask_Religion[UserObject
							.getFrameId()],
					frames_Religion[UserObject
							.getFrameId()],
					Frams_Cordinates_religion[UserObject
							.getFrameId()]).execute();
			body.setVisibility(View.VISIBLE);
			cropImageView.setVisibility(View.GONE);
			img_Apply.setVisibility(View.VISIBLE);
			img_Next.setVisibility(View.INVISIBLE);
			// editboolean is set back to true so the next Edit click opens the editor again.
			// cropboolean stays false because the crop panel is still open.
			editboolean = true;
			cropboolean=false;
		}
	/**
	 * Hides the background sub-controls (blur and border bars, texture and colour strips,
	 * full-image button, border swatches) and the crop editor, and shows body. The tab panels and
	 * toggles are left as they are.
	 */
	protected void for_visibilities() {
		for_blr.setVisibility(View.GONE);
		for_brdr.setVisibility(View.GONE);
		body.setVisibility(View.VISIBLE);
		hzl_lst_vw_fortxtures.setVisibility(View.GONE);
		bgclr_hrzItems.setVisibility(View.GONE);
		rl_changeBorder.setVisibility(View.INVISIBLE);
		hzl_btn.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
	}

	/**
	 * Full reset used by back: closes every panel, hides the crop editor, sets all four toggles to
	 * true and paints every tab as inactive.
	 */
	protected void for_visibility() {
		btn_Ratio.setVisibility(View.GONE);
		horizontalListView.setVisibility(View.GONE);
		crop_thngs.setVisibility(View.GONE);
		bg_.setVisibility(View.GONE);
		bg_thngs.setVisibility(View.GONE);
		body.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		bgboolean = true;
		cropboolean = true;
		ratioboolean=true;
		shapeboolean=true;
		img_crop.setBackgroundColor(Color.parseColor("#44a692"));
		img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
		img_bg.setBackgroundColor(Color.parseColor("#44a692"));
		img_shps.setBackgroundColor(Color.parseColor("#44a692"));
	}

	
	/**
	 * Loads the entry photo into the crop editor with an initial 5:10 aspect and guideline mode 1.
	 * Any exception is only printed, so on failure the editor stays visible but keeps whatever
	 * image it had.
	 */
	protected void on_Edit_Clk() {
		img_crop.setBackgroundColor(Color.parseColor("#33786b"));
		try {
			cropImageView.setImageBitmap(UserObject.getSecondBitmap());
			cropImageView.setAspectRatio(5, 10);
			cropImageView.setGuidelines(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	//******back
	@Override
	public void onBackPressed() {
		// The checks run in a fixed order: background panel, crop panel, frame strip, ratio panel.
		// Only when none of them is open does back ask to exit.
		if (bg_.getVisibility() == View.VISIBLE) {
			if (ViewFlipper_bg.getDisplayedChild() == 0) {
				// Closing the background menu this way also empties the gallery selection view and
				// updates its counter, so returning to the gallery shows no photo selected.
				toaddView.removeAllViews();
				imgcounter.setText(toaddView.getChildCount()+"/1 Photo Selected");
				bg_.setVisibility(View.INVISIBLE);
				bgboolean = true;
				for_visibilities();
			} else if (ViewFlipper_bg.getDisplayedChild() > 0) {
				// From a background sub-panel, back only returns to the background menu; a further
				// back closes the menu.
				ViewFlipper_bg.showPrevious();
				for_visibilities();
				img_bg.setBackgroundColor(Color.parseColor("#44a692"));
			}
			else{
				for_visibility();
			}
		} else if (crop_thngs.getVisibility() == View.VISIBLE) {
			for_visibility();
		} else if (horizontalListView.getVisibility() == View.VISIBLE) {
			for_visibility();
		} else if (btn_Ratio.getVisibility() == View.VISIBLE) {
			
			for_visibility();
		} else {
			// The dialog cannot be cancelled by touching outside, so the user must choose Yes or
			// No.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Leaving clears the gallery selection and the background mode.
					Gallery_Main.ImageList.clear();
					CustomGalleryFragment.totalSelected=0;
					pip_bln=true;
					toaddView.removeAllViews();
					imgcounter.setText(toaddView.getChildCount()+"/1 Photo Selected");
					// Background id 111 is neither 5 nor 11, so the next editor starts without a
					// stored or photo background mode.
					UserObject.setBackgroundId(111);
					finish();
					// finish does not stop this method, so the frame id is still reset to 0 and
					// the next visit starts on the first frame.
					UserObject.setFrameId(0);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
    /**
     * Assigns the five aspect buttons: square 1:1, btn_1 4:3, btn_2 4:5, btn_3 16:9 and btn_4 6:5.
     * Each one shows an 850 ms loading dialog, sets the ratio on resizing, and rebuilds from a
     * pre-draw listener once body has been laid out at its new size.
     */
    public void onratioItemclk(){
    	btn_sqaure=(Button) findViewById(R.id.btn_Square);
    	btn_sqaure.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean=false;
				shapeboolean=true;
				cropboolean=true;
				bgboolean=true;

				// The square button does not set the resizing id, so NewTask sizes the layers from
				// body or from the frame image depending on the id left by an earlier choice.
				resizing.setRatio(1, 1);
				body.setVisibility(View.INVISIBLE);
				// The size is read in the next pre-draw pass rather than here, because body only
				// takes its new measurements after the layout that follows setRatio.
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth=body.getMeasuredWidth();
						viewHeight=body.getMeasuredHeight();
						new NewTask(
								frames_mask_Religion[UserObject.getFrameId()],
								frames_Religion[UserObject.getFrameId()],
								Frams_Cordinates_religion[UserObject.getFrameId()]).execute();
						return true;
					}
				});
				// After a ratio change the next frame pick shows a loading dialog (see the strip
				// handler).
				isratiobtnclkd=true;
				
		        	btn_Ratio.setVisibility(View.VISIBLE);
				
			}
		});
    	
    	btn_1=(Button) findViewById(R.id.btn_1);
    	btn_1.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean=false;
				cropboolean=true;
				bgboolean=true;
				shapeboolean=true;
				// Resizing id 111 makes NewTask size the layers from body's measured size instead
				// of the frame image view.
				UserObject.setResizingId(111);
				resizing.setRatio(4, 3);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth=body.getMeasuredWidth();
						viewHeight=body.getMeasuredHeight();
						new NewTask(
								frames_mask_Religion[UserObject.getFrameId()],
								frames_Religion[UserObject.getFrameId()],
								Frams_Cordinates_religion[UserObject.getFrameId()]).execute();
						return true;
					}
				});
				btn_Ratio.setVisibility(View.VISIBLE);
				isratiobtnclkd=true;
			}
		});
    	
    	btn_2=(Button) findViewById(R.id.Btn_2);
    	btn_2.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean=false;
				cropboolean=true;
				bgboolean=true;
				shapeboolean=true;
				UserObject.setResizingId(111);
				resizing.setRatio(4, 5);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth=body.getMeasuredWidth();
						viewHeight=body.getMeasuredHeight();
						resizing.invalidate();
						new NewTask(
								frames_mask_Religion[UserObject.getFrameId()],
								frames_Religion[UserObject.getFrameId()],
								Frams_Cordinates_religion[UserObject.getFrameId()]).execute();
						return true;
					}
				});
				isratiobtnclkd=true;
				
				btn_Ratio.setVisibility(View.VISIBLE);
				
			}
		});
    	
    	btn_3=(Button) findViewById(R.id.btn_3);
    	btn_3.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean=false;
				cropboolean=true;
				bgboolean=true;
				shapeboolean=true;
				UserObject.setResizingId(111);
				// This button keeps body visible during the relayout, unlike the other non-square
				// ratios, and invalidates resizing after starting the rebuild.
				resizing.setRatio(16, 9);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth=body.getMeasuredWidth();
						viewHeight=body.getMeasuredHeight();
						new NewTask(
								frames_mask_Religion[UserObject.getFrameId()],
								frames_Religion[UserObject.getFrameId()],
								Frams_Cordinates_religion[UserObject.getFrameId()]).execute();
						resizing.invalidate();
						
						return true;
					}
				});
				isratiobtnclkd=true;
				btn_Ratio.setVisibility(View.VISIBLE);

				
			}
		});
    	
    	btn_4=(Button) findViewById(R.id.btn_4);
    	btn_4.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final ProgressDialog dialog=new ProgressDialog(Gallery_Religion.this);
				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean=false;
				shapeboolean=true;
				cropboolean=true;
				bgboolean=true;
				UserObject.setResizingId(111);
				resizing.setRatio(6, 5);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth=body.getMeasuredWidth();
						viewHeight=body.getMeasuredHeight();
						new NewTask(
								frames_mask_Religion[UserObject.getFrameId()],
								frames_Religion[UserObject.getFrameId()],
								Frams_Cordinates_religion[UserObject.getFrameId()]).execute();
						return true;
					}
				});
				isratiobtnclkd=true;
				
				btn_Ratio.setVisibility(View.VISIBLE);

				
			}
		});
    }
	/**
	 * Rebuilds the frame layers. onPreExecute decodes the mask and frame on the UI thread.
	 * doInBackground scales the frame by the larger of viewWidth/w and viewHeight/h so it covers
	 * the view: a 600x800 frame in a 1080x1200 view gives 1.8 versus 1.5, so 1080x1440.
	 * onPostExecute installs the layers and builds the photo cells after the next layout pass.
	 */
	class NewTask extends AsyncTask<String, Void, Void> {

		int maskImage, frameImage;
		String cordinate;
		// Each task keeps its own frame, mask and frame size, so a task started while another
		// still runs cannot swap them under it.
		Bitmap mask_bitmap, frame_bitmap;
		/**
		 * Unscaled frame size. Coordinate strings are in this pixel space, so every scale factor
		 * divides a measured size by these values.
		 */
		float previousBitmapWidth, previousBitmapHeight;

		public NewTask(int maskImage, int frameImage, String cordinate) {
			allCoordinatesLists.clear();
			this.maskImage = maskImage;
			this.frameImage = frameImage;
			this.cordinate = cordinate;

		}

		ArrayList<UserObject> allCoordinatesLists = new ArrayList<UserObject>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mask_bitmap = BitmapFactory.decodeResource(getResources(), maskImage);
			frame_bitmap =BitmapFactory.decodeResource(getResources(), frameImage);
			Log.e("check", "im in preexecute");
		}

		@Override
		protected Void doInBackground(String... params) {

			previousBitmapWidth = frame_bitmap.getWidth();
			previousBitmapHeight = frame_bitmap.getHeight();
			Log.e("previousBitmapWidth", previousBitmapWidth + "");
			Log.e("previousBitmapheight", previousBitmapHeight + "");
			// Dividing an int by a float yields a float, so there is no integer truncation. Both
			// view sizes must already be measured; a zero size would give a zero-sized bitmap
			// request.
			float scaleX = viewWidth / previousBitmapWidth;
			float scaleY = viewHeight / previousBitmapHeight;
			Log.e("scaleX", scaleX + "");
			Log.e("scaleY", scaleY + "");
			
			Matrix matrix = new Matrix();
			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);
				frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);
				float[] f = new float[9];
				matrix.getValues(f);
				float dx = f[Matrix.MTRANS_X];// left
				float dy = f[Matrix.MTRANS_Y];// top
				// These uniformly scaled coordinates are replaced in onPostExecute by ones scaled
				// per axis from the measured layer size, and only the latter are used to place
				// cells.
				allCoordinatesLists = findDimensionListFrontImage(scaleX,scaleX, cordinate);
			} else {
				matrix.setScale(scaleY, scaleY);
				frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);
				float[] f = new float[9];
				matrix.getValues(f);
				float dx = f[Matrix.MTRANS_X];// left
				float dy = f[Matrix.MTRANS_Y];// top
				allCoordinatesLists = findDimensionListFrontImage(scaleY,scaleY, cordinate);

			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mImageTemp.setImageBitmap(frame_bitmap);
			mImageTemp.invalidate();
			
			// Id 5 (texture or colour) reuses the stored background bitmap with blur 0. Any other
			// id, including 11 and 111, uses the full photo blurred with blr_value.
			if (UserObject.getBackgroundId()==5) {
				multiMaskImageView = new MultiMaskImageView(Gallery_Religion.this,mask_bitmap, frame_bitmap,Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));
				
			}else{
				multiMaskImageView = new MultiMaskImageView(Gallery_Religion.this,mask_bitmap, frame_bitmap,Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
				}
			// Id 111 (set by the non-square ratio buttons) sizes both layers from body. Otherwise
			// they follow the measured frame image view, so the cells match the frame image rather
			// than the whole area.
			if (UserObject.getResizingId()==111) {
				ViewTreeObserver vtos = body.getViewTreeObserver();
				vtos.addOnPreDrawListener(new OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						int measuredHeight = body.getMeasuredHeight();
						int measuredWidth = body.getMeasuredWidth();
						frameLayout.removeAllViews();
						// Both layers get the same size and are centred in their parent, so the
						// mask view and the photo cells share one origin and the coordinates line
						// up.
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth,measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor(Color.TRANSPARENT);
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();
						addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth,measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor(Color.TRANSPARENT);
						addImageFront.invalidate();
						
						// Each axis is scaled separately. For a 600x800 frame in a 1080x1200 body,
						// "100:200:500:600" becomes x0 180, y0 300, x1 900, y1 900, giving a
						// 720x600 cell at margins (180, 300).
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						
						allCoordinatesLists = findDimensionListFrontImage(scaleX,scaleY, cordinate);
						// A fresh list is created and the old cells are removed, so after a
						// rebuild only the new cells remain and any slow rotation on the old cell
						// 0 is lost.
						customFrameLayouts = new ArrayList<Gallery_Religion.CustomFrameLayout>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();

						// One cell per rectangle, with its index as frame id. The margins place
						// it, and setLayoutPostion records the width and height that
						// setBitmapInCollageView1 later scales to.
						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(),Gallery_Religion.this);
							float x0 = allCoordinatesLists.get(i).X0;
							float y0 = allCoordinatesLists.get(i).Y0;
							float x1 = allCoordinatesLists.get(i).X1;
							float y1 = allCoordinatesLists.get(i).Y1;
							float width = x1 - x0;
							float height = y1 - y0;
							customFrameLayout.setLayoutPostion((int) x0,(int) y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams((int) width, (int) height);
							l.setMargins((int) x0, (int) y0, 0, 0);
							customFrameLayout.setLayoutParams(l);
							customFrameLayouts.add(customFrameLayout);
							addImageFront.addView(customFrameLayout);
						}
						setImage();
						return true;
					}
				});
			}else{
				ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
				vtos.addOnPreDrawListener(new OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
						int measuredHeight = mImageTemp.getMeasuredHeight();
						int measuredWidth = mImageTemp.getMeasuredWidth();
						frameLayout.removeAllViews();
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth,measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();
						addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth,measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.invalidate();
						
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						
						allCoordinatesLists = findDimensionListFrontImage(scaleX,scaleY, cordinate);
						customFrameLayouts = new ArrayList<Gallery_Religion.CustomFrameLayout>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();

						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(),Gallery_Religion.this);
							float x0 = allCoordinatesLists.get(i).X0;
							float y0 = allCoordinatesLists.get(i).Y0;
							float x1 = allCoordinatesLists.get(i).X1;
							float y1 = allCoordinatesLists.get(i).Y1;
							float width = x1 - x0;
							float height = y1 - y0;
							customFrameLayout.setLayoutPostion((int) x0,(int) y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams((int) width, (int) height);
							l.setMargins((int) x0, (int) y0, 0, 0);
							customFrameLayout.setLayoutParams(l);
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
		 * Runs inside the pre-draw listener right after the cells are added, and places the
		 * current full photo in cell 0 only. It then shows body and paints it black, which also
		 * replaces any white border chosen earlier.
		 */
		public void setImage() {
			for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
				if (customFrameLayout.getFrame_id() == 0) {
					customFrameLayout.setBitmapInCollageView1(UserObject.getFullBitmap(),
							customFrameLayout.getLeft(),
							customFrameLayout.getTop());
					customFrameLayout.setImageAttach(true);

				}
			}
			body.setVisibility(View.VISIBLE);
			body.setBackgroundColor(Color.parseColor("#000000"));
		}

		/**
		 * Parses "x0:y0:x1:y1" rectangles separated by commas, multiplying x values by scaleX and
		 * y values by scaleY. A rectangle with fewer than four fields throws
		 * IndexOutOfBoundsException, and a non-numeric field throws NumberFormatException. The
		 * split list is also stored in the activity field list.
		 */
		ArrayList<UserObject> findDimensionListFrontImage(float scaleX,float scaleY, String cordinates) {
			ArrayList<UserObject> coordinatesList = new ArrayList<UserObject>();
			Log.i("coordinates", cordinates);
			coordinatesList.clear();
			list = Arrays.asList(cordinates.split(","));
			int lenght = list.size();
			Log.i("lenght", lenght + "");
			for (int i = 0; i < list.size(); i++) {

				List<String> array = Arrays.asList(list.get(i).split(":"));
				Log.i("arrays", list.get(i));

				UserObject obj = new UserObject();
				obj.X0 = Float.parseFloat(array.get(0)) * scaleX;
				obj.Y0 = Float.parseFloat(array.get(1)) * scaleY;
				obj.X1 = Float.parseFloat(array.get(2)) * scaleX;
				obj.Y1 = Float.parseFloat(array.get(3)) * scaleY;
				coordinatesList.add(obj);
			}
			return coordinatesList;

		}
	}

	/**
	 * One photo cell. It inflates frames_touch_image and keeps its ImageViewTouch, which lets the
	 * user pan and zoom the photo inside the cell's bounds.
	 */
	@SuppressLint("NewApi")
	public class CustomFrameLayout extends FrameLayout {

		private int frame_id;
		private float pos_x;
		private float pos_y;
		private float width, height;
		public float angle;
		float scaleX, scaleY;
		private String image_path;
		/**
		 * Set on each measure pass to the size this cell measured to; -1 means not yet measured.
		 */
		int firstWidth = -1;
		int firstHeight = -1;
		int x, y;
		int width1, height1;
		Activity activity;
		Context context;
		FrameLayout add_photo_layout;
		CropImageView cropImageView;
		/**
		 * Quadrilateral corner points stored by setPoligonPostion.
		 */
		public float Ax, Ay, Bx, By, Cx, Cy, Dx, Dy;
		private Bitmap scaled_bitmap;
		private boolean isTouch = false;
		public ImageViewTouch imageViewTouch;
		private int rotation=0;
		
		public boolean isImageAttach() {
			return ImageAttach;
		}

		/**
		 * Invalidates so the cell redraws with the new attach state.
		 */
		public void setImageAttach(boolean imageAttach) {
			ImageAttach = imageAttach;
			invalidate();
		}

		private boolean ImageAttach = false;

		public CustomFrameLayout(Context context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.frames_touch_image, this, true);

			add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);

		}

		@SuppressLint("NewApi")
		public CustomFrameLayout(Context context, Gallery_Religion activity) {

			super(context);

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.frames_touch_image, this, true);

			this.context = context;
			this.activity = activity;

			add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
				// Draws this cell in a software layer.
				this.setLayerType(LAYER_TYPE_SOFTWARE, null);

			// DisplayType.NONE stops ImageViewTouch from fitting the bitmap to the view, so the
			// pre-scaled bitmap is shown at its own size and can be panned.
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
		}

		public int getFrame_id() {
			return frame_id;
		}

		public void setFrame_id(int frame_id) {
			this.frame_id = frame_id;
		}

		/**
		 * Must run before setBitmapInCollageView1, since width and height default to 0 and would
		 * give a zero scale.
		 */
		public void setLayoutPostion(int x1, int y1, float width, float height,
				float angle) {
			this.pos_x = x1;
			this.pos_y = y1;
			this.width = width;
			this.height = height;
			this.angle = angle;
		}

		public void setPoligonPostion(float ax, float ay, float bx, float by,
				float cx, float cy, float dx, float dy) {
			this.Ax = ax;
			this.Ay = ay;
			this.Bx = bx;
			this.By = by;
			this.Cx = cx;
			this.Cy = cy;
			this.Dx = dx;
			this.Dy = dy;
		}

		/**
		 * Scales the photo by the larger of cellWidth/photoWidth and cellHeight/photoHeight so it
		 * covers the cell. For a 720x600 cell and a 1200x1600 photo that is 0.6 versus 0.375, so
		 * 720x960, and the extra height can be panned. The left and top arguments are not used in
		 * the scaling.
		 */
		public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {
			int[] paddings = getBitmapOffset(this, true);
			this.imageViewTouch.setVisibility(VISIBLE);

			this.scaleX = width / bitmap.getWidth();
			this.scaleY = height / bitmap.getHeight();
			Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY
					+ ",0.0," + getLeft() + "," + getTop());
			Log.i("offset", x + "," + y);

			Matrix matrix = new Matrix();
			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);
			} else {
				matrix.setScale(scaleY, scaleY);
			}
			scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			this.imageViewTouch.setImageBitmap(scaled_bitmap);

		}

		@SuppressWarnings("deprecation")
		public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
			int[] paddings = getBitmapOffset(this, true);

			this.scaleX = width / bitmap.getWidth();
			this.scaleY = height / bitmap.getHeight();
			Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY
					+ ",0.0," + getLeft() + "," + getTop());
			Log.i("offset", x + "," + y);
			Matrix matrix = new Matrix();
			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);
			} else {
				matrix.setScale(scaleY, scaleY);
			}
			scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		}

		@SuppressWarnings("deprecation")
		public int[] getBitmapOffset(View img, Boolean includeLayout) {
			int[] offset = new int[2];
			float[] values = new float[9];

			Matrix m = img.getMatrix();
			m.getValues(values);

			// offset holds top, then left.
			offset[0] = (int) values[Matrix.MTRANS_Y];
			offset[1] = (int) values[Matrix.MTRANS_X];

			if (includeLayout) {
				MarginLayoutParams lp = (MarginLayoutParams) img
						.getLayoutParams();
				int paddingTop = img.getPaddingTop();
				int paddingLeft = img.getPaddingLeft();

				offset[0] += lp.topMargin + paddingTop;
				offset[1] += lp.leftMargin + paddingLeft;
			}

			return offset;
		}

		/**
		 * Hides the photo and clears both flags, leaving the cell empty until a bitmap is set
		 * again.
		 */
		public void refreshView() {
			imageViewTouch.setVisibility(GONE);
			isTouch = false;
			ImageAttach=false;
			invalidate();

		}

		@SuppressLint("WrongCall")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			firstWidth = getMeasuredWidth();
			firstHeight = getMeasuredHeight();

			setMeasuredDimension(firstWidth, firstHeight);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The banner view is told about activity resume and pause so it can resume and pause its
		// own work with the screen.
		adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}
}
