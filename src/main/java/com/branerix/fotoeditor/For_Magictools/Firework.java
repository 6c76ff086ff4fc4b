/*
 * Fragment that lays movable firework stickers over the shared full-size photo, lets the user
 * recolour, fade or delete them and crop the photo, then hands the flattened result to
 * SaveActivity. onCreateView stacks the photo, a CollageViewMaker sticker layer and a hidden
 * CropImageView in one centred container. onClick switches modes by hiding every tool view through
 * setAllViewVisibilityGone and re-showing the ones the mode needs. onItemClick adds stickers,
 * recolours the selected one or swaps in another tool fragment, and onStopTrackingTouch applies
 * opacity. MBitmapImage and SelectedStickers get one entry per added sticker and share the static
 * touchedSticker index with fireSticker.mImages.
 */
package com.branerix.fotoeditor.For_Magictools;

import Effects.Effects_2;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class Firework extends Fragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		DiscreteSeekBar.OnProgressChangeListener {
	View view;
	/**
	 * step, max and min map the seek bar onto an alpha range: the bar runs from 0 to (255 - 50) /
	 * 1 = 205, and onStopTrackingTouch turns progress p into alpha 50 + p. The faintest sticker
	 * keeps alpha 50 and the right end is fully opaque.
	 */
	int step = 1;
	int max = 255;
	int min = 50;

	TextView two_three, original, square, three_four, sixteen_nine;
	/**
	 * Public static, so these are shared by all instances, and each onCreateView overwrites them
	 * with the views of the fragment created last.
	 */
	public static RelativeLayout apply;
	public static RelativeLayout back;
	public static RelativeLayout delete;
	public static RelativeLayout magic;
	public static RelativeLayout color;
	public static RelativeLayout firework;
	public static RelativeLayout crop;
	/**
	 * Index of the sticker being edited. Delete, recolour and opacity all use it to address
	 * fireSticker.mImages, MBitmapImage and SelectedStickers together. This class only reads it.
	 */
	static int touchedSticker;
	public static HorizontalListView fireListView;
	FireworkAdapter fireAdapter;
	public static HorizontalListView colorListView;
	public static HorizontalListView listviewEffect;
	ColorSelectorAdapter colorList;
	EffectAdapter effectAdapter;
	public static DiscreteSeekBar opacitySeek;
	public static RelativeLayout opacityLayout;
	public static RelativeLayout okLayout;
	public static Bitmap lastBitmap;
	public static Bitmap capturedScreen;
	/**
	 * Photo taken from UserObject at creation; its pixel size sets the size of all three stacked
	 * layers.
	 */
	public static Bitmap copybmp;
	public static CropImageView cropImageView;
	public static RelativeLayout zoom_container, mainContainer,zoomContainer;
	public static ImageView mainImage;
	public static LinearLayout cropRatioLayout;
	public static CollageViewMaker fireSticker;
	public static RelativeLayout EffectListLayout;
	/**
	 * Per-sticker bitmap as last recoloured. Fades start from it, so repeated slider stops set an
	 * absolute alpha instead of compounding.
	 */
	ArrayList<Bitmap> MBitmapImage = new ArrayList<Bitmap>();
	/**
	 * Per-sticker bitmap as first loaded. Recolouring always starts from it, so picking a second
	 * colour replaces the first instead of stacking on it.
	 */
	ArrayList<Bitmap> SelectedStickers = new ArrayList<Bitmap>();
	Bitmap bitmap;
	private boolean stickerSelected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		view = inflater.inflate(R.layout.firework_frag, container, false);
		// Locks the activity to portrait while this tool is open.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Must be non-null, because its width and height size the layout params below.
		copybmp = UserObject.getFullBitmap();
		okLayout = (RelativeLayout) view.findViewById(R.id.okLayout);
		zoomContainer = (RelativeLayout) view.findViewById(R.id.zoom_container);
		cropRatioLayout = (LinearLayout) view
				.findViewById(R.id.cropRatioLAyout);
		zoom_container = (RelativeLayout) view.findViewById(R.id.zoom_container);
		EffectListLayout = (RelativeLayout) view
				.findViewById(R.id.EffectlistLayout);
		opacityLayout = (RelativeLayout) view.findViewById(R.id.opacityLayot);
		delete = (RelativeLayout) view.findViewById(R.id.deleteLayout);
		back = (RelativeLayout) view.findViewById(R.id.backLayout);
		apply = (RelativeLayout) view.findViewById(R.id.applyLayout);
		magic = (RelativeLayout) view.findViewById(R.id.magiclayout);
		color = (RelativeLayout) view.findViewById(R.id.colorLayout);
		firework = (RelativeLayout) view.findViewById(R.id.fireworklayout);
		crop = (RelativeLayout) view.findViewById(R.id.croplayout);
		opacitySeek = (DiscreteSeekBar) view.findViewById(R.id.opacitySeek);
		opacitySeek.setMax((max - min) / step);
		// Starts at the right end, which means alpha 255.
		opacitySeek.setProgress(opacitySeek.getMax());
		opacitySeek.setOnProgressChangeListener(this);
		opacitySeek.setVisibility(View.INVISIBLE);
		fireSticker = new CollageViewMaker(view.getContext());
		mainImage = new ImageView(view.getContext());
		mainContainer = new RelativeLayout(view.getContext());
		cropImageView = new CropImageView(view.getContext());
		// The container wraps its children, so its size follows the photo, and the Apply capture
		// covers the photo and stickers.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainContainer.setLayoutParams(params1);
		zoom_container.addView(mainContainer);
		// All three layers share one set of params, sized to the bitmap's pixels and centred, so
		// sticker coordinates line up with the photo. Views added later draw on top, which puts
		// the crop view above the stickers.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				copybmp.getWidth(), copybmp.getHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainImage.setLayoutParams(params);
		fireSticker.setLayoutParams(params);
		cropImageView.setLayoutParams(params);
		mainImage.setImageBitmap(copybmp);
		mainContainer.addView(mainImage);
		mainContainer.addView(fireSticker);
		mainContainer.addView(cropImageView);
		cropImageView.setVisibility(View.GONE);
		two_three = (TextView) view.findViewById(R.id.twobythree);
		original = (TextView) view.findViewById(R.id.OriginalText);
		square = (TextView) view.findViewById(R.id.squarre);
		three_four = (TextView) view.findViewById(R.id.threebyfour);
		sixteen_nine = (TextView) view.findViewById(R.id.sixteenbynine);
		two_three.setOnClickListener(this);
		original.setOnClickListener(this);
		square.setOnClickListener(this);
		three_four.setOnClickListener(this);
		sixteen_nine.setOnClickListener(this);

		okLayout.setOnClickListener(this);
		opacityLayout.setOnClickListener(this);

		fireListView = (HorizontalListView) view.findViewById(R.id.fireListView);
		colorListView = (HorizontalListView) view
				.findViewById(R.id.colorSelector);
		listviewEffect = (HorizontalListView) view
				.findViewById(R.id.listviewEffect);
		fireAdapter = new FireworkAdapter(view.getContext());
		colorList = new ColorSelectorAdapter(view.getContext());
		effectAdapter = new EffectAdapter(view.getContext());
		fireListView.setAdapter(fireAdapter);
		colorListView.setAdapter(colorList);
		listviewEffect.setAdapter(effectAdapter);
		colorListView.setOnItemClickListener(this);
		fireListView.setOnItemClickListener(this);
		listviewEffect.setOnItemClickListener(this);
		// Starts every new fragment with an empty sticker layer.
		fireSticker.clear();
		delete.setOnClickListener(this);
		back.setOnClickListener(this);
		apply.setOnClickListener(this);
		magic.setOnClickListener(this);
		color.setOnClickListener(this);
		firework.setOnClickListener(this);
		crop.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each mode case first hides all tool views and then shows its own. It also sets
		// startOpac, which only the opacity mode sets to true, and re-enables the crop button that
		// crop mode disables.
		switch (v.getId()) {
		case R.id.backLayout:
			getActivity().onBackPressed();
			break;

		case R.id.deleteLayout:
			// position -1 means no sticker is selected. When one is, both bitmap lists drop their
			// entry at touchedSticker along with the layer's own delete, so later indexes keep
			// matching.
			if (fireSticker.position != -1) {
				fireSticker.deleteSelectedImage();
				MBitmapImage.remove(touchedSticker);
				SelectedStickers.remove(touchedSticker);
				opacitySeek.setVisibility(View.GONE);
				colorListView.setVisibility(View.GONE);
			} else {
				Toast.makeText(view.getContext(), "Please Tap On Firework First",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.applyLayout:
			// The drawing cache renders the container with the photo and stickers. Copying it to a
			// mutable ARGB_8888 bitmap keeps the result apart from the cache bitmap that the view
			// owns.
			mainContainer.setDrawingCacheEnabled(true);
			mainContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			capturedScreen = mainContainer.getDrawingCache().copy(
					Bitmap.Config.ARGB_8888, true);
			// The image is handed over through the static TransferUtilPhoto.bitmap1; the intent
			// carries no extras.
			TransferUtilPhoto.bitmap1 = capturedScreen;
			Intent intent = new Intent(getActivity(), SaveActivity.class);
			startActivity(intent);

			break;
		case R.id.okLayout:
			setAllViewVisibilityGone();
			// All three layers are resized to the cropped bitmap's size so they stay aligned, and
			// the photo layer then shows the crop.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cropImageView.getCroppedImage().getWidth(), cropImageView
							.getCroppedImage().getHeight());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			fireSticker.setLayoutParams(params);
			cropImageView.setLayoutParams(params);
			mainImage.setLayoutParams(params);
			mainImage.setImageBitmap(cropImageView.getCroppedImage());
			apply.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			mainImage.setVisibility(View.VISIBLE);
			fireSticker.setVisibility(View.VISIBLE);
			startOpac = false;

			crop.setClickable(true);
			break;
		case R.id.OriginalText:
			// Free-form crop. The ratio cases below pass width and height parts to setAspectRatio
			// and lock the ratio.
			cropImageView.setFixedAspectRatio(false);
			break;
		case R.id.twobythree:
			cropImageView.setAspectRatio(3, 2);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.squarre:
			cropImageView.setAspectRatio(1, 1);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.threebyfour:
			cropImageView.setAspectRatio(4, 3);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.sixteenbynine:
			cropImageView.setAspectRatio(9, 16);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.magiclayout:
			setAllViewVisibilityGone();
			apply.setVisibility(View.VISIBLE);
			EffectListLayout.setVisibility(View.VISIBLE);
			fireSticker.setVisibility(View.VISIBLE);
			mainImage.setVisibility(View.VISIBLE);
			startOpac = false;
			crop.setClickable(true);
			break;
		case R.id.fireworklayout:
			setAllViewVisibilityGone();
			apply.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			fireListView.setVisibility(View.VISIBLE);
			fireSticker.setVisibility(View.VISIBLE);
			mainImage.setVisibility(View.VISIBLE);
			startOpac = false;
			crop.setClickable(true);
			break;
		case R.id.colorLayout:
			// Recolour mode needs at least one sticker on the layer; otherwise it only shows a
			// toast.
			if (fireSticker.mImages.size() > 0) {
				setAllViewVisibilityGone();
				delete.setVisibility(View.VISIBLE);
				apply.setVisibility(View.VISIBLE);
				colorListView.setVisibility(View.VISIBLE);
				fireSticker.setVisibility(View.VISIBLE);
				mainImage.setVisibility(View.VISIBLE);
				startOpac = false;
				crop.setClickable(true);
			} else {
				Toast.makeText(view.getContext(), "Please Select FireWork First",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.opacityLayot:
			// Resets the bar to its right end (alpha 255), even when the mode is then refused.
			opacitySeek.setProgress(opacitySeek.getMax());
			if (fireSticker.mImages.size() > 0) {
				setAllViewVisibilityGone();
				apply.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				opacitySeek.setVisibility(View.VISIBLE);
				fireSticker.setVisibility(View.VISIBLE);
				mainImage.setVisibility(View.VISIBLE);
				startOpac = true;
				crop.setClickable(true);

			} else {
				Toast.makeText(view.getContext(), "Please Select FireWork First",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.croplayout:
			// Apply is hidden while cropping, and the OK button confirms the crop.
			setAllViewVisibilityGone();
			apply.setVisibility(View.INVISIBLE);
			okLayout.setVisibility(View.VISIBLE);
			mainImage.setDrawingCacheEnabled(true);
			// Bitmap.createBitmap copies the cache before caching is switched off. The crop view
			// gets a snapshot of the photo layer only, without the stickers.
			Bitmap snapshot = Bitmap.createBitmap(mainImage.getDrawingCache());
			mainImage.setDrawingCacheEnabled(false);
			cropImageView.setImageBitmap(snapshot);
			cropImageView.setVisibility(View.VISIBLE);
			cropRatioLayout.setVisibility(View.VISIBLE);
			startOpac = false;

			// Stays disabled while cropping; OK and every other mode make it clickable again.
			crop.setClickable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		// The three lists are told apart by the class of their adapter.
		if (parent.getAdapter().getClass() == fireAdapter.getClass()) {
			fireAdapter.checkPoint = pos;
			fireAdapter.notifyDataSetChanged();
			// Loads the full image at the tapped thumbnail's index, scales it to 200x200 px and
			// places it at the container centre with scale 1 and angle 0. The halves use integer
			// division, so a 1081x1350 container gives a centre of (540, 675).
			bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), array[pos]), 200, 200, true);
			float centerX = mainContainer.getWidth() / 2;
			float centerY = mainContainer.getHeight() / 2;
			fireSticker.loadImages(view.getContext(), bitmap, centerX, centerY,
					1, 1, 0);
			// Both branches append, so each list gains one entry per added sticker, in load order.
			if (MBitmapImage.size() == 0) {
				MBitmapImage.add(0, bitmap);
				SelectedStickers.add(0, bitmap);
			} else if (MBitmapImage.size() > 0) {

				MBitmapImage.add(bitmap);
				SelectedStickers.add(bitmap);
			}
		}

		if (parent.getAdapter().getClass() == colorList.getClass()) {
			if (fireSticker.mImages.size() > 0) {
				// Only a selected sticker is recoloured; a delete clears the selection.
				stickerSelected = fireSticker.position != -1;

				if (stickerSelected) {
					// Pixels come from SelectedStickers, the original before any recolour, and are
					// soft-lit with the tapped colour's RGB from ColorSelectorAdapter.hex2Rgb. The
					// new sticker keeps the old one's centre, scale and angle.
					Bitmap fireImageColor = SelectedStickers
							.get(touchedSticker);

					float centerX = fireSticker.mImages.get(touchedSticker)
							.getCenterX();
					float centerY = fireSticker.mImages.get(touchedSticker)
							.getCenterY();
					float scaleX = fireSticker.mImages.get(touchedSticker)
							.getScaleX();
					float scaleY = fireSticker.mImages.get(touchedSticker)
							.getScaleY();
					float angle = fireSticker.mImages.get(touchedSticker)
							.getAngle();

					int[] fireImageColorpixels = new int[fireImageColor
							.getWidth() * fireImageColor.getHeight()];
					fireImageColor.getPixels(fireImageColorpixels, 0,
							fireImageColor.getWidth(), 0, 0,
							fireImageColor.getWidth(),
							fireImageColor.getHeight());
					fireImageColor = Bitmap.createBitmap(
							Effects_2.applySoftLight(
									ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0],
									ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1],
									ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2],
									fireImageColorpixels),
							fireImageColor.getWidth(),
							fireImageColor.getHeight(),
							Bitmap.Config.ARGB_8888);
					// Insert the recoloured sticker at the same index, then drop the old one
					fireSticker.loadImages(view.getContext(), fireImageColor,
							centerX, centerY, scaleX, scaleY, angle,
							touchedSticker);
					// The new sticker was inserted at touchedSticker, so the old one now sits
					// one place later.
					fireSticker.mImages.remove(touchedSticker + 1);
					// The same insert-then-remove on MBitmapImage replaces its entry, so later
					// fades start from the new colour. SelectedStickers is left untouched.
					MBitmapImage.add(touchedSticker, fireImageColor);
					MBitmapImage.remove(touchedSticker + 1);

				} else {
					Toast.makeText(view.getContext(),
							"Please Select Firework First", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}

		// A new EffectAdapter is created only to supply the class to compare against.
		if (parent.getAdapter().getClass() == new EffectAdapter(
				view.getContext()).getClass()) {
			// Positions 0 to 6 each replace the fragFrames content with another tool under the
			// same tag. Position 1 swaps in a fresh Firework.
			if (pos < 8) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (pos == 0) {
					ft.replace(R.id.fragFrames, new SparkleDrawing(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 1) {
					ft.replace(R.id.fragFrames, new Firework(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 2) {
					ft.replace(R.id.fragFrames, new SteamyGlass(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 3) {
					ft.replace(R.id.fragFrames, new PixellateDraw(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 4) {
					ft.replace(R.id.fragFrames, new PerspectiveFragment(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 5) {
					ft.replace(R.id.fragFrames, new MirrorFragment(),
							"NewFragmentTag");
					ft.commit();
				}
				if (pos == 6) {
					ft.replace(R.id.fragFrames, new ColorTone(),
							"NewFragmentTag");
					ft.commit();
				}
			}
		}

	}

	/**
	 * Full-size firework images, matched by index to FireworkAdapter's thumbnails; both arrays
	 * hold 13 entries.
	 */
	public int[] array = { R.drawable.firework_set_01,
			R.drawable.firework_set_02, R.drawable.firework_set_03,
			R.drawable.firework_set_04, R.drawable.firework_set_05,
			R.drawable.firework_set_06, R.drawable.firework_set_07,
			R.drawable.firework_set_08, R.drawable.firework_set_09,
			R.drawable.firework_set_10, R.drawable.firework_set_11,
			R.drawable.firework_set_12, R.drawable.firework_set_13 };

	/**
	 * Hides every view that a mode may show. It leaves apply alone, so each caller sets apply's
	 * visibility itself.
	 */
	public void setAllViewVisibilityGone() {
		okLayout.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
		mainImage.setVisibility(View.GONE);
		fireSticker.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		EffectListLayout.setVisibility(View.GONE);
		colorListView.setVisibility(View.GONE);
		fireListView.setVisibility(View.GONE);
		opacitySeek.setVisibility(View.GONE);
		cropRatioLayout.setVisibility(View.GONE);
	}

	/**
	 * Draws src into a new ARGB_8888 bitmap through a paint with the given alpha (0-255), which
	 * scales each pixel's alpha by value/255. For example, value 150 turns an opaque pixel into
	 * alpha 150 and a pixel at alpha 128 into about 75. src itself is not drawn into.
	 */
	public Bitmap makeTransparent(Bitmap src, int value) {
		int width = src.getWidth();
		int height = src.getHeight();
		Bitmap transBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(transBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		// config paint
		final Paint paint = new Paint();
		paint.setAlpha(value);
		canvas.drawBitmap(src, 0, 0, paint);
		return transBitmap;
	}

	/**
	 * True only while opacity mode is active; gates onStopTrackingTouch.
	 */
	private boolean startOpac = false;

	/**
	 * Empty, because the fade is applied only when the finger lifts, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int value,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
		// Acts only in opacity mode with a sticker selected; otherwise it shows a toast.
		if (startOpac && fireSticker.position != -1) {

			// For example, progress 100 gives alpha 150, and progress 205 gives 255.
			int alpha = min + seekBar.getProgress() * step;
			float centerX = fireSticker.mImages.get(touchedSticker)
					.getCenterX();
			float centerY = fireSticker.mImages.get(touchedSticker)
					.getCenterY();
			float scaleX = fireSticker.mImages.get(touchedSticker).getScaleX();
			float scaleY = fireSticker.mImages.get(touchedSticker).getScaleY();
			float angle = fireSticker.mImages.get(touchedSticker).getAngle();
			// Fades the stored MBitmapImage bitmap rather than the one on screen. The faded copy
			// is inserted at the sticker's index with the same transform, and the old sticker, now
			// one place later, is removed.
			fireSticker.loadImages(view.getContext(),
					makeTransparent(MBitmapImage.get(touchedSticker), alpha),
					centerX, centerY, scaleX, scaleY, angle, touchedSticker);
			fireSticker.mImages.remove(touchedSticker + 1);
		} else {
			Toast.makeText(view.getContext(), "Please Select Firework",
					Toast.LENGTH_SHORT).show();
		}
	}

}
