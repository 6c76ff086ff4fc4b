/*
 * Fragment screen for editing the current photo with a separate curve for each RGB channel.
 * onCreateView loads the full bitmap from UserObject into TransferUtilPhoto as separate mutable
 * original and current copies, then wires the three SinWave curve views and the buttons. It must
 * run before any handler, because every handler reads those bitmaps and views. RGBToolEffect
 * switches the visible curve, publishes curve point arrays and the channel code through
 * ChangeRGBEffect's static fields, and resets curves. Apply captures the image view, hands it to
 * SaveActivity through TransferUtilPhoto.bitmap1, then resets curves if a channel was chosen. The
 * effect list swaps other tool fragments into fragFrames.
 */
package com.branerix.fotoeditor.RGB;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.effect.Effect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.branerix.fotoeditor.For_Magictools.EffectAdapter;
import com.branerix.fotoeditor.For_Magictools.Firework;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.For_Magictools.MirrorFragment;
import com.branerix.fotoeditor.For_Magictools.PerspectiveFragment;
import com.branerix.fotoeditor.For_Magictools.PixellateDraw;
import com.branerix.fotoeditor.For_Magictools.SparkleDrawing;
import com.branerix.fotoeditor.For_Magictools.SteamyGlass;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

@SuppressLint("NewApi")
public class ColorTone extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public static HorizontalListView effectlist;
	RelativeLayout applyLayout, backLayout;
	SinWave sinwavered, sinwavegreen, sinwaveblue;
	View view;
	/**
	 * Static so that ChangeRGBEffect.onTouchCanvas can show each recomputed bitmap here; it refers
	 * to the view of the most recently created instance.
	 */
	public static ImageView imageViewRGB;
	ImageView rgbAorB, resetRGB;
	LinearLayout rgbTool;
	/**
	 * Set when a channel button is pressed; apply resets the curves only while it is true, then
	 * clears it.
	 */
	public static boolean isclkd = false;
	RadioButton redButton, greenButton, blueButton;

	
	Bitmap mainImage;
	Effect effect;
	Bitmap capturedScreen;

	public static RelativeLayout EffectListLayout;
	RelativeLayout magicLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		Log.e("hiiiii..........", "m in on create view......color tone");
		view = inflater.inflate(R.layout.rgb_layout, container, false);

		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		applyLayout = (RelativeLayout) view.findViewById(R.id.applyLayout);

		backLayout = (RelativeLayout) view.findViewById(R.id.backLayout);

		imageViewRGB = (ImageView) view.findViewById(R.id.imageViewRGB);

		TransferUtilPhoto.originalBmpRGB = UserObject.getFullBitmap();

		imageViewRGB.setImageBitmap(TransferUtilPhoto.originalBmpRGB);

		// Each bitmap ends up as its own mutable ARGB_8888 copy, so the current bitmap the effect
		// updates shares no pixel buffer with the original or with UserObject's bitmap.
		TransferUtilPhoto.currentBmpRGB = TransferUtilPhoto.originalBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);

		TransferUtilPhoto.originalBmpRGB = TransferUtilPhoto.originalBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);

		TransferUtilPhoto.currentBmpRGB = TransferUtilPhoto.currentBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);

		sinwavered = (SinWave) view.findViewById(R.id.drawcurve_red);

		sinwavegreen = (SinWave) view.findViewById(R.id.drawcurve_green);

		sinwaveblue = (SinWave) view.findViewById(R.id.drawcurve_blue);

		// Starts on channel 1, the red curve, which matches the red case of the reset switch.
		ChangeRGBEffect.channel = 1;

		redButton = (RadioButton) view.findViewById(R.id.red_button);
		// Each button gets its own RGBToolEffect, but the instances hold no state of their own and
		// act on this fragment's fields, so they are interchangeable.
		redButton.setOnClickListener(new RGBToolEffect());

		greenButton = (RadioButton) view.findViewById(R.id.green_button);
		greenButton.setOnClickListener(new RGBToolEffect());

		blueButton = (RadioButton) view.findViewById(R.id.blue_button);
		blueButton.setOnClickListener(new RGBToolEffect());

		resetRGB = (ImageView) view.findViewById(R.id.resetRGB);
		resetRGB.setOnClickListener(new RGBToolEffect());

		magicLayout = (RelativeLayout) view.findViewById(R.id.magiclayout);
		EffectListLayout = (RelativeLayout) view
				.findViewById(R.id.EffectlistLayout);
		effectlist = (HorizontalListView) view.findViewById(R.id.listviewEffect);
		effectlist.setAdapter(new EffectAdapter(view.getContext()));

		effectlist.setOnItemClickListener(this);

		backLayout.setOnClickListener(this);

		magicLayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);

		return view;
	}

	/**
	 * Inner handler that reads and writes the enclosing fragment's views and ChangeRGBEffect's
	 * static state; apply also creates one on demand to run resetCurves.
	 */
	public class RGBToolEffect implements View.OnClickListener, View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				imageViewRGB.setImageBitmap(TransferUtilPhoto.originalBmpRGB);
				rgbAorB.setImageResource(R.drawable.ic_launcher);
				return true;

			case MotionEvent.ACTION_UP:
				imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				rgbAorB.setImageResource(R.drawable.ic_launcher);
				return true;
			}
			return false;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.resetRGB:
				// Resets only the curve of the selected channel; an unknown channel code resets
				// nothing and clears isclkd.
				switch (ChangeRGBEffect.channel) {
				case 1:
					sinwavered.callReset();
					break;
				case 2:
					sinwavegreen.callReset();
					break;
				case 3:
					sinwaveblue.callReset();
					break;
				default:

					ColorTone.isclkd = false;
					break;
				}
				// Reruns the effect with intensity 127 for the selected channel, whichever case
				// ran above.
				ChangeRGBEffect.onTouchCanvas(127);

				break;
			case R.id.red_button:
				// Each channel case shows only its own curve, redisplays the current bitmap and
				// stores the two hidden curves' XY arrays in ChangeRGBEffect.
				isclkd = true;
				sinwavered.setVisibility(View.VISIBLE);
				sinwavegreen.setVisibility(View.GONE);
				sinwaveblue.setVisibility(View.GONE);
				imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				// These are reference assignments, so later edits to the green and blue SinWave
				// arrays stay visible through ChangeRGBEffect without another click.
				ChangeRGBEffect.GreenXY = sinwavegreen.XY;
				ChangeRGBEffect.BlueXY = sinwaveblue.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 1;
				sinwavered.invalidate();

				break;
			case R.id.green_button:
				isclkd = true;
				sinwavered.setVisibility(View.GONE);
				sinwavegreen.setVisibility(View.VISIBLE);
				sinwaveblue.setVisibility(View.GONE);
				imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				ChangeRGBEffect.RedXY = sinwavered.XY;
				ChangeRGBEffect.BlueXY = sinwaveblue.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 2;
				// Lets resetCurves reset the green curve only if green was ever selected.
				ChangeRGBEffect.clickedGreen = true;
				sinwavegreen.invalidate();

				break;
			case R.id.blue_button:
				isclkd = true;
				sinwavered.setVisibility(View.GONE);
				sinwavegreen.setVisibility(View.GONE);
				sinwaveblue.setVisibility(View.VISIBLE);
				imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				ChangeRGBEffect.RedXY = sinwavered.XY;
				ChangeRGBEffect.GreenXY = sinwavegreen.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 3;
				// Nothing here clears this flag, so after the first blue selection every later
				// resetCurves also resets the blue curve.
				ChangeRGBEffect.clickedBlue = true;
				sinwaveblue.invalidate();

				break;
			default:
				ColorTone.isclkd = false;
			}

		}

		public void resetGreenBlueCurves() {
			sinwavegreen.callReset();
			sinwaveblue.callReset();

			ChangeRGBEffect.onTouchCanvas(127);

			redButton.setChecked(true);
			sinwavered.setVisibility(View.VISIBLE);
			sinwavegreen.setVisibility(View.GONE);
			sinwaveblue.setVisibility(View.GONE);

			ChangeRGBEffect.RedXY = sinwavered.XY;
			ChangeRGBEffect.GreenXY = sinwavegreen.XY;
			ChangeRGBEffect.BlueXY = sinwaveblue.XY;
			ChangeRGBEffect.checkValue = 100;
			ChangeRGBEffect.channel = 1;

			sinwavered.invalidate();
		}

		/**
		 * Always resets red, resets green and blue only if their buttons were ever pressed, and
		 * reruns the effect at intensity 127 after each reset. It then returns the screen to the
		 * red channel and republishes all three curves' XY arrays with channel code 1.
		 */
		public void resetCurves() {
			sinwavered.callReset();
			ChangeRGBEffect.onTouchCanvas(127);
			if (ChangeRGBEffect.clickedGreen) {
				sinwavegreen.callReset();
				ChangeRGBEffect.onTouchCanvas(127);
			}
			if (ChangeRGBEffect.clickedBlue) {
				sinwaveblue.callReset();
				ChangeRGBEffect.onTouchCanvas(127);
			}
			redButton.setChecked(true);
			sinwavered.setVisibility(View.VISIBLE);
			sinwavegreen.setVisibility(View.GONE);
			sinwaveblue.setVisibility(View.GONE);

			ChangeRGBEffect.RedXY = sinwavered.XY;
			ChangeRGBEffect.GreenXY = sinwavegreen.XY;
			ChangeRGBEffect.BlueXY = sinwaveblue.XY;
			ChangeRGBEffect.checkValue = 100;
			ChangeRGBEffect.channel = 1;

			sinwavered.invalidate();
		}
	}

	@Override
	public void onClick(View v) {

		// Handles the fragment's back, apply and magic buttons; the curve and reset buttons go to
		// RGBToolEffect instead.
		switch (v.getId()) {

		case R.id.backLayout:
			getActivity().onBackPressed();
			break;
		case R.id.applyLayout:
			EffectListLayout.setVisibility(View.GONE);
			// Shows a fresh copy of the current bitmap so that the capture below reflects the
			// latest effect result.
			mainImage = TransferUtilPhoto.currentBmpRGB.copy(
					Bitmap.Config.ARGB_8888, true);
			imageViewRGB.setImageBitmap(mainImage);

			// Destroying and re-enabling the cache makes getDrawingCache render the view again
			// with the bitmap just set. The capture has the view's size, not the full bitmap's
			// resolution.
			imageViewRGB.destroyDrawingCache();

			imageViewRGB.setDrawingCacheEnabled(true);

			imageViewRGB.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			// Capture the image view's drawing cache as the result bitmap.
			capturedScreen = imageViewRGB.getDrawingCache().copy(
					Bitmap.Config.ARGB_8888, true);

			// The capture reaches SaveActivity only through this static field, so it must be set
			// before startActivity.
			com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto.bitmap1 = capturedScreen;
			Intent intent = new Intent(getActivity(), SaveActivity.class);
			startActivity(intent);
		    // Curves and channel are reset after the save screen starts, and only when a channel
		    // button was pressed since the last reset.
		    if (isclkd) {
			new RGBToolEffect().resetCurves();
			isclkd = false;
		}
			break;

		case R.id.magiclayout:
			EffectListLayout.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		// Only clicks from a list backed by EffectAdapter are handled.
		if (parent.getAdapter().getClass() == new EffectAdapter(view
				.getContext()).getClass()) {
			// Positions 0 to 6 each replace the fragment in fragFrames under the same tag; any
			// other position leaves the screen unchanged. Position 6 loads a new ColorTone, which
			// replaces the current RGB bitmap with a fresh copy from UserObject.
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
}
