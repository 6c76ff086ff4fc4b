/*
 * Builds a road-sign frame around one photo and lets the user edit the photo, the background and
 * the aspect ratio before saving. After the first layout pass, and after every edit that changes
 * the frame, photo or ratio, a NewTask runs. It decodes the chosen mask and frame resources,
 * scales the frame to the measured view size, and parses that frame's coordinate string into
 * rectangles. In a later pre-draw pass it rebuilds the masked background view and one
 * CustomFrameLayout cell per rectangle, then fills cell 0 with the shared full bitmap from
 * UserObject. Toolbar listeners open and close panels through paired boolean flags, and Next
 * copies the drawing cache of the base layout into a static field read by SaveActivity.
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

public class Gallery_Road_Signs extends Activity {

	/**
	 * Background options panel, static so it is shared. onBackPressed reads its visibility first
	 * to decide what the back key closes.
	 */
	public static RelativeLayout bg_;
	/**
	 * Shows the scaled frame bitmap set by NewTask. When the resizing id is not 111, its measured
	 * size also sets the size of the background view and of the photo cells.
	 */
	private ImageView mImageTemp;
	/**
	 * In order: the list of frame shapes (masks), the list of background colours, and the list of
	 * textures.
	 */
	private HorizontalListView horizontalListView, bgclr_hrzItems, hzl_lst_vw_fortxtures;
	public static RelativeLayout img;
	/**
	 * Holds the CustomFrameLayout photo cells. NewTask gives it the same size and centring as
	 * frameLayout.
	 */
	public static RelativeLayout addImageFront;
	LinearLayout img_Apply, btn_rotate_at_90, btn_bgColors, btn_flip, img_bg, img_ratio, img_Next,
			img_crop, img_dlt, img_back, btn_Edit, btn_blur, btn_brdr;
	LinearLayout btn_txture;
	/**
	 * Child 0 is the background menu. The blur, texture, colour and border buttons move to the
	 * next child, and showPrevious steps back, so index 0 always means no sub-panel is open.
	 */
	public ViewFlipper ViewFlipper_bg;
	LinearLayout Btn_rotate_slow;
	ImageView add_temp_image;
	boolean isratiobtnclkd;
	/**
	 * Panel toggles: true means the next tap on that tab opens its panel, false means the panel is
	 * open and the next tap closes it. Opening one panel sets the other tabs' flags back to true.
	 */
	boolean shapeboolean = true;
	boolean bgboolean = true;
	boolean cropboolean = true;
	boolean ratioboolean = true;
	boolean editboolean = true;
	boolean rttboolean = true;
	boolean flipboolean = true;
	public Matrix matrix1;
	/**
	 * Cells built by the latest NewTask pre-draw pass, indexed by frame_id. It stays null until
	 * the first pass runs.
	 */
	ArrayList<CustomFrameLayout> customFrameLayouts;
	/**
	 * Count of 90-degree turns in degrees. It is reset to 0 once it reaches 360 and then raised by
	 * 90, so after any call it is between 90 and 360.
	 */
	int rotation = 0;
	/**
	 * Values for the type argument of flip. Any other value leaves the matrix as identity.
	 */
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	/**
	 * Recreated in each NewTask onPostExecute. The blur, texture and colour listeners call
	 * changeBgImage on it, so it must exist before they run, meaning the first task has finished.
	 */
	MultiMaskImageView multiMaskImageView;
	Button btn_sqaure, btn_1, btn_2, btn_3, btn_4;
	TextView ttl;
	FrameLayout btn_Ratio;
	/**
	 * Aspect-ratio container. The ratio buttons call setRatio on it, and picking a shape sets it
	 * back to 1:1.
	 */
	public static Resizing resizing;
	Bitmap scaled_bitmap, scaled_bitmap1;
	public static RelativeLayout frameLayout;
	Spinner guidelinesSpinner;
	ImageButton hzl_btn;
	ImageView iv_black, iv_white;
	public static RelativeLayout rl_changeBorder;
	/**
	 * Measured size of body, taken inside pre-draw listeners. NewTask divides these by the frame
	 * bitmap size, so they must be non-zero before any task runs.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * Both seek bars run from 0 to 50.
	 */
	DiscreteSeekBar for_brdr, for_blr;
	public static CropImageView cropImageView;
	LinearLayout img_shps;
	FrameLayout crop_thngs, bg_thngs, txture_thngs;

	ProgressDialog dialog;
	/**
	 * Last blur radius chosen on for_blr, defaulting to 20. NewTask reuses it when the background
	 * is the blurred photo.
	 */
	public int blr_value = 20;
	/**
	 * Running total of the slow rotation in degrees, raised by 0.4 on each tap.
	 */
	float angle = 0.0f;

	public static RelativeLayout body;


	Bitmap capturedScreen;
	AdView adView;
	/**
	 * Comma-separated entries of the last coordinate string parsed by findDimensionListFrontImage.
	 */
	List<String> list;
	/**
	 * bitmap1 is the 400x400 solid-colour background and bitmap12 the 400x400 tiled texture
	 * background.
	 */
	Bitmap bitmap1;
	Bitmap bitmap12;
	public static int defStyle;
	public static AttributeSet attrs;
	Drawable drwbl_crpdImage;
	Bitmap croppedImage, btmp_toshw;
	Bitmap bitmap_tocrop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, so the window flags and the
		// no-title feature are set first.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.nature_activity);

		img_shps = (LinearLayout) findViewById(R.id.trffc_shapes);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		img_shps.setVisibility(View.VISIBLE);

		ttl = (TextView) findViewById(R.id.ttl);
		ttl.setText("Traffic Frames");

		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
		// The range 0–50 limits the border shrink to a scale of 0.5, as derived in the border
		// listener.
		for_brdr.setMax(50);
		for_brdr.setProgress(1);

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
		resizing = (Resizing) findViewById(R.id.aspect_ratios);

		iv_black = (ImageView) findViewById(R.id.iv_black);
		iv_white = (ImageView) findViewById(R.id.iv_white);

		rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);

		crop_thngs = (FrameLayout) findViewById(R.id.crop_thngs);
		bg_thngs = (FrameLayout) findViewById(R.id.bg_thngs);

		ViewFlipper_bg = (ViewFlipper) findViewById(R.id.ViewFlipper_bg);

		hzl_lst_vw_fortxtures = (HorizontalListView) findViewById(R.id.txture_hrzItems);
		horizontalListView = (HorizontalListView) findViewById(R.id.hrzItems);
		bgclr_hrzItems = (HorizontalListView) findViewById(R.id.bgclr_hrzItems);
		hzl_btn = (ImageButton) findViewById(R.id.hzl_btn);

		// on_Edit_Clk loads the crop view from the second bitmap. Later rotations, flips and crops
		// replace only the full bitmap, so the second bitmap keeps the photo as it was when this
		// screen opened.
		UserObject.setSecondBitmap(UserObject.getFullBitmap());

		// The interstitial is requested only when the session says none is already loaded.
		if (!MainActivity._session.isAdLoadedPIP()) {
			MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
		}
		// Banner ad. onResume and onPause forward the lifecycle to it.
		adView = (AdView) findViewById(R.id.adBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Obtain the shared Tracker instance.
		Controller application = (Controller) getApplication();
		Tracker mTracker = application.getTracker(Controller.TrackerName.APP_TRACKER);

		mTracker.enableAdvertisingIdCollection(true);
		mTracker.setScreenName("Road Signs Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// body has no size until layout, so the first NewTask waits for a pre-draw. The listener
		// removes itself first so it runs once, records body's size in viewWidth and viewHeight,
		// and builds frame 0.
		ViewTreeObserver vto = body.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(Magzine_Parser.frames_mask_roadsign[0],
								Magzine_Parser.frames_road_sign[0],
								Magzine_Parser.Frams_Cordinates_rdsign[0]).execute();
						return true;
				}
		});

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

						// "#33786b" marks the selected tab and "#44a692" the unselected ones. The
						// same pair is used in every tab listener.
						img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
						img_shps.setBackgroundColor(Color.parseColor("#33786b"));
						img_crop.setBackgroundColor(Color.parseColor("#44a692"));
						img_bg.setBackgroundColor(Color.parseColor("#44a692"));

						// The first tap fills the shapes list with the frame masks, moves the
						// flipper back to the menu, and marks the other tabs closed. The second
						// tap only hides the list.
						if (shapeboolean) {

								horizontalListView.setVisibility(View.VISIBLE);
								GShapes_Adapter adapter;
								adapter = new GShapes_Adapter(getApplicationContext(),
										Magzine_Parser.frames_mask_roadsign);
								horizontalListView.setAdapter(adapter);
								ViewFlipper_bg.setDisplayedChild(0);
								shapeboolean = false;
								bgboolean = true;
								ratioboolean = true;
								cropboolean = true;
						} else {

								body.setVisibility(View.VISIBLE);
								horizontalListView.setVisibility(View.GONE);
								img_shps.setBackgroundColor(Color.parseColor("#44a692"));
								shapeboolean = true;
						}

				}
		});

		// position is used as the frame index into the three parallel arrays in Magzine_Parser. If
		// a ratio button was pressed since the last pick, a loading dialog is shown for 300 ms and
		// the flag is cleared; otherwise both branches do the same work.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adp, View v, int position, long id) {

						if (isratiobtnclkd) {
								final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
								dialog.setMessage("Loading...");
								dialog.show();

								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
										@Override
										public void run() {
												dialog.dismiss();

										}
								}, 300);

								horizontalListView.setVisibility(View.GONE);
								shapeboolean = false;
								ratioboolean = true;

								// The frame id must be stored before NewTask is built, because the
								// task's arguments are read back through getFrameId.
								UserObject.setFrameId(position);
								resizing.setRatio(1, 1);
								new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
										Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
										Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()]).execute();
								horizontalListView.setVisibility(View.VISIBLE);
								isratiobtnclkd = false;
						} else {
								horizontalListView.setVisibility(View.GONE);
								shapeboolean = false;
								ratioboolean = true;

								UserObject.setFrameId(position);
								resizing.setRatio(1, 1);
								new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
										Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
										Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()]).execute();
								horizontalListView.setVisibility(View.VISIBLE);
						}
				}
		});
		// Background tab: the first tap shows bg_ and its menu and closes the other panels. The
		// second tap either closes the menu or steps back out of an open sub-panel.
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
								cropImageView.setVisibility(View.GONE);

								bg_thngs.setVisibility(View.VISIBLE);
								bgboolean = false;
								shapeboolean = true;
								ratioboolean = true;
								cropboolean = true;

						} else {
								// On the second tap, with the flipper at the menu, bg_ is hidden
								// and the sub-controls are reset. With a sub-panel showing,
								// showPrevious returns to the menu but bg_ stays invisible either
								// way.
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
		// Blur moves to the sub-panel if the menu is showing, then blurs the full bitmap at
		// blr_value. Background id 11 makes later NewTask runs rebuild the background from the
		// full bitmap blurred at blr_value.
		btn_blur = (LinearLayout) findViewById(R.id.btn_blur);
		btn_blur.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						if (ViewFlipper_bg.getDisplayedChild() == 0) {

								ViewFlipper_bg.showNext();
								for_blr.setVisibility(View.VISIBLE);
								rl_changeBorder.setVisibility(View.INVISIBLE);

						}

						multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(),
								blr_value));
						UserObject.setBackgroundId(11);

				}
		});

		// The blur is applied only when the drag ends, so the bitmap is blurred once per drag
		// rather than on every step. Saving the value into blr_value keeps it across later
		// rebuilds.
		for_blr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

				@Override
				public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

						multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(
								UserObject.getFullBitmap(), seekBar.getProgress()));
						blr_value = seekBar.getProgress();
						UserObject.setBackgroundId(11);

				}

				@Override
				public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

				}
		});
		// Each tap recreates the texture adapter and its item listener. The sub-controls for blur
		// and border are hidden so only the texture list shows.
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

						hzl_lst_vw_fortxtures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adp, View v, int pos, long l) {
										// Background id 5 makes NewTask use the stored background
										// bitmap, blurred with radius 0, instead of the blurred
										// photo.
										UserObject.setBackgroundId(5);
										Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
												Magzine_Parser.txture_img[pos]);
										// The scaled copy only supplies a 400x400 canvas. The
										// rectangle drawn over it tiles the texture at its own
										// size from the origin, so a 100x100 texture repeats 4 by
										// 4 instead of being stretched.
										bitmap12 = Bitmap.createScaledBitmap(bitmap, 400, 400, true);

										Canvas canvas = new Canvas(bitmap12);
										Paint p = new Paint();
										p.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
												Shader.TileMode.REPEAT));
										p.setAntiAlias(true);
										canvas.drawRect(0.0F, 0.0F, 400.0F, 400.0F, p);
										multiMaskImageView.changeBgImage(bitmap12);

										// Storing the texture as the background bitmap lets the
										// next NewTask rebuild keep it.
										UserObject.setBackgroundBitmap(bitmap12);
										body.invalidate();
										resizing.invalidate();
								}
						});
				}
		});

		// Opens the colour sub-panel and the reset button, and fills the list with a new
		// ColorSelectorAdapter on each tap.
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

		// The colour at pos is converted to r, g and b, then painted over 400x400 with alpha 225
		// rather than 255. It is stored with background id 5 so rebuilds keep it.
		bgclr_hrzItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int pos, long l) {

						UserObject.setBackgroundId(5);
						int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
						int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
						int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];
						bitmap1 = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap1);
						canvas.drawARGB(225, r, g, b);
						multiMaskImageView.changeBgImage(bitmap1);
						UserObject.setBackgroundBitmap(bitmap1);
				}
		});

		// Switches the background back to the photo blurred at blr_value. The full bitmap becomes
		// the stored background and id 11 selects blurred-photo mode.
		hzl_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						multiMaskImageView
								.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
						UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
						UserObject.setBackgroundId(11);

				}
		});

		// Opens the border sub-panel with the border-colour swatches and the border seek bar.
		btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
		btn_brdr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if (ViewFlipper_bg.getDisplayedChild() == 0) {
								ViewFlipper_bg.showNext();
								rl_changeBorder.setVisibility(View.VISIBLE);
								for_blr.setVisibility(View.INVISIBLE);
								for_brdr.setVisibility(View.VISIBLE);
						}

				}
		});
		// Sets the area around the frame to black and marks this swatch yellow. setImage resets
		// body to black on every NewTask rebuild, so the white choice lasts only until the next
		// rebuild.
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
						iv_black.setBackgroundColor(Color.BLACK);
						iv_white.setBackgroundColor(Color.parseColor("#ffec09"));
				}
		});

		// Border size works by shrinking the frame, photo cells and masked background around their
		// centre, so more of body's background colour shows around them.
		for_brdr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

				@Override
				public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
						// shrink the frame views to leave a border of the chosen width
						float scale = (100 - seekBar.getProgress()) / 100f;

						// Progress 1 gives exactly 0.99 and takes this branch. Only progress 0
						// gives 1.0 and reaches the else branch, which pins the scale to 0.99, so
						// the views are never shown at full size here. Progress 10 gives 0.9 and
						// the maximum of 50 gives 0.5.
						if (scale <= 0.99f) {
								// setScaleX and setScaleY need API 11, so on older devices the
								// border has no effect.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										mImageTemp.setScaleX(scale);
										mImageTemp.setScaleY(scale);
										addImageFront.setScaleX(scale);
										addImageFront.setScaleY(scale);
										frameLayout.setScaleX(scale);
										frameLayout.setScaleY(scale);
								}
						} else {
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
		});

		// Crop tab: the first tap shows the crop tools (Edit, rotate, flip), closes the other
		// panels and returns the flipper to the menu. The second tap hides the tools and the crop
		// view.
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
								ViewFlipper_bg.setDisplayedChild(0);

								cropboolean = false;
								bgboolean = true;
								shapeboolean = true;
								ratioboolean = true;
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

		// Edit swaps body for the crop view and Next for Apply, and loads the crop view from the
		// second bitmap. A second tap cancels without changing the photo.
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
								// cropboolean goes to false so the next tap on the crop tab closes
								// the crop tools.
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



		// Turns the full bitmap by 90 degrees and rebuilds. Any open crop view and its Apply
		// button are hidden first.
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

		// Turns only the view of cell 0, not the bitmap. A later NewTask builds new cells at 0
		// degrees, and the next tap then jumps to the accumulated angle plus 0.4.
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

		// flip stores a mirrored copy of the full bitmap in UserObject, so the rebuild that
		// follows shows it. flip's return value is not used here.
		btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
		btn_flip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						img_Apply.setVisibility(View.GONE);
						img_Next.setVisibility(View.VISIBLE);
						cropImageView.setVisibility(View.GONE);

						flip(UserObject.getFullBitmap(), FLIP_HORIZONTAL);

						new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
								Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
								Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()]).execute();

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
						// The first tap shows the ratio buttons and wires their listeners through
						// onratioItemclk. The second tap hides them.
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
								for_visibilities();
						}
				}
		});
		// on_ApplyClk shows Apply and hides Next, and these two lines then reverse that. The end
		// state is Apply hidden and Next shown.
		img_Apply = (LinearLayout) findViewById(R.id.Apply);
		img_Apply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						on_ApplyClk();
						img_Apply.setVisibility(View.GONE);
						img_Next.setVisibility(View.VISIBLE);
				}
		});
		// Sends the on-screen back button through the same panel-closing logic as the back key.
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
						// Destroying the old cache makes the next getDrawingCache build a new one
						// of the current state. for_visibilities hides the editing controls and
						// shows body before the capture. The copy gives SaveActivity a bitmap of
						// its own through the static TransferUtilPhoto field.
						body.destroyDrawingCache();
						for_visibilities();
						body.setDrawingCacheEnabled(true);
						body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
						capturedScreen = body.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
						TransferUtilPhoto.bitmap1 = capturedScreen;
						Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
						startActivity(intent);
				}
		});
	}


	/**
	 * Turns the full bitmap 90 degrees clockwise; a 400x300 bitmap becomes 300x400. NewTask is
	 * started before the new bitmap is stored. That works because the bitmap is read only later,
	 * in setImage inside a pre-draw pass that runs after this method returns.
	 */
	public void rotateImage() {

		scaled_bitmap = UserObject.getFullBitmap();
		if (rotation == 360) {
				rotation = 0;
		}
		rotation += 90;

		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		Log.e("on rtt", scaled_bitmap.getHeight() + "m rttng");
		Log.e("on rttt", scaled_bitmap.getWidth() + "m rttng");

		scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(),
				scaled_bitmap.getHeight(), matrix, true);

		new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
				Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()]).execute();

		UserObject.setFullBitmap(scaled_bitmap1);
	}

	/**
	 * customFrameLayouts must already hold cells from a NewTask pass, since it is null before
	 * that. Only the cell with frame_id 0 is turned.
	 */
	@SuppressLint("NewApi")
	public void rotateImageSlow() {

		for (CustomFrameLayout customFrameLayout1 : customFrameLayouts) {
			if (customFrameLayout1.getFrame_id() == 0) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						angle += 0.4f;
						customFrameLayout1.setRotation(angle);
				}
			}

		}
	}

	/**
	 * Mirrors src vertically or horizontally with a negative scale, stores the result as the full
	 * bitmap, and returns a second, separately created mirrored bitmap. This static method changes
	 * shared state in UserObject as well as returning a value.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		// create new matrix for transformation
		Matrix matrix = new Matrix();
		// if vertical
		if (type == FLIP_VERTICAL) {
				// y = y * -1
				matrix.preScale(1.0f, -1.0f);
		}
		// if horizonal
		else if (type == FLIP_HORIZONTAL) {
				// x = x * -1
				matrix.preScale(-1.0f, 1.0f);
		}

		UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix,
				true));

		// return transformed image
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * Runs after on_Edit_Clk has loaded the crop view. Because the crop view was loaded from the
	 * second bitmap, the cropped result replaces any rotation or flip made to the full bitmap
	 * since the screen opened.
	 */
	protected void on_ApplyClk() {
		croppedImage = cropImageView.getCroppedImage();
		UserObject.setFullBitmap(croppedImage);

		new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
				Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()]).execute();

		body.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		img_Apply.setVisibility(View.VISIBLE);
		img_Next.setVisibility(View.INVISIBLE);
		// editboolean goes back to true so the next Edit tap opens the crop view again.
		// cropboolean stays false so the crop tab's next tap closes its tools.
		editboolean = true;
		cropboolean = false;
	}

	/**
	 * Hides the background sub-controls and the crop view and shows body. The tab flags are left
	 * unchanged.
	 */
	protected void for_visibilities() {
		for_blr.setVisibility(View.GONE);
		body.setVisibility(View.VISIBLE);
		hzl_lst_vw_fortxtures.setVisibility(View.GONE);
		bgclr_hrzItems.setVisibility(View.GONE);
		for_brdr.setVisibility(View.GONE);
		rl_changeBorder.setVisibility(View.INVISIBLE);
		hzl_btn.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
	}

	/**
	 * Closes every tab panel and sets all four tab flags back to true, so the next tap on any tab
	 * opens it.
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
		ratioboolean = true;
		shapeboolean = true;
	}

	/**
	 * Highlights the crop tab and loads the crop view from the second bitmap. Any exception is
	 * printed and ignored, leaving the crop view as it was.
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

	/**
	 * Back closes the first open panel, checked in order: background, crop tools, shapes list,
	 * ratio buttons. With none open, it asks whether to leave.
	 */
	@Override
	public void onBackPressed() {
		if (bg_.getVisibility() == View.VISIBLE) {

				// With the background menu showing, the gallery's selected thumbnails are removed,
				// its counter is reset, and the menu is hidden. With a sub-panel showing, the
				// flipper steps back to the menu.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
						CustomGalleryFragment.toaddView.removeAllViews();
						CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView
								.getChildCount()
								+ "/1 Photo Selected");

						bg_.setVisibility(View.INVISIBLE);
						bgboolean = true;
						for_visibilities();
				} else if (ViewFlipper_bg.getDisplayedChild() > 0) {
						ViewFlipper_bg.showPrevious();
						for_visibilities();
						img_bg.setBackgroundColor(Color.parseColor("#44a692"));
				} else {
						for_visibility();
				}

		} else if (crop_thngs.getVisibility() == View.VISIBLE) {
				for_visibility();
		} else if (horizontalListView.getVisibility() == View.VISIBLE) {
				for_visibility();
		} else if (btn_Ratio.getVisibility() == View.VISIBLE) {
				for_visibility();
		} else {

				// The dialog cannot be cancelled by touching outside it, so only Yes or No closes
				// it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Do you want to Exit?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

								// Leaving clears the gallery selection and the background mode.
								Gallery_Main.ImageList.clear();
								// Background id 111 is not 5, so the next screen's NewTask uses
								// the blurred photo. Frame id 0 starts it at the first frame.
								// finish does not return early, so setFrameId still runs after it.
								CustomGalleryFragment.totalSelected = 0;
								PreMainActivity.pip_bln = true;
								CustomGalleryFragment.toaddView.removeAllViews();
								CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount()
										+ "/1 Photo Selected");
								UserObject.setBackgroundId(111);
								finish();
								UserObject.setFrameId(0);
						}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
						}
				});

				AlertDialog alert = builder.create();
				alert.show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the banner along with the activity.
		adView.resume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses the banner along with the activity.
		adView.pause();

	}

	/**
	 * Wires the five ratio buttons and runs on every opening of the ratio tab, replacing their
	 * listeners. Each button shows a loading dialog for 850 ms, sets the ratio, and measures body
	 * in the next pre-draw before starting NewTask. It also sets isratiobtnclkd so the next shape
	 * pick shows its own loading dialog.
	 */
	public void onratioItemclk() {

		btn_sqaure = (Button) findViewById(R.id.btn_Square);
		btn_sqaure.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

						final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
						dialog.setMessage("Loading...");
						dialog.show();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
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
						// Square does not set the resizing id. If no other ratio was chosen
						// before, NewTask sizes the cells from mImageTemp rather than body.
						resizing.setRatio(1, 1);
						body.setVisibility(View.INVISIBLE);
						// body has to be measured again after setRatio, so NewTask waits for the
						// next pre-draw and reads the new size there.
						ViewTreeObserver vto = body.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
										body.getViewTreeObserver().removeOnPreDrawListener(this);
										viewWidth = body.getMeasuredWidth();
										viewHeight = body.getMeasuredHeight();
										new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
												Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
												Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()])
												.execute();
										return true;
								}
						});
						isratiobtnclkd = true;
						btn_Ratio.setVisibility(View.VISIBLE);
				}
		});

		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

						final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
						dialog.setMessage("Loading...");
						dialog.show();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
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
						// Resizing id 111 makes NewTask size the background and cells from body's
						// new measured size. Nothing shown here sets it back.
						UserObject.setResizingId(111);

						// Width to height 4:3.
						resizing.setRatio(4, 3);
						body.setVisibility(View.INVISIBLE);
						ViewTreeObserver vto = body.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
										body.getViewTreeObserver().removeOnPreDrawListener(this);
										viewWidth = body.getMeasuredWidth();
										viewHeight = body.getMeasuredHeight();
										new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
												Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
												Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()])
												.execute();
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

						final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
						dialog.setMessage("Loading...");
						dialog.show();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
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

						// Width to height 4:5.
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
										new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
												Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
												Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()])
												.execute();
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

						final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
						dialog.setMessage("Loading...");
						dialog.show();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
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

						// Width to height 16:9. Unlike the other buttons, this one does not hide
						// body before the rebuild.
						resizing.setRatio(16, 9);
						ViewTreeObserver vto = body.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
										body.getViewTreeObserver().removeOnPreDrawListener(this);
										viewWidth = body.getMeasuredWidth();
										viewHeight = body.getMeasuredHeight();

										new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
												Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
												Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()])
												.execute();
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

						final ProgressDialog dialog = new ProgressDialog(Gallery_Road_Signs.this);
						dialog.setMessage("Loading...");
						dialog.show();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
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

						// Width to height 6:5.
						resizing.setRatio(6, 5);

						body.setVisibility(View.INVISIBLE);
						ViewTreeObserver vto = body.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
										body.getViewTreeObserver().removeOnPreDrawListener(this);
										viewWidth = body.getMeasuredWidth();
										viewHeight = body.getMeasuredHeight();

										new NewTask(Magzine_Parser.frames_mask_roadsign[UserObject.getFrameId()],
												Magzine_Parser.frames_road_sign[UserObject.getFrameId()],
												Magzine_Parser.Frams_Cordinates_rdsign[UserObject.getFrameId()])
												.execute();
										return true;
								}
						});

						isratiobtnclkd = true;
						btn_Ratio.setVisibility(View.VISIBLE);
				}
		});

	}

	/**
	 * onPreExecute decodes the mask and frame on the UI thread. doInBackground scales the frame to
	 * cover viewWidth by viewHeight. onPostExecute sets up the masked background and, in the next
	 * pre-draw pass, sizes the containers and builds one cell per coordinate rectangle.
	 */
	class NewTask extends AsyncTask<String, Void, Void> {

		ArrayList<UserObject> allCoordinatesLists = new ArrayList<UserObject>();
		int maskImage, frameImage;
		String cordinate;
		// Each task keeps its own frame, mask and frame size, so a task started while another
		// still runs cannot swap them under it.
		Bitmap mask_bitmap, frame_bitmap;
		/**
		 * Unscaled size of the frame resource, used as the divisor that turns coordinate-string
		 * units into view pixels.
		 */
		float previousBitmapWidth, previousBitmapHeight;

		/**
		 * maskImage and frameImage are drawable resource ids, and cordinates is the coordinate
		 * string at the same index in Magzine_Parser.
		 */
		public NewTask(int maskImage, int frameImage, String cordinates) {
				allCoordinatesLists.clear();
				this.maskImage = maskImage;
				this.frameImage = frameImage;
				this.cordinate = cordinates;
		}

		@Override
		protected void onPreExecute() {
				super.onPreExecute();

				// Decoding happens before doInBackground starts, so the background step always has
				// both bitmaps.
				mask_bitmap = BitmapFactory.decodeResource(getResources(), maskImage);
				frame_bitmap = BitmapFactory.decodeResource(getResources(), frameImage);
				Log.e("check", "im in preexecute");
		}

		@Override
		protected Void doInBackground(String... params) {

				float[] f;

				// One scale is used for both axes: the larger of the two ratios, so the frame
				// covers the view. For example, a 500x500 frame in a 1000x800 view gives scaleX 2
				// and scaleY 1.6, so the frame becomes 1000x1000.
				previousBitmapWidth = frame_bitmap.getWidth();
				previousBitmapHeight = frame_bitmap.getHeight();
				Log.e("previousBitmapWidth", String.valueOf(previousBitmapWidth));
				Log.e("previousBitmapheight", String.valueOf(previousBitmapHeight));

				float scaleX, scaleY;

				scaleX = viewWidth / previousBitmapWidth;
				scaleY = viewHeight / previousBitmapHeight;
				Log.e("scaleX", String.valueOf(scaleX));
				Log.e("scaleY", String.valueOf(scaleY));
				Matrix matrix = new Matrix();
				if (scaleX > scaleY) {
						matrix.setScale(scaleX, scaleX);
						frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(),
								frame_bitmap.getHeight(), matrix, true);
						f = new float[9];
						matrix.getValues(f);

						float dx = f[Matrix.MTRANS_X];
						float dy = f[Matrix.MTRANS_Y];
						// This list is replaced in onPostExecute's pre-draw pass, which uses a
						// separate scale for each axis.
						allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleX, cordinate);

				} else {
						matrix.setScale(scaleY, scaleY);
						frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(),
								frame_bitmap.getHeight(), matrix, true);
						f = new float[9];
						matrix.getValues(f);

						float dx = f[Matrix.MTRANS_X];
						float dy = f[Matrix.MTRANS_Y];
						allCoordinatesLists = findDimensionListFrontImage(scaleY, scaleY, cordinate);
				}

				return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				// The frame bitmap is already scaled, so mImageTemp shows it at view size.
				mImageTemp.setImageBitmap(frame_bitmap);
				mImageTemp.invalidate();

				// Id 5 (texture or colour) uses the stored background bitmap with radius 0. Any
				// other id, such as 11 or 111, uses the full photo blurred at blr_value.
				if (UserObject.getBackgroundId() == 5) {
						multiMaskImageView = new MultiMaskImageView(Gallery_Road_Signs.this,
								mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(
										UserObject.getBackgroundBitmap(), 0));
				}

				else {
						multiMaskImageView = new MultiMaskImageView(Gallery_Road_Signs.this,
								mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(
										UserObject.getFullBitmap(), blr_value));
				}

				// Id 111, set by the non-square ratio buttons, measures body. Otherwise mImageTemp
				// is measured, so the cells follow the frame image's size.
				if (UserObject.getResizingId() == 111) {

						ViewTreeObserver vtos = body.getViewTreeObserver();
						vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@SuppressWarnings("deprecation")
								@Override
								public boolean onPreDraw() {

										body.getViewTreeObserver().removeOnPreDrawListener(this);
										int measuredHeight = body.getMeasuredHeight();
										int measuredWidth = body.getMeasuredWidth();

										frameLayout.removeAllViews();
										// frameLayout, which holds the masked background, and
										// addImageFront, which holds the photo cells, get the same
										// size and are both centred, so the cells line up over the
										// frame.
										frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
												measuredWidth, measuredHeight));
										((RelativeLayout.LayoutParams) frameLayout.getLayoutParams())
												.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

										addImageFront.setBackgroundColor(Color.TRANSPARENT);
										frameLayout.invalidate();
										frameLayout.addView(multiMaskImageView);
										multiMaskImageView.invalidate();

										addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(
												measuredWidth, measuredHeight));
										((RelativeLayout.LayoutParams) addImageFront.getLayoutParams())
												.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
										addImageFront.setBackgroundColor(Color.TRANSPARENT);
										addImageFront.invalidate();

										// Each axis is scaled on its own: measured size divided by
										// the unscaled frame size. A 500x400 frame measured at
										// 1000x600 gives 2 and 1.5, so entry 100:50:300:250
										// becomes a cell at margins 200, 75 with size 400x300.
										allCoordinatesLists = findDimensionListFrontImage(
												measuredWidth / previousBitmapWidth, measuredHeight / previousBitmapHeight,
												cordinate);

										// A new list replaces the old one, and the old cells are
										// removed from addImageFront before the new ones are
										// added.
										customFrameLayouts = new ArrayList<CustomFrameLayout>();
										customFrameLayouts.clear();
										addImageFront.removeAllViews();
										{

												// One cell is made per coordinate entry, and
												// frame_id is its index. Entry 0 is the only cell
												// setImage fills.
												for (int i = 0; i < allCoordinatesLists.size(); i++) {
														CustomFrameLayout customFrameLayout = new CustomFrameLayout(
																getApplicationContext(), Gallery_Road_Signs.this);

														float X0 = allCoordinatesLists.get(i).X0;
														float Y0 = allCoordinatesLists.get(i).Y0;
														float X1 = allCoordinatesLists.get(i).X1;
														float Y1 = allCoordinatesLists.get(i).Y1;

														float width = X1 - X0;
														float height = Y1 - Y0;

														customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width,
																height, 0);
														customFrameLayout.setFrame_id(i);
														RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
																(int) width, (int) height);
														layoutParams.setMargins((int) X0, (int) Y0, 0, 0);

														customFrameLayout.setLayoutParams(layoutParams);

														customFrameLayouts.add(customFrameLayout);
														addImageFront.addView(customFrameLayout);
												}
										}

										setImage();
										return true;
								}
						});
				} else {
						// Same construction as the branch above, but sized from mImageTemp and
						// without setting addImageFront's background to transparent.
						ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
						vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@SuppressWarnings("deprecation")
								@Override
								public boolean onPreDraw() {

										mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
										int measuredHeight = mImageTemp.getMeasuredHeight();
										int measuredWidth = mImageTemp.getMeasuredWidth();

										frameLayout.removeAllViews();
										frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
												measuredWidth, measuredHeight));
										((RelativeLayout.LayoutParams) frameLayout.getLayoutParams())
												.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

										frameLayout.invalidate();
										frameLayout.addView(multiMaskImageView);
										multiMaskImageView.invalidate();

										addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(
												measuredWidth, measuredHeight));
										((RelativeLayout.LayoutParams) addImageFront.getLayoutParams())
												.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

										addImageFront.invalidate();

										allCoordinatesLists = findDimensionListFrontImage(
												measuredWidth / previousBitmapWidth, measuredHeight / previousBitmapHeight,
												cordinate);

										customFrameLayouts = new ArrayList<CustomFrameLayout>();
										customFrameLayouts.clear();
										addImageFront.removeAllViews();
										{

												for (int i = 0; i < allCoordinatesLists.size(); i++) {
														CustomFrameLayout customFrameLayout = new CustomFrameLayout(
																getApplicationContext(), Gallery_Road_Signs.this);

														float X0 = allCoordinatesLists.get(i).X0;
														float Y0 = allCoordinatesLists.get(i).Y0;
														float X1 = allCoordinatesLists.get(i).X1;
														float Y1 = allCoordinatesLists.get(i).Y1;

														float width = X1 - X0;
														float height = Y1 - Y0;

														customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width,
																height, 0);
														customFrameLayout.setFrame_id(i);
														RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
																(int) width, (int) height);
														layoutParams.setMargins((int) X0, (int) Y0, 0, 0);

														customFrameLayout.setLayoutParams(layoutParams);

														customFrameLayouts.add(customFrameLayout);
														addImageFront.addView(customFrameLayout);
												}
										}

										setImage();
										return true;
								}
						});

				}
		}

		/**
		 * Puts the full bitmap into cell 0 and marks it attached, then shows body with a black
		 * background. That resets any white chosen with iv_white.
		 */
		@SuppressLint("NewApi")
		public void setImage() {

				for (CustomFrameLayout customFrameLayout : customFrameLayouts) {

						if (customFrameLayout.getFrame_id() == 0) {

								customFrameLayout.setBitmapInCollageView1(UserObject.getFullBitmap(),
										customFrameLayout.getLeft(), customFrameLayout.getTop());
								customFrameLayout.setImageAttach(true);

						}
				}
				body.setVisibility(View.VISIBLE);

				body.setBackgroundColor(Color.parseColor("#000000"));
		}

		/**
		 * Parses the comma-separated entries, each split on colons, and multiplies the first and
		 * third numbers by scaleX and the second and fourth by scaleY. An entry with fewer than
		 * four parts throws IndexOutOfBoundsException, and a non-number throws
		 * NumberFormatException. The split entries are also left in the shared field list.
		 */
		ArrayList<UserObject> findDimensionListFrontImage(float scaleX, float scaleY, String coordinates) {
				ArrayList<UserObject> coordinatesList = new ArrayList<UserObject>();

				Log.i("coordinates", coordinates);
				coordinatesList.clear();

				// entries are "x0:y0:x1:y1", separated by commas
				list = Arrays.asList(coordinates.split(","));

				int lenght = list.size();
				Log.i("lenght", String.valueOf(lenght));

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
	 * this class refers to custom frame layout. Add FrameLayout in Xml and set id of xml layout to
	 * add_photo_layout
	 */
	@SuppressLint("NewApi")
	public class CustomFrameLayout extends FrameLayout {
		// calculate First width and height
		int firstWidth = -1, firstHeight = -1;
		/**
		 * Cell rectangle in view pixels, set by setLayoutPostion. width and height decide how
		 * setBitmapInCollageView1 scales the photo.
		 */
		private float pos_x, pos_y, height, width;
		public float angle, Ax, Ay, Bx, By, Cx, Cy, Dx, Dy;
		/**
		 * Index of this cell's rectangle in the coordinate string. Cell 0 holds the photo and is
		 * the one rotateImageSlow turns.
		 */
		private int frame_id;
		private boolean isTouch = false;
		private int rotation = 0;
		/**
		 * Set to true once setImage has put a bitmap in the cell, and cleared by refreshView.
		 */
		private boolean ImageAttach = false;
		private String image_path;
		private Bitmap scaled_bitmap;
		FrameLayout add_photo_layout;
		public ImageViewTouch imageViewTouch;
		CropImageView cropImageView;

		/**
		 * Last width and height ratios of cell size to bitmap size, from setBitmapInCollageView1
		 * or suffle_BitmapInCollageView.
		 */
		float scaleX, scaleY;
		int width1, height1;

		Context context;
		Activity activity;

		/**
		 * Inflates frames_touch_image into this cell and keeps the context and activity. Display
		 * type NONE stops ImageViewTouch from fitting the bitmap, since setBitmapInCollageView1
		 * has already scaled it.
		 */
		public CustomFrameLayout(Context context, Gallery_Road_Signs activity) {
				super(context);

				((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.frames_touch_image, this, true);
				this.context = context;
				this.activity = activity;
				add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
				imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);

				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
		}

		/**
		 * Unlike the other constructor, this one keeps no context or activity and sets neither the
		 * layer type nor the display type.
		 */
		public CustomFrameLayout(Context context) {
				super(context);
				((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.frames_touch_image, this, true);

				add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
				imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
		}

		public boolean isImageAttach() {
				return ImageAttach;
		}

		public void setImageAttach(boolean imageAttach) {
				ImageAttach = imageAttach;
				invalidate();
		}

		public int getFrame_id() {
				return frame_id;
		}

		public void setFrame_id(int frame_id) {
				this.frame_id = frame_id;
		}

		/**
		 * Values are in view pixels as computed by NewTask, and angle is stored in the public
		 * field of that name.
		 */
		public void setLayoutPostion(int pos_x, int pos_y, float width, float height, float angle) {
				this.pos_x = pos_x;
				this.pos_y = pos_y;
				this.width = width;
				this.height = height;
				this.angle = angle;
		}

		public void setPoligonPostion(float Ax, float Ay, float Bx, float By, float Cx, float Cy,
				float Dx, float Dy) {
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
		 * Scales the bitmap by the larger of the two cell-to-bitmap ratios so it covers the cell.
		 * A 400x300 cell with an 800x800 bitmap gives 0.5 and 0.375, so the bitmap becomes 400x400
		 * and extends 100 pixels past the cell vertically.
		 */
		public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {

				getBitmapOffset(this, true);
				imageViewTouch.setVisibility(View.VISIBLE);

				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();

				scaleX = width / bitmapWidth;
				scaleY = height / bitmapHeight;
				Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0.0f + ","
						+ this.getLeft() + "," + this.getTop());
				Log.i("offset", x + "," + y);
				// scale the bitmap so that it covers the whole frame
				Matrix matrix = new Matrix();
				if (scaleX > scaleY)
						matrix.setScale(scaleX, scaleX);
				else
						matrix.setScale(scaleY, scaleY);

				scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);

				imageViewTouch.setImageBitmap(scaled_bitmap);

		}

		/**
		 * Computes the same covering scale as setBitmapInCollageView1 and stores the scaled
		 * bitmap, but does not put it in imageViewTouch.
		 */
		public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
				getBitmapOffset(this, true);

				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();

				scaleX = width / bitmapWidth;
				scaleY = height / bitmapHeight;
				Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0.0f + ","
						+ this.getLeft() + "," + this.getTop());
				Log.i("offset", x + "," + y);
				Matrix matrix = new Matrix();
				if (scaleX > scaleY)
						matrix.setScale(scaleX, scaleX);
				else
						matrix.setScale(scaleY, scaleY);

				scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
		}

		int x, y;

		/**
		 * Adds the view's own matrix translation to its top and left margin and padding when
		 * includeLayout is true. The layout params must be MarginLayoutParams, which the
		 * RelativeLayout params set by NewTask are. A null includeLayout throws on unboxing.
		 */
		public int[] getBitmapOffset(View img, Boolean includeLayout) {
				int[] offset = new int[2];
				float[] values = new float[9];

				Matrix m = img.getMatrix();
				m.getValues(values);

				// offset[0] holds the vertical offset and offset[1] the horizontal one, and the
				// margins below are added to match.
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
		 * Hides the touch image and clears the touch and attach flags, then redraws.
		 */
		public void refreshView() {
				// avoid to draw
				imageViewTouch.setVisibility(View.GONE);
				isTouch = false;
				ImageAttach = false;
				invalidate();
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("WrongCall")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Records the size chosen by FrameLayout's measuring in firstWidth and
				// firstHeight, then sets the same size again.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				firstWidth = getMeasuredWidth();
				firstHeight = getMeasuredHeight();

				// overwrite height and width
				setMeasuredDimension(firstWidth, firstHeight);

		}
	}
}
