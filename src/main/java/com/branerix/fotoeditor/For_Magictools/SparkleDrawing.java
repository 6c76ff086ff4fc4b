/*
 * Runs a sparkle-painting screen over a photo: the full bitmap from UserObject is shown under a
 * SparkleDrawingView overlay and a hidden CropImageView, all three stacked in one container inside
 * a ZoomView. Each toolbar click first hides every tool view with setAllViewVisibilityGone and
 * then shows only what that mode uses. Draw and erase toggle the overlay's clear flag, the
 * brightness bar tints the base image, and crop snapshots the stacked layers into the cropper.
 * ColorChangerAsync and onStopTrackingTouch rebuild the overlay's paint from the shared r, g, b
 * fields. Apply hands a capture of the container to SaveActivity through
 * TransferUtilPhoto.bitmap1, and the effect list swaps this fragment for another tool.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.effects.Effects2;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class SparkleDrawing extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, DiscreteSeekBar.OnProgressChangeListener
{
	/**
	 * Views are held in static fields, so each new SparkleDrawing overwrites them and any code
	 * reading them sees the most recently created instance's views.
	 */
	public static CropImageView cropImageView;

	public static ImageView originalImage;
	 View view;
	 
	
	public static RelativeLayout paintLayot,
			 magicLayout, colorLayout, cropLayout, brightnessLayout,
			backlayout, applyLayout, okLayout, zoomContainer,
			eraseLayout,resetLayout,listLayout;
	public static LinearLayout cropRatioLayout;
	RelativeLayout parent;
	public static SparkleDrawingView sparkleViewImage;
	public static ZoomView zoomView;
	public static RelativeLayout EffectListLayout;
	public static HorizontalListView effectlist, colorSelector;
	public static ColorSelectorAdapter colorAdapter;
	/**
	 * Static stroke width for the overlay's erase paint, shared by all instances and kept across
	 * fragment re-creation; it is only updated when seekSize moves.
	 */
	public static float sparkleSize = 30;
	 /**
	  * Size bar mapping: position p gives width min + step * p, so the bar spans 0..90 for widths
	  * 10..100.
	  */
	 int step = 1;
	 int max = 100;
	 int min = 10;
	 
	 /**
	  * Brightness bar mapping: max1 is 180, so the bar spans (180 - (-40)) / 1 = 220 positions and
	  * starts at the middle, 110; progressForBright records the last value.
	  */
	 int progressForBright=50;
	 int step1 = 1;
	 int max1 = 40+140;
	 int min1 = -40;
	int viewWidth,viewHeight;
	Bitmap copybmp,bmp;
	public static DiscreteSeekBar brigtnessSeek;
	public static DiscreteSeekBar seekSize;
	RelativeLayout mainContainer;
	TextView  two_three, square, three_four, sixteen_nine,original;
	
	
	

	/**
	 * Builds the layer stack from the shared full bitmap, wires every click, item and seek
	 * listener to this fragment, and schedules the first sparkle color; UserObject.getFullBitmap()
	 * must already be set before this fragment is shown.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
            Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		view = inflater.inflate(R.layout.sparkle_frag, container, false);
		// Locks the activity to portrait while this tool is open.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Log.e("m in sprkl...","btmp"+UserObject.getFullBitmap().getHeight());
		Log.e("m in sprkl...","btmp"+UserObject.getFullBitmap().getWidth());
		// The same bitmap object returned by UserObject is used here, not a copy made by this
		// code.
		copybmp=UserObject.getFullBitmap();
		parent = (RelativeLayout) view.findViewById(R.id.parent);
		zoomContainer = (RelativeLayout) view.findViewById(R.id.zoom_container);
		zoomView = (ZoomView) view.findViewById(R.id.zoomView);
		
		EffectListLayout = (RelativeLayout) view.findViewById(R.id.EffectlistLayout);
		brightnessLayout = (RelativeLayout) view.findViewById(R.id.brightnessLayout);
		resetLayout = (RelativeLayout) view.findViewById(R.id.resetLayout);
		
		listLayout = (RelativeLayout) view.findViewById(R.id.listLayout);
		eraseLayout = (RelativeLayout) view.findViewById(R.id.eraseLayout);
		paintLayot = (RelativeLayout) view.findViewById(R.id.drawLayout);
		magicLayout = (RelativeLayout) view.findViewById(R.id.magiclayout);
		colorLayout = (RelativeLayout) view.findViewById(R.id.colorLayout);
		cropLayout = (RelativeLayout) view.findViewById(R.id.croplayout);
		backlayout = (RelativeLayout) view.findViewById(R.id.backLayout);
		applyLayout = (RelativeLayout) view.findViewById(R.id.applyLayout);
		cropRatioLayout= (LinearLayout) view.findViewById(R.id.cropRatioLAyout);
		okLayout = (RelativeLayout) view.findViewById(R.id.okLayout);
		colorAdapter = new ColorSelectorAdapter(view.getContext());
		sparkleViewImage = new SparkleDrawingView(view.getContext(), null);
		// The cropper is created up front and stacked on top, but stays hidden until crop mode
		// puts a snapshot into it.
		cropImageView = new CropImageView(view.getContext());
		originalImage = new ImageView(view.getContext());
		mainContainer=new RelativeLayout(view.getContext());
		// These WRAP_CONTENT params only center the container until the bitmap-sized params below
		// replace them.
		RelativeLayout.LayoutParams mainContainerParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainContainer.setLayoutParams(mainContainerParams);
		zoomContainer.addView(mainContainer);
		// One params object, sized to the bitmap's pixel size, is shared by all three layers, and
		// the container gets a copy of it. This keeps them exactly stacked, and it replaces the
		// WRAP_CONTENT params set just above.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(copybmp.getWidth(), copybmp.getHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		sparkleViewImage.setLayoutParams(params);
		cropImageView.setLayoutParams(params);
		originalImage.setLayoutParams(params);
		mainContainer.setLayoutParams(new RelativeLayout.LayoutParams(params));
		originalImage.setImageBitmap(copybmp);
		// Adding order sets drawing order: the photo at the bottom, sparkles over it, the cropper
		// on top.
		mainContainer.addView(originalImage);
		mainContainer.addView(sparkleViewImage);
		mainContainer.addView(cropImageView);
		cropImageView.setVisibility(View.GONE);
		two_three = (TextView) view.findViewById(R.id.twobythree);
		original=(TextView)view.findViewById(R.id.OriginalText);
		square = (TextView) view.findViewById(R.id.squarre);
		three_four = (TextView) view.findViewById(R.id.threebyfour);
		sixteen_nine = (TextView) view.findViewById(R.id.sixteenbynine);
		two_three.setOnClickListener(this);
		original.setOnClickListener(this);
		square.setOnClickListener(this);
		three_four.setOnClickListener(this);
		sixteen_nine.setOnClickListener(this);
		
		effectlist = (HorizontalListView) view.findViewById(R.id.listviewEffect);
		effectlist.setAdapter(new EffectAdapter(view.getContext()));
		effectlist.setOnItemClickListener(this);
		
		colorSelector = (HorizontalListView) view.findViewById(R.id.colorSelector);
		colorSelector.setAdapter(colorAdapter);
		colorSelector.setOnItemClickListener(this);

		brightnessLayout.setOnClickListener(this);
		mainContainer.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		eraseLayout.setOnClickListener(this);
		paintLayot.setOnClickListener(this);
		magicLayout.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		cropLayout.setOnClickListener(this);
		backlayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		okLayout.setOnClickListener(this);

		
		brigtnessSeek = (DiscreteSeekBar)view.findViewById(R.id.brightnessSeek);
		// With max 220, setting progress to max / 2 = 110 starts the brightness bar centered; the
		// listener is attached afterwards.
		brigtnessSeek.setMax((max1 - min1) / step1);
		brigtnessSeek.setProgress((brigtnessSeek.getMax())/2);
		brigtnessSeek.setOnProgressChangeListener(this);
		brigtnessSeek.setVisibility(View.INVISIBLE);
		
		seekSize = (DiscreteSeekBar)view.findViewById(R.id.seekSize);
		seekSize.setMax((max - min) / step);
		// Sets position 10 before the listener is attached, so no callback fires here and
		// sparkleSize keeps its current value until the user moves the bar.
		seekSize.setProgress(min);
		seekSize.setOnProgressChangeListener(this);
		seekSize.setVisibility(View.INVISIBLE);
		
		// After 700 ms the first color job runs with position 10, so the overlay starts with
		// ColorSelectorAdapter.array[10] rather than the default white.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				new ColorChangerAsync(10).execute();	
			}
		}, 700);
		
		return view;
	}// End of Oncreate Mthod

	/**
	 * Sets the overlay's paint color and prepares its sparkle image behind a progress dialog; the
	 * dialog needs the fragment's view, so it must run after onCreateView.
	 */
	public class ColorChangerAsync extends AsyncTask<Void, Void, Void>
	{

		int pos;
		ProgressDialog pd;
		public ColorChangerAsync(int pos) {
			this.pos = pos;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(view.getContext());
			pd.setMessage("Please Wait:");
			pd.show();
		}

		
		@Override
		protected Void doInBackground(Void... params) {
			// Position 100 reuses the current r, g, b; any other position reads that entry of
			// ColorSelectorAdapter.array and stores it in the outer fields, so later paint
			// rebuilds keep the chosen color.
			if (pos == 100) {
				sparkleViewImage.setPaint();
				sparkleViewImage.setPaintColor(r, g, b);
				sparkleViewImage.sparklesImageInit(r,g,b);
			} else {
				r=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
				g=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
				b=ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];
				
				sparkleViewImage.setPaint();
				sparkleViewImage.setPaintColor(r,g,b);
				sparkleViewImage.sparklesImageInit(r,g,b);
			}
			// The static sparklesImageInit runs after the instance setup for both branches.
			SparkleDrawingView.sparklesImageInit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Redraw and closing the dialog happen in onPostExecute, on the UI thread.
			sparkleViewImage.invalidate();
			pd.dismiss();
		}

	}
	 Bitmap capturedScreen;
	 /**
	  * Current sparkle color, white until a color job replaces it; shared by ColorChangerAsync and
	  * onStopTrackingTouch.
	  */
	 int r=255,g=255,b=255;
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			getActivity().onBackPressed();
			break;

		case R.id.applyLayout:
			// Dropping the old cache first makes the capture show the current layers, and copy
			// gives SaveActivity a mutable ARGB_8888 bitmap of its own.
			mainContainer.destroyDrawingCache();
			mainContainer.setDrawingCacheEnabled(true);
			mainContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			capturedScreen = mainContainer.getDrawingCache().copy(
					Bitmap.Config.ARGB_8888, true);
			TransferUtilPhoto.bitmap1 = capturedScreen;
			Intent intent = new Intent(getActivity(), SaveActivity.class);
			startActivity(intent);
			break;
		// Confirms the crop: the crop frame's result becomes the new base image and the container
		// shrinks to its size.
		case R.id.okLayout:
			setAllViewVisibilityGone();
			// The container and its three layers are resized to the cropped bitmap, so Apply
			// captures the crop alone. From here on the original layer shows the cropped result
			// instead of copybmp.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cropImageView.getCroppedImage().getWidth(), cropImageView.getCroppedImage().getHeight());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			applyLayout.setVisibility(View.VISIBLE);
			sparkleViewImage.setLayoutParams(params);
			cropImageView.setLayoutParams(params);
			originalImage.setLayoutParams(params);
			mainContainer.setLayoutParams(new RelativeLayout.LayoutParams(params));
			originalImage.setImageBitmap(cropImageView.getCroppedImage());
			
			resetLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			sparkleViewImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			break;
		// OriginalText frees the crop frame; the other ratio buttons set a ratio and then lock it.
		case R.id.OriginalText :
			cropImageView.setFixedAspectRatio(false);
			break;
		case R.id.twobythree :
			cropImageView.setAspectRatio(3,2);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.squarre :
			cropImageView.setAspectRatio(1,1);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.threebyfour :
			cropImageView.setAspectRatio(4,3);
			cropImageView.setFixedAspectRatio(true);
			break;
		case R.id.sixteenbynine :
			cropImageView.setAspectRatio(9,16);
			cropImageView.setFixedAspectRatio(true);
			break;
		// Effect mode keeps the overlay visible and shows the effect list; reset stays hidden
		// here.
		case R.id.magiclayout:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			sparkleViewImage.setVisibility(View.VISIBLE);
			
			EffectListLayout.setVisibility(View.VISIBLE);
			
			break;
			
		case R.id.colorLayout:
			setAllViewVisibilityGone();
			resetLayout.setVisibility(View.VISIBLE);
			applyLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			sparkleViewImage.setVisibility(View.VISIBLE);
			
			colorSelector.setVisibility(View.VISIBLE);
			
			break;
		case R.id.croplayout:
			setAllViewVisibilityGone();
			// Zoom is reset to 1 before the snapshot so the cache shows the container at its own
			// size.
			zoomView.smoothZoom = 1;
			zoomView.invalidate();
			applyLayout.setVisibility(View.GONE);
			okLayout.setVisibility(View.VISIBLE);
			sparkleViewImage.setVisibility(View.VISIBLE);
			
			originalImage.setVisibility(View.VISIBLE);
			mainContainer.setDrawingCacheEnabled(true);
			// The snapshot merges the photo and the sparkle overlay into one bitmap, so cropping
			// keeps the drawn sparkles; the cache is switched off right after copying.
			Bitmap snapshot = Bitmap.createBitmap(mainContainer.getDrawingCache());
			mainContainer.setDrawingCacheEnabled(false);
			cropImageView.setImageBitmap(snapshot);
			
			cropImageView.setVisibility(View.VISIBLE);
			cropRatioLayout.setVisibility(View.VISIBLE);
			// Crop stays unclickable while cropping; every other mode makes it clickable again.
			cropLayout.setClickable(false);
			break;
		case R.id.resetLayout:
			sparkleViewImage.resetDrawing();
			sparkleViewImage.invalidate();
			break;
		case R.id.drawLayout:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			sparkleViewImage.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.VISIBLE);
			seekSize.setVisibility(View.VISIBLE);
			// The same overlay both paints and erases; clear false selects painting and clear true
			// selects erasing.
			sparkleViewImage.clear = false;
			break;

		case R.id.eraseLayout:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			sparkleViewImage.setVisibility(View.VISIBLE);
			seekSize.setVisibility(View.VISIBLE);
			sparkleViewImage.clear = true;
			break;
		case R.id.brightnessLayout:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			brigtnessSeek.setVisibility(View.VISIBLE);
			resetLayout.setVisibility(View.VISIBLE);
			originalImage.setVisibility(View.VISIBLE);
			sparkleViewImage.setVisibility(View.VISIBLE);
			cropLayout.setClickable(true);
			
			break;
		}
	}// end of onclick method
	
	/**
	 * Tells the two lists apart by adapter class: color picks start a color job, effect picks
	 * below 8 replace the fragment in fragFrames.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) 
	{
		// The comparison uses the class of a freshly built adapter, so only the type matters, not
		// the instance.
		if (adapter.getAdapter().getClass() == new ColorSelectorAdapter(view.getContext()).getClass()) {
			new ColorChangerAsync(pos).execute();
		}
		if (adapter.getAdapter().getClass() == new EffectAdapter(view.getContext()).getClass()) {
			if(pos<8)
			{
				FragmentTransaction ft = getFragmentManager().beginTransaction();
	        // Positions 0 to 6 each open one tool; position 0 loads a fresh SparkleDrawing, which
	        // rebuilds from the shared full bitmap and drops the current drawing.
	        if(pos==0){
			ft.replace(R.id.fragFrames, new SparkleDrawing(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==1){
			ft.replace(R.id.fragFrames, new Firework(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==2){
			ft.replace(R.id.fragFrames, new SteamyGlass(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==3){
			ft.replace(R.id.fragFrames, new PixellateDraw(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==4){
			ft.replace(R.id.fragFrames, new PerspectiveFragment(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==5){
			ft.replace(R.id.fragFrames, new MirrorFragment(), "NewFragmentTag");
      		ft.commit();
		}
        if(pos==6){
			ft.replace(R.id.fragFrames, new ColorTone(), "NewFragmentTag");
      		ft.commit();
		}
	}
		}
	}// end of onpostion click

	
	
	
	/**
	 * Hides every tool view and both image layers; applyLayout and the crop button's clickable
	 * state are left as they are, so each caller sets them.
	 */
	public void setAllViewVisibilityGone() {
		okLayout.setVisibility(View.GONE);
		resetLayout.setVisibility(View.GONE);
		originalImage.setVisibility(View.GONE);
		sparkleViewImage.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		EffectListLayout.setVisibility(View.GONE);
		colorSelector.setVisibility(View.GONE);
		brigtnessSeek.setVisibility(View.GONE);
		seekSize.setVisibility(View.GONE);
		cropRatioLayout.setVisibility(View.GONE);
	
	}
	@Override   
	public void onProgressChanged(DiscreteSeekBar seekBar, int value,
			boolean fromUser) {
		if(seekBar.getId()==R.id.seekSize)
		{
			// Maps position to stroke width, e.g. 0 -> 10, 10 -> 20, 90 -> 100. The result is
			// stored in the static sparkleSize, shared by every instance.
			sparkleSize=min+step*value;
			sparkleViewImage.erasePaint.setStrokeWidth(sparkleSize);	
				}
		if(seekBar.getId()==R.id.brightnessSeek)
		{
			 // Brightness only tints the base image with a color filter; the overlay and the
			 // bitmap's pixels are not changed.
			 originalImage.setColorFilter(Effects2.adjustColor(5, value));
			 progressForBright=value;
			}
	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
		
	}

	/**
	 * Runs for both bars when the user lets go, rebuilding the paint and sparkle image with the
	 * current r, g, b on the UI thread so a new size shows on the next draw.
	 */
	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
		sparkleViewImage.setPaint();
		sparkleViewImage.setPaintColor(r, g, b);
		SparkleDrawingView.sparklesImageInit();
		sparkleViewImage.invalidate();
		
	}
	

	}
