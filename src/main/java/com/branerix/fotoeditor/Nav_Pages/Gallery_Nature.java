/*
 * Runs a single-photo nature frame editor. The chosen photo is kept in UserObject as the full
 * bitmap and is shown inside a decorative frame, drawn over a masked background. The user can
 * change the frame, aspect ratio, background (blur, texture or colour), border, crop, rotation and
 * flip before saving. Most edits end by starting a NewTask with the current frame id's mask, frame
 * image and coordinate string; the task scales the frame to the measured canvas, rebuilds the
 * MultiMaskImageView background and lays out one CustomFrameLayout per coordinate entry, putting
 * the full bitmap into cell 0. Panel buttons are toggles whose state lives in the boolean flags
 * and in the ViewFlipper's displayed child, and onBackPressed closes panels in that same order
 * before offering to exit. The Next button hands a snapshot of the canvas to SaveActivity through
 * TransferUtilPhoto.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import android.widget.ViewFlipper;

import com.branerix.fotoeditor.Adapters.Bg_Adapter;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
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
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener;

/**
 * The fields are shared by the listeners registered in onCreate, the NewTask instances and the
 * CustomFrameLayout cells; all of these run on the main thread except NewTask.doInBackground,
 * which reads viewWidth and viewHeight.
 */
public class Gallery_Nature extends Activity {
	/**
	 * Bottom-bar tab buttons; img_shps, img_crop, img_ratio and img_bg switch between two
	 * background colours, "#33786b" for the open panel and "#44a692" for the others.
	 */
	LinearLayout btn_brdr, btn_blur, btn_txture, btn_bgColors, btn_rotate_at_90, btn_flip, btn_Edit,
			img_bg,
			img_crop, img_ratio, Btn_rotate_slow, img_shps;
	public ViewFlipper ViewFlipper_bg;
	ImageView btn_sttng, iv_white, iv_black, add_temp_image;
	public static ImageView mImageTemp;
	public static RelativeLayout body;
	public static RelativeLayout bg_;
	List<String> list;
	/**
	 * Toggle flags for the panel buttons: true means the panel is closed, so the next tap opens
	 * it. Opening one panel sets the others back to true, so a later tap on them opens rather than
	 * closes.
	 */
	boolean bgboolean = true, cropboolean = true, ratioboolean = true, shapeboolean = true, editboolean = true,
			rttboolean = true, flipboolean = true;
	ImageButton hzl_btn;
	/**
	 * Measured size of body, written by a pre-draw listener just before a NewTask starts and read
	 * by its doInBackground to scale the frame bitmap.
	 */
	public int viewWidth;
	public int viewHeight;
	Bitmap bitmap_tocrop;
	public Matrix matrix1;
	public static RelativeLayout img;
	Button btn_sqaure;
	Button btn_1;
	Button btn_2;
	Button btn_3;
	Button btn_4;
	/**
	 * Blur radius for the photo background; it starts at 20 and takes the blur seek bar's value
	 * each time the user releases the bar.
	 */
	public int blr_value = 20;
	public static CropImageView cropImageView;
	Bitmap bitmap1, bitmap12;
	AdView adView;
	private HorizontalListView hzl_lst_vw_fortxtures;
	private HorizontalListView horizontalListView;
	private HorizontalListView bgclr_hrzItems;
	LinearLayout img_back, img_Apply, img_Next;
	Bitmap croppedImage, capturedScreen;
	/**
	 * Set by every ratio button; the next frame pick then shows a short loading dialog and clears
	 * the flag.
	 */
	boolean isratiobtnclkd;
	ProgressDialog dialog;
	int PROGRESS_seekBarInnerRound;
	FrameLayout  bg_thngs,
			crop_thngs, txture_thngs;
	LinearLayout img_dlt;
	public static AttributeSet attrs;
	public static int defStyle;
	/**
	 * Counts the quarter turns made by rotateImage, cycling 90, 180, 270, 360 and then back to 90.
	 */
	int rotation = 0;
	public static Resizing resizing;
	Bitmap scaled_bitmap;
	Bitmap scaled_bitmap1;
	public static RelativeLayout frameLayout;
	public static RelativeLayout addImageFront;
	FrameLayout btn_Ratio;
	/**
	 * Photo cells built by the latest NewTask, in coordinate order; the cell with frame id 0 holds
	 * the user's photo.
	 */
	ArrayList<CustomFrameLayout> customFrameLayouts;
	MultiMaskImageView multiMaskImageView;
	DiscreteSeekBar for_blr;
	/**
	 * Flip directions accepted by flip; any other value leaves the matrix at identity and gives an
	 * unmirrored copy.
	 */
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	RelativeLayout rl_changeBorder;
	Spinner guidelinesSpinner;
	DiscreteSeekBar for_brdr;
	/**
	 * Accumulated tilt in degrees that rotateImageSlow applies to photo cell 0.
	 */
	float angle = 0;
	Bitmap btmp_toshw;
	Drawable drwbl_crpdImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature come before setContentView, because Android only
		// accepts window features requested before the content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nature_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		img_shps = (LinearLayout) findViewById(R.id.ntr_shapes);
		img_shps.setVisibility(View.VISIBLE);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
		// Both seek bars run from 0 to 50 and start at 12. The border value becomes the frame
		// scale (100 - progress) / 100, so its range covers scales from 1.0 down to 0.5.
		for_brdr.setMax(50);
		for_brdr.setProgress(12);
		PROGRESS_seekBarInnerRound = 1;
		for_blr = (DiscreteSeekBar) findViewById(R.id.for_blr);
		for_blr.setMax(50);
		for_blr.setProgress(12);
		txture_thngs = (FrameLayout) findViewById(R.id.txture_thngs);
		bg_ = (RelativeLayout) findViewById(R.id.bg_);
		iv_black = (ImageView) findViewById(R.id.iv_black);
		iv_white = (ImageView) findViewById(R.id.iv_white);
		rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
		mImageTemp = (ImageView) findViewById(R.id.addImageTemp);
		addImageFront = (RelativeLayout) findViewById(R.id.addImageFront);
		body = (RelativeLayout) findViewById(R.id.baseLayout);
		btn_Ratio = (FrameLayout) findViewById(R.id.ratio_thngs);
		frameLayout = (RelativeLayout) findViewById(R.id.addFrame);
		img_bg = (LinearLayout) findViewById(R.id.bg_color_options);
		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		resizing = (Resizing) findViewById(R.id.aspect_ratios);
		crop_thngs = (FrameLayout) findViewById(R.id.crop_thngs);
		bg_thngs = (FrameLayout) findViewById(R.id.bg_thngs);
		ViewFlipper_bg = (ViewFlipper) findViewById(R.id.ViewFlipper_bg);
		hzl_lst_vw_fortxtures = (HorizontalListView) findViewById(R.id.txture_hrzItems);
		horizontalListView = (HorizontalListView) findViewById(R.id.hrzItems);
		bgclr_hrzItems = (HorizontalListView) findViewById(R.id.bgclr_hrzItems);
		hzl_btn = (ImageButton) findViewById(R.id.hzl_btn);
		// Resizing id 10 marks the default layout. Only the non-square ratio buttons set 111,
		// which makes NewTask size the canvas from body instead of from the frame image view.
		UserObject.setResizingId(10);
		// The interstitial is requested only when the shared session reports that none is loaded
		// yet.
		if (!MainActivity._session.isAdLoadedPIP()) {
			MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
		}
		adView = (AdView) this.findViewById(R.id.adBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Get tracker.
		Tracker t = ((Controller) getApplication())
				.getTracker(Controller.TrackerName.APP_TRACKER);
		// Enable Advertising Features.
		t.enableAdvertisingIdCollection(true);
		// Set screen name.
		t.setScreenName("Nature Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		// Measured sizes are zero before layout, so the first NewTask waits for body's first
		// pre-draw. The listener removes itself so it fires only once, and it loads frame 0 of the
		// nature set.
		ViewTreeObserver vto = body.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				body.getViewTreeObserver().removeOnPreDrawListener(this);
				viewWidth = body.getMeasuredWidth();
				viewHeight = body.getMeasuredHeight();
				new NewTask(Magzine_Parser.frames_mask_Nature[0],
						Magzine_Parser.frames_Nature[0],
						Magzine_Parser.Frams_Cordinates_nature[0])
						.execute();
				return true;
			}
		});

		// Opens or closes the frame-shape list. Opening resets the background sub-controls, hides
		// the other panels and marks them closed.
		img_shps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for_visibilities();
				// Resizing id 0 sends any frame chosen afterwards down NewTask's default path
				// rather than the 111 path.
				UserObject.setResizingId(0);
				body.setVisibility(View.VISIBLE);
				btn_Ratio.setVisibility(View.GONE);
				crop_thngs.setVisibility(View.GONE);
				bg_thngs.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
				img_ratio
						.setBackgroundColor(Color.parseColor("#44a692"));
				img_shps.setBackgroundColor(Color.parseColor("#33786b"));
				img_crop.setBackgroundColor(Color.parseColor("#44a692"));
				img_bg.setBackgroundColor(Color.parseColor("#44a692"));
				if (shapeboolean) {
					horizontalListView.setVisibility(View.VISIBLE);
					GShapes_Adapter adapter = new GShapes_Adapter(
							getApplicationContext(),
							Magzine_Parser.frames_mask_Nature);
					horizontalListView.setAdapter(adapter);
					ViewFlipper_bg.setDisplayedChild(0);
					shapeboolean = false;
					bgboolean = true;
					ratioboolean = true;
					cropboolean = true;

				} else {
					body.setVisibility(View.VISIBLE);
					horizontalListView.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color
							.parseColor("#44a692"));
					shapeboolean = true;
				}
			}
		});
		// Picking a frame stores its list position as the frame id, resets the ratio to 1:1 and
		// rebuilds the canvas from that frame's mask, image and coordinates. Both branches do the
		// same work; the first also shows a 300 ms loading dialog when a ratio button was pressed
		// since the last pick, and then clears that flag.
		horizontalListView
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long arg3) {
						if (isratiobtnclkd) {
							final ProgressDialog dialog = new ProgressDialog(
									Gallery_Nature.this);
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
							ratioboolean = true;
							UserObject.setFrameId(position);
							resizing.setRatio(1, 1);
							new NewTask(
									Magzine_Parser.frames_mask_Nature[UserObject
											.getFrameId()],
									Magzine_Parser.frames_Nature[UserObject
											.getFrameId()],
									Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
									.execute();
							horizontalListView.setVisibility(View.VISIBLE);
							isratiobtnclkd = false;
						} else {
							horizontalListView.setVisibility(View.GONE);
							shapeboolean = false;
							ratioboolean = true;
							UserObject.setFrameId(position);
							resizing.setRatio(1, 1);
							new NewTask(
									Magzine_Parser.frames_mask_Nature[UserObject
											.getFrameId()],
									Magzine_Parser.frames_Nature[UserObject
											.getFrameId()],
									Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
									.execute();
							horizontalListView.setVisibility(View.VISIBLE);
						}
					}
				});
		// The first tap opens the background panel and swaps Apply for Next. The second tap closes
		// it, or first steps the flipper back from a sub-panel (blur, texture, colours, border) to
		// its row of buttons.
		img_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bgboolean) {
					body.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					img_bg.setBackgroundColor(Color
							.parseColor("#33786b"));
					img_crop.setBackgroundColor(Color
							.parseColor("#44a692"));
					btn_Ratio.setVisibility(View.GONE);
					horizontalListView.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color
							.parseColor("#44a692"));
					img_ratio.setBackgroundColor(Color
							.parseColor("#44a692"));
					crop_thngs.setVisibility(View.GONE);
					bg_.setVisibility(View.VISIBLE);
					cropImageView.setVisibility(View.GONE);
					bg_thngs.setVisibility(View.VISIBLE);
					bgboolean = false;
					shapeboolean = true;
					ratioboolean = true;
					cropboolean = true;
				} else {
					body.setVisibility(View.VISIBLE);
					bg_.setVisibility(View.INVISIBLE);
					// Child 0 of the flipper is the row of background buttons; any higher child is
					// a sub-panel.
					if (ViewFlipper_bg.getDisplayedChild() == 0) {
						bg_.setVisibility(View.INVISIBLE);
						for_visibilities();
					} else if (ViewFlipper_bg.getDisplayedChild() > 0) {
						ViewFlipper_bg.showPrevious();
						for_visibilities();
						img_bg.setBackgroundColor(Color
								.parseColor("#44a692"));
					}

					bgboolean = true;
					img_bg.setBackgroundColor(Color
							.parseColor("#44a692"));
				}
			}
		});
		btn_blur = (LinearLayout) findViewById(R.id.btn_blur);
		btn_blur.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving past child 0 shows the sub-panel controls, here the blur bar with the
				// border controls hidden; if a sub-panel is already showing, the flipper stays
				// where it is.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					for_blr.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
				}

				// Background id 11 marks a blurred-photo background, so a later NewTask rebuilds
				// it from the full bitmap blurred by blr_value rather than from a stored
				// background bitmap.
				multiMaskImageView
						.changeBgImage(Snippet.GetBlurredBitmap(
								UserObject.getFullBitmap(), blr_value));
				UserObject.setBackgroundId(11);
			}
		});

		/** This Listner is for the blur option, applies the chosen blur value **/
		for_blr.setOnProgressChangeListener(new OnProgressChangeListener() {

			// Blur is applied only when the drag ends, not on every step. The value is kept so
			// later rebuilds reuse it.
			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				multiMaskImageView.changeBgImage(Snippet
						.GetBlurredBitmap(UserObject.getFullBitmap(),
								seekBar.getProgress()));
				blr_value = seekBar.getProgress();
				UserObject.setBackgroundId(11);
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar arg0) {
			}

			@Override
			public void onProgressChanged(DiscreteSeekBar arg0, int arg1,
					boolean arg2) {
			}
		});
		btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
		btn_txture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for_visibilities();
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					hzl_lst_vw_fortxtures.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
				}
				// A new adapter over the texture resources is attached on every tap.
				Bg_Adapter adapter = new Bg_Adapter(
						getApplicationContext(), Magzine_Parser.txture_img);
				hzl_lst_vw_fortxtures.setAdapter(adapter);

			}
		});

		hzl_lst_vw_fortxtures
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> view, View v,
							int pos, long arg3) {
						// Background id 5 makes NewTask reuse the stored background bitmap instead
						// of blurring the photo.
						UserObject.setBackgroundId(5);
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(),
								Magzine_Parser.txture_img[pos]);
						// The texture is first scaled into a 400 by 400 bitmap. The canvas below
						// then paints over it with the original-size texture, tiled from the
						// top-left corner; a 150-pixel texture, for example, repeats about 2.7
						// times along each side.
						bitmap12 = Bitmap.createScaledBitmap(bitmap, 400,
								400, true);

						/**
						 * Next lines repeat the image throughout
						 * the bitmap
						 **/
						Canvas canvas = new Canvas(bitmap12);
						Paint p = new Paint();
						p.setStyle(Paint.Style.FILL);
						p.setShader(new BitmapShader(bitmap,
								Shader.TileMode.REPEAT,
								Shader.TileMode.REPEAT));
						p.setAntiAlias(true);
						canvas.drawRect(0, 0, 400, 400, p);
						multiMaskImageView.changeBgImage(bitmap12);

						// Stored so that a later NewTask with background id 5 rebuilds the
						// background with this texture.
						UserObject.setBackgroundBitmap(bitmap12);
						body.invalidate();
						resizing.invalidate();
					}
				});
		btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
		btn_bgColors.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Chckng", "m in bgclr btn");
				for_visibilities();
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					bgclr_hrzItems.setVisibility(View.VISIBLE);
					hzl_btn.setVisibility(View.VISIBLE);
					rl_changeBorder.setVisibility(View.INVISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
				}
				ColorSelectorAdapter adapter1 = new ColorSelectorAdapter(
						getApplicationContext());
				bgclr_hrzItems.setAdapter(adapter1);
			}
		});
		// Returns the background from a colour or texture to the blurred photo, using the current
		// blur value.
		hzl_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				multiMaskImageView.changeBgImage(Snippet
						.GetBlurredBitmap(UserObject.getFullBitmap(),
								blr_value));
				UserObject.setBackgroundId(11);

			}
		});
		bgclr_hrzItems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				UserObject.setBackgroundId(5);
				// The colour entry is converted once per channel; the three results feed drawARGB
				// as red, green and blue.
				int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
				int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
				int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];
				bitmap1 = Bitmap.createBitmap(400, 400,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap1);
				// Fills the whole 400 by 400 bitmap with alpha 225 of 255, which gives a nearly
				// opaque colour.
				canvas.drawARGB(225, r, g, b);
				multiMaskImageView.changeBgImage(bitmap1);
				UserObject.setBackgroundBitmap(bitmap1);
			}
		});
		btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
		btn_brdr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the border bar only when the flipper is on its button row; from a
				// sub-panel the tap does nothing.
				if (ViewFlipper_bg.getDisplayedChild() == 0) {
					ViewFlipper_bg.showNext();
					rl_changeBorder.setVisibility(View.VISIBLE);
					for_blr.setVisibility(View.INVISIBLE);
					for_brdr.setVisibility(View.VISIBLE);
				}
			}
		});
		img_crop = (LinearLayout) findViewById(R.id.crop_options);
		img_crop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the crop panel shows its tools but not the crop editor itself, which
				// appears through btn_Edit. Closing it also resets editboolean, so the next Edit
				// tap opens the editor again.
				if (cropboolean) {
					img_crop.setBackgroundColor(Color
							.parseColor("#33786b"));
					btn_Ratio.setVisibility(View.GONE);
					horizontalListView.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					img_Apply.setVisibility(View.GONE);
					img_shps.setBackgroundColor(Color
							.parseColor("#44a692"));
					img_ratio
							.setBackgroundColor(Color.parseColor("#44a692"));
					img_bg.setBackgroundColor(Color
							.parseColor("#44a692"));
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
					img_crop.setBackgroundColor(Color
							.parseColor("#44a692"));
					crop_thngs.setVisibility(View.GONE);
					cropImageView.setVisibility(View.GONE);
					img_Apply.setVisibility(View.GONE);
					img_Next.setVisibility(View.VISIBLE);
					for_visibilities();
					cropboolean = true;
					editboolean = true;
					body.setVisibility(View.VISIBLE);
				}
			}
		});

		iv_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the canvas background and highlights the chosen swatch. NewTask.setImage
				// sets body back to black on every rebuild.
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

		/**
		 * Listner that scales the frame to change the border size
		 * 
		 **/
		for_brdr.setOnProgressChangeListener(new OnProgressChangeListener() {
			@Override
			public void onStopTrackingTouch(DiscreteSeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar arg0) {

			}

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int arg1,
					boolean arg2) {
				// Progress p gives the scale (100 - p) / 100. It is applied to the frame image,
				// the photo cells and the background layer together, so the border widens evenly;
				// p = 12 gives 0.88 and the maximum 50 gives 0.5. At p = 0 the scale would be 1.0,
				// which fails the test, so 0.99 is used instead. setScaleX needs API 11, hence the
				// version check.
				float scale_size = (100 - seekBar.getProgress()) / 100f;
				if (scale_size <= 0.99f) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mImageTemp.setScaleX(scale_size);
						mImageTemp.setScaleY(scale_size);
						addImageFront.setScaleX(scale_size);
						addImageFront.setScaleY(scale_size);
						frameLayout.setScaleX(scale_size);
						frameLayout.setScaleY(scale_size);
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
		btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
		btn_Edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap hides the canvas and shows the crop editor, swapping Next for
				// Apply. The second tap returns to the canvas without cropping.
				if (editboolean) {
					img_Apply.setVisibility(View.VISIBLE);
					body.setVisibility(View.INVISIBLE);
					img_Next.setVisibility(View.GONE);
					cropImageView.setVisibility(View.VISIBLE);
					on_Edit_Clk();
					editboolean = false;
					// cropboolean false keeps the crop panel counted as open.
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
		btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
		btn_rotate_at_90.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An open crop editor is dismissed without applying, and the canvas is shown
				// before the rotation.
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				body.setVisibility(View.VISIBLE);
				rotateImage();
				editboolean = true;
			}
		});
		Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
		Btn_rotate_slow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.setVisibility(View.GONE);
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				body.setVisibility(View.VISIBLE);
				rotateImageSlow();
				editboolean = true;
			}
		});
		btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
		btn_flip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("abcd", "onclick flip ");
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
				Log.e("abcd", "onclick flip in if cndsn");
				cropImageView.setVisibility(View.GONE);
				body.setVisibility(View.VISIBLE);
				// flip itself stores the mirrored photo as the full bitmap, and the task started
				// next draws the frame around that stored bitmap.
				flip(UserObject.getFullBitmap(), FLIP_HORIZONTAL);
				new NewTask(
						Magzine_Parser.frames_mask_Nature[UserObject
								.getFrameId()],
						Magzine_Parser.frames_Nature[UserObject
								.getFrameId()],
						Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
						.execute();
				editboolean = true;
			}
		});
		img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
		img_ratio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every top-level panel is hidden first, so a tap on the ratio tab always leaves
				// only the ratio panel, or nothing, open.
				crop_thngs.setVisibility(View.GONE);
				horizontalListView.setVisibility(View.GONE);
				cropImageView.setVisibility(View.GONE);
				bg_.setVisibility(View.GONE);
				if (ratioboolean) {
					btn_Ratio.setVisibility(View.VISIBLE);
					body.setVisibility(View.VISIBLE);
					img_shps.setBackgroundColor(Color
							.parseColor("#44a692"));
					img_ratio.setBackgroundColor(Color
							.parseColor("#33786b"));
					img_crop.setBackgroundColor(Color
							.parseColor("#44a692"));
					img_bg.setBackgroundColor(Color
							.parseColor("#44a692"));
					// The ratio buttons' listeners are attached each time the panel opens;
					// setOnClickListener replaces the previous ones.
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
					img_ratio.setBackgroundColor(Color
							.parseColor("#44a692"));
					for_visibilities();

				}
			}
		});
		img_Apply = (LinearLayout) findViewById(R.id.Apply);
		img_Apply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// on_ApplyClk leaves Apply shown and Next hidden, and the two lines after it
				// reverse that, so after a tap Next is visible.
				on_ApplyClk();
				img_Apply.setVisibility(View.GONE);
				img_Next.setVisibility(View.VISIBLE);
			}
		});
		img_back = (LinearLayout) findViewById(R.id.for_back);
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		img_Next = (LinearLayout) findViewById(R.id.for_next);
		img_Next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawing cache is dropped first so the capture shows the current canvas. The
				// copy gives SaveActivity a bitmap of its own rather than the view's cache bitmap.
				body.destroyDrawingCache();
				for_visibilities();
				body.setDrawingCacheEnabled(true);
				body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				capturedScreen = body
						.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
				TransferUtilPhoto.bitmap1 = capturedScreen;
				Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Rotates the full bitmap a quarter turn clockwise and rebuilds the canvas; an 800 by 600
	 * photo becomes 600 by 800. The task starts before the rotated bitmap is stored. This still
	 * works because the task reads the full bitmap only in onPostExecute and setImage, which run
	 * on the main thread after this method returns.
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
		scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0,
				scaled_bitmap.getWidth(), scaled_bitmap.getHeight(),
				matrix, true);
		new NewTask(
				Magzine_Parser.frames_mask_Nature[UserObject.getFrameId()],
				Magzine_Parser.frames_Nature[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
				.execute();
		UserObject.setFullBitmap(scaled_bitmap1);
		body.invalidate();
		resizing.invalidate();
	}

	@SuppressLint("NewApi")
	public void rotateImageSlow() {
		for (final CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					angle = angle + 0.4f;
					customFrameLayout.setRotation(angle);
				}
			}
		}
	}

	/**
	 * Mirrors src with a negative scale on one axis. createBitmap maps the result back into
	 * positive coordinates, so the output has the same size as src. The mirrored bitmap is built
	 * twice: one copy replaces UserObject's full bitmap and a separate copy is returned.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		// create new matrix object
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
		// store and return transformed image
		UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0,
				src.getWidth(), src.getHeight(), matrix, true));
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
	}

	/**
	 * Takes the region selected in the crop editor as the new full bitmap and rebuilds the frame
	 * around it. The crop panel stays counted as open.
	 */
	protected void on_ApplyClk() {
		bg_.setVisibility(View.GONE);
		croppedImage = cropImageView.getCroppedImage();
		Log.e("on crppng", croppedImage.getHeight() + "I m in apply bttn");
		Log.e("on crppng", croppedImage.getWidth() + "I m in apply bttn");
		UserObject.setFullBitmap(croppedImage);
		new NewTask(Magzine_Parser.frames_mask_Nature[UserObject.getFrameId()],
				Magzine_Parser.frames_Nature[UserObject.getFrameId()],
				Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
				.execute();
		body.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		img_Apply.setVisibility(View.VISIBLE);
		img_Next.setVisibility(View.INVISIBLE);
		editboolean = true;
		cropboolean = false;
	}

	/**
	 * Resets the background panel's sub-controls: it hides the blur bar, the texture and colour
	 * lists, the reset button and the crop editor, and it shows the border controls and the
	 * canvas. The flipper's child and the toggle flags are left unchanged.
	 */
	protected void for_visibilities() {
		for_blr.setVisibility(View.GONE);
		rl_changeBorder.setVisibility(View.VISIBLE);
		body.setVisibility(View.VISIBLE);
		hzl_lst_vw_fortxtures.setVisibility(View.GONE);
		bgclr_hrzItems.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		hzl_btn.setVisibility(View.GONE);
	}

	/**
	 * Closes every top-level panel and marks all four tabs closed with the inactive colour;
	 * onBackPressed uses it to leave any panel in one step.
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
		img_crop.setBackgroundColor(Color.parseColor("#44a692"));
		img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
		img_bg.setBackgroundColor(Color.parseColor("#44a692"));
		img_shps.setBackgroundColor(Color.parseColor("#44a692"));
	}

	/**
	 * The crop editor gets UserObject's second bitmap, not the full bitmap, with a 5:10 aspect
	 * ratio and guideline mode 1. Any exception while loading is printed, and the editor keeps its
	 * previous content.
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

	@Override
	public void onBackPressed() {
		if (bg_.getVisibility() == View.VISIBLE) {
			if (ViewFlipper_bg.getDisplayedChild() == 0) {
				// Closing the background panel from its button row also clears the photo views
				// selected in CustomGalleryFragment and rewrites its counter, which shows 0 after
				// the clear.
				CustomGalleryFragment.toaddView.removeAllViews();
				CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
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
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog can't be dismissed by tapping outside it or by Back; only Yes or No
			// closes it.
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Leaving clears the gallery selection and the background mode.
							Gallery_Main.ImageList.clear();
							CustomGalleryFragment.toaddView.removeAllViews();
							CustomGalleryFragment.totalSelected =0;
							PreMainActivity.pip_bln = true;
							CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
							UserObject.setBackgroundId(111);
							finish();
							// finish only schedules the close, so this reset still runs and the
							// next session starts with frame 0.
							UserObject.setFrameId(0);

						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@SuppressLint("NewApi")
	public class CustomFrameLayout extends FrameLayout {

		int firstWidth = -1;
		private float pos_x;
		private float pos_y;
		private float width;
		private float height;
		private boolean isTouch = false;
		private int rotation = 0;
		private boolean ImageAttach = false;
		int x, y, width1, height1;
		private Bitmap scaled_bitmap;
		float scaleX, scaleY;
		FrameLayout add_photo_layout;
		int firstHeight = -1;
		public float Ax, Ay;
		public float Bx, By;
		public float Cx, Cy;
		public float Dx, Dy;
		private int frame_id;
		Context context;
		Activity activity;
		public float angle;

		public ImageViewTouch imageViewTouch;

		/**
		 * Unlike the two-argument constructor, this one leaves context and activity null and sets
		 * neither the software layer nor the display type.
		 */
		public CustomFrameLayout(Context context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.frames_touch_image, this, true);
			add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
		}

		@SuppressLint("NewApi")
		public CustomFrameLayout(Context context, Gallery_Nature activity) {

			super(context);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.frames_touch_image, this, true);
			this.context = context;
			this.activity = activity;
			add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
			imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// DisplayType NONE keeps the bitmap at its own scale instead of fitting it to the
			// view, which is why setBitmapInCollageView1 scales the bitmap beforehand.
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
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
		 * Records the cell's top-left corner, size and angle in parent pixels. Width and height
		 * set the scale in setBitmapInCollageView1, so they must be recorded before a bitmap is
		 * attached.
		 */
		public void setLayoutPostion(int x, int y, float width, float height,
				float angle) {
			pos_x = x;
			pos_y = y;
			this.width = width;
			this.height = height;
			this.angle = angle;
		}

		public void setPoligonPostion(float Ax, float Ay, float Bx, float By,
				float Cx, float Cy, float Dx, float Dy) {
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
		 * Scales bm by the larger of the two cell-to-bitmap ratios, so the photo covers the whole
		 * cell and overflows on one axis. A 300 by 200 cell with a 600 by 800 photo gives ratios
		 * 0.5 and 0.25, so 0.5 is used and the photo becomes 300 by 400.
		 */
		public void setBitmapInCollageView1(Bitmap bm, int left, int top) {

			getBitmapOffset(this, true);
			imageViewTouch.setVisibility(View.VISIBLE);
			scaleX = width / bm.getWidth();
			scaleY = height / bm.getHeight();
			Log.i("tag",
					pos_x + "," + pos_y + "," + scaleX + "," + scaleY + ","
							+ 0.0f + "," + getLeft() + "," + getTop());
			Log.i("offset", x + "," + y);
			Matrix matrix = new Matrix();
			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);

			} else {
				matrix.setScale(scaleY, scaleY);
			}

			scaled_bitmap = Bitmap.createBitmap(bm, 0, 0,
					bm.getWidth(), bm.getHeight(), matrix,
					true);
			imageViewTouch.setImageBitmap(scaled_bitmap);
		}

		/**
		 * Uses the same cover scaling as setBitmapInCollageView1, but the scaled bitmap is only
		 * kept in scaled_bitmap and not placed in the image view.
		 */
		public void suffle_BitmapInCollageView(Bitmap bm, int left, int top) {

			getBitmapOffset(this, true);
			scaleX = width / bm.getWidth();
			scaleY = height / bm.getHeight();
			Log.i("tag",
					pos_x + "," + pos_y + "," + scaleX + "," + scaleY + ","
							+ 0.0f + "," + getLeft() + "," + getTop());
			Log.i("offset", x + "," + y);
			Matrix matrix = new Matrix();

			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);

			} else {
				matrix.setScale(scaleY, scaleY);
			}

			scaled_bitmap = Bitmap.createBitmap(bm, 0, 0,
					bm.getWidth(), bm.getHeight(), matrix,
					true);
		}

		/**
		 * Returns the view's own translation plus its top and left margin and padding, with the y
		 * offset at index 0 and the x offset at index 1. The margin cast holds for cells laid out
		 * by NewTask, because RelativeLayout.LayoutParams extends MarginLayoutParams. Left and top
		 * margins of 20 and 30, with no translation or padding, give {30, 20}.
		 */
		public int[] getBitmapOffset(View img, Boolean includeLayout) {

			int[] offset = new int[2];
			float[] values = new float[9];

			Matrix m = img.getMatrix();
			m.getValues(values);

			offset[0] = (int) values[Matrix.MTRANS_Y];
			offset[1] = (int) values[Matrix.MTRANS_X];

			if (includeLayout) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img
						.getLayoutParams();
				int paddingTop = img.getPaddingTop();
				int paddingLeft = img.getPaddingLeft();

				offset[0] += lp.topMargin + paddingTop;
				offset[1] += lp.leftMargin + paddingLeft;
			}

			return offset;
		}

		/**
		 * Hides the photo and clears the touch and attached flags, then redraws.
		 */
		public void refreshView() {
			imageViewTouch.setVisibility(View.GONE);
			isTouch = false;
			ImageAttach = false;
			invalidate();
		}

		@SuppressLint("WrongCall")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Records the size from normal measuring; setting the same values again leaves the
			// measured result unchanged.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			firstWidth = getMeasuredWidth();
			firstHeight = getMeasuredHeight();
			setMeasuredDimension(firstWidth, firstHeight);
		}

	}

	/**
	 * Loads one frame with its mask and cell coordinates and rebuilds the canvas. Decoding happens
	 * on the main thread, scaling in the background, and layout on the main thread once the target
	 * view has been measured.
	 */
	class NewTask extends AsyncTask<String, Void, Void> {
		ArrayList<UserObject> allCoordinatesLists = new ArrayList<UserObject>();
		int maskImage, frameImage;
		String cordinate;
		// Each task keeps its own frame, mask and frame size, so a task started while another
		// still runs cannot swap them under it.
		Bitmap mask_bitmap, frame_bitmap;
		float previousBitmapWidth, previousBitmapHeight;

		public NewTask(int maskImage, int frameImage, String cordinate) {
			allCoordinatesLists.clear();
			this.maskImage = maskImage;
			this.frameImage = frameImage;
			this.cordinate = cordinate;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// AsyncTask runs onPreExecute on the calling thread before execute returns, so both
			// bitmaps exist when doInBackground starts.
			mask_bitmap = BitmapFactory.decodeResource(getResources(),
					maskImage);
			frame_bitmap = BitmapFactory.decodeResource(getResources(),
					frameImage);
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Scales the frame by the larger of viewWidth / frameWidth and viewHeight /
			// frameHeight so it covers the measured body. A 1080 by 1200 body with a 540 by 800
			// frame gives 2.0 and 1.5, so 2.0 is used and the frame becomes 1080 by 1600.
			previousBitmapWidth = frame_bitmap.getWidth();
			previousBitmapHeight = frame_bitmap.getHeight();
			float scaleX = viewWidth / previousBitmapWidth;
			float scaleY = viewHeight / previousBitmapHeight;
			Log.e("scaleX", scaleX + "");
			Log.e("scaleY", scaleY + "");
			Matrix matrix = new Matrix();

			if (scaleX > scaleY) {
				matrix.setScale(scaleX, scaleX);
				frame_bitmap = Bitmap
						.createBitmap(frame_bitmap, 0, 0,
								frame_bitmap.getWidth(),
								frame_bitmap.getHeight(), matrix, true);

				float f[] = new float[9];
				matrix.getValues(f);

				// Extract the x and y translation values of the matrix.

				float dx = f[Matrix.MTRANS_X];
				float dy = f[Matrix.MTRANS_Y];

				// This list is replaced in the pre-draw callbacks of onPostExecute, which
				// recompute it from the measured size.
				allCoordinatesLists = findDimensionListFrontImage(dx,
						dy, cordinate);

			} else {
				matrix.setScale(scaleY, scaleY);

				frame_bitmap = Bitmap
						.createBitmap(frame_bitmap, 0, 0,
								frame_bitmap.getWidth(),
								frame_bitmap.getHeight(), matrix, true);

				float f[] = new float[9];
				matrix.getValues(f);

				// Extract the x and y translation values of the matrix.

				float dx = f[Matrix.MTRANS_X];
				float dy = f[Matrix.MTRANS_Y];

				allCoordinatesLists = findDimensionListFrontImage(dx,
						dy, cordinate);

			}

			return null;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The frame image view gets the scaled frame, and the next pre-draw measures it for
			// the default path.
			mImageTemp.setImageBitmap(frame_bitmap);
			mImageTemp.invalidate();
			// Background id 5 (texture or colour) reuses the stored background bitmap with blur 0;
			// any other id blurs the full photo by blr_value.
			if (UserObject.getBackgroundId() == 5) {
				multiMaskImageView = new MultiMaskImageView(
						Gallery_Nature.this, mask_bitmap, frame_bitmap,
						Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));
			} else {
				multiMaskImageView = new MultiMaskImageView(
						Gallery_Nature.this, mask_bitmap, frame_bitmap,
						Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
			}
			// Id 111, set by the 4:3, 4:5, 16:9 and 6:5 buttons, sizes the layers from body;
			// otherwise they are sized from the frame image view. The square button leaves the id
			// as it was.
			if (UserObject.getResizingId() == 111) {
				ViewTreeObserver vtos = body.getViewTreeObserver();
				vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver().removeOnPreDrawListener(
								this);
						int measuredHeight = body.getMeasuredHeight();
						int measuredWidth = body.getMeasuredWidth();
						frameLayout.removeAllViews();
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
								measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout
								.getLayoutParams()).addRule(
								RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor((Color.TRANSPARENT));
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();

						addImageFront
								.setLayoutParams(new RelativeLayout.LayoutParams(
										measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront
								.getLayoutParams()).addRule(
								RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addImageFront.setBackgroundColor((Color.TRANSPARENT));
						addImageFront.invalidate();

						// Each axis is scaled separately from the original frame size. With a 1080
						// by 1200 body and a 540 by 800 frame, the factors are 2.0 and 1.5, so the
						// entry 10:20:110:220 becomes a 200 by 300 cell at margins 20, 30.
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						allCoordinatesLists = findDimensionListFrontImage(
								(scaleX), (scaleY), cordinate);

						// Old cells are discarded and one cell is added per coordinate entry,
						// positioned by its left and top margins; its index becomes its frame id.
						customFrameLayouts = new ArrayList<CustomFrameLayout>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();
						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(
									getApplicationContext(), Gallery_Nature.this);
							float x0 = allCoordinatesLists.get(i).X0;
							float y0 = allCoordinatesLists.get(i).Y0;
							float x1 = allCoordinatesLists.get(i).X1;
							float y1 = allCoordinatesLists.get(i).Y1;
							float width = x1 - x0;
							float height = y1 - y0;
							customFrameLayout.setLayoutPostion((int) x0,
									(int) y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									(int) width, (int) height);
							layoutParams.setMargins((int) x0, (int) y0, 0, 0);
							customFrameLayout.setLayoutParams(layoutParams);
							customFrameLayouts.add(customFrameLayout);
							addImageFront.addView(customFrameLayout);
						}
						// Runs only after every cell is added, so cell 0 exists when the photo is
						// attached.
						setImage();
						return true;
					}
				});
			} else {
				// Uses the frame image view's measured size, which follows the scaled frame bitmap
				// set above.
				ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
				vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						mImageTemp.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						int measuredHeight = mImageTemp.getMeasuredHeight();
						int measuredWidth = mImageTemp.getMeasuredWidth();
						frameLayout.removeAllViews();
						frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
								measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) frameLayout
								.getLayoutParams()).addRule(
								RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						frameLayout.invalidate();
						frameLayout.addView(multiMaskImageView);
						multiMaskImageView.invalidate();

						addImageFront
								.setLayoutParams(new RelativeLayout.LayoutParams(
										measuredWidth, measuredHeight));
						((RelativeLayout.LayoutParams) addImageFront
								.getLayoutParams()).addRule(
								RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

						addImageFront.invalidate();
						float scaleX = measuredWidth / previousBitmapWidth;
						float scaleY = measuredHeight / previousBitmapHeight;
						allCoordinatesLists = findDimensionListFrontImage(
								(scaleX), (scaleY), cordinate);

						customFrameLayouts = new ArrayList<CustomFrameLayout>();
						customFrameLayouts.clear();
						addImageFront.removeAllViews();
						for (int i = 0; i < allCoordinatesLists.size(); i++) {
							CustomFrameLayout customFrameLayout = new CustomFrameLayout(
									getApplicationContext(), Gallery_Nature.this);
							float x0 = allCoordinatesLists.get(i).X0;
							float y0 = allCoordinatesLists.get(i).Y0;
							float x1 = allCoordinatesLists.get(i).X1;
							float y1 = allCoordinatesLists.get(i).Y1;
							float width = x1 - x0;
							float height = y1 - y0;
							customFrameLayout.setLayoutPostion((int) x0,
									(int) y0, width, height, 0);
							customFrameLayout.setFrame_id(i);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									(int) width, (int) height);
							layoutParams.setMargins((int) x0, (int) y0, 0, 0);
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
		 * Puts the full bitmap into cell 0 and marks it attached; other cells stay empty. body is
		 * then shown again with a black background.
		 */
		public void setImage() {
			for (final CustomFrameLayout customFrameLayout : customFrameLayouts) {
				if (customFrameLayout.getFrame_id() == 0) {
					customFrameLayout.setBitmapInCollageView1(
							UserObject.getFullBitmap(),
							customFrameLayout.getLeft(),
							customFrameLayout.getTop());
					customFrameLayout.setImageAttach(true);
				}
			}
			body.setVisibility(View.VISIBLE);
			body.setBackgroundColor(Color.parseColor("#000000"));
		}

		/**
		 * Parses coordinates as comma-separated entries, each written x0:y0:x1:y1, and multiplies
		 * x values by scaleX and y values by scaleY. An entry with fewer than four parts throws
		 * IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		 */
		ArrayList<UserObject> findDimensionListFrontImage(float scaleX,
				float scaleY, String coordinates) {
			ArrayList<UserObject> coordinatesList = new ArrayList<UserObject>();
			Log.i("coordinates", coordinates);
			coordinatesList.clear();
			// The split entries are also kept in the activity's list field.
			list = Arrays.asList(coordinates.split(","));
			int lenght = list.size();
			Log.i("lenght", lenght + "");
			for (int i = 0; i < list.size(); i++) {
				List<String> array = Arrays.asList(list.get(i).split(":"));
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
	 * Attaches the listeners of the five ratio buttons. Each one shows an 850 ms loading dialog,
	 * marks the ratio panel open and the other panels closed, and sets resizing's ratio. It then
	 * waits for body's next pre-draw to record the new size and start a NewTask, and finally sets
	 * isratiobtnclkd.
	 */
	public void onratioItemclk() {
		btn_sqaure = (Button) findViewById(R.id.btn_Square);
		btn_sqaure.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				final ProgressDialog dialog = new ProgressDialog(Gallery_Nature.this);

				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				}, 850);
				btn_Ratio.setVisibility(View.GONE);
				ratioboolean = false;
				shapeboolean = true;
				cropboolean = true;
				bgboolean = true;
				// Unlike the other four buttons, square does not set resizing id 111, so NewTask
				// keeps whichever sizing path was last chosen.
				resizing.setRatio(1, 1);
				// body stays hidden during the re-measure; NewTask.setImage shows it again.
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();

				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(
								Magzine_Parser.frames_mask_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.frames_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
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
				final ProgressDialog dialog = new ProgressDialog(Gallery_Nature.this);

				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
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
				resizing.setRatio(4, 3);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();

				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(
								Magzine_Parser.frames_mask_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.frames_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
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
				final ProgressDialog dialog = new ProgressDialog(Gallery_Nature.this);

				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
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
						body.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						resizing.invalidate();
						new NewTask(
								Magzine_Parser.frames_mask_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.frames_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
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
				final ProgressDialog dialog = new ProgressDialog(Gallery_Nature.this);

				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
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
				// Unlike the other ratio buttons, 16:9 does not hide body while the new size is
				// measured.
				resizing.setRatio(16, 9);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(
								Magzine_Parser.frames_mask_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.frames_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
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
				final ProgressDialog dialog = new ProgressDialog(Gallery_Nature.this);

				dialog.setMessage("Loading...");
				dialog.show();
				new Handler().postDelayed(new Runnable() {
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
				resizing.setRatio(6, 5);
				body.setVisibility(View.INVISIBLE);
				ViewTreeObserver vto = body.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						body.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						viewWidth = body.getMeasuredWidth();
						viewHeight = body.getMeasuredHeight();
						new NewTask(
								Magzine_Parser.frames_mask_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.frames_Nature[UserObject
										.getFrameId()],
								Magzine_Parser.Frams_Cordinates_nature[UserObject.getFrameId()])
								.execute();
						return true;
					}
				});
				isratiobtnclkd = true;
				btn_Ratio.setVisibility(View.VISIBLE);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner ad is resumed and paused together with the activity.
		adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

}
