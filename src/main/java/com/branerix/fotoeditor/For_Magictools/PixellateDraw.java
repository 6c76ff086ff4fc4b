/*
 * Runs the pixellate tool screen as two stacked layers. The bottom layer is a copy of the image
 * filtered by BitmapFilter at the current block size. The top layer is a PixellateImageView
 * holding the unfiltered image, so brushing clears it to show the filtered copy beneath, and
 * erasing paints the original back. onCreateView builds the layers inside the zoom container, and
 * onClick switches between the effect list, pixel-size bar, brush, eraser and crop modes by
 * toggling visibility. The seek-bar, crop and OK handlers share copybmp, pixelBlockSize and the
 * static BitmapFilter.size, which is always set before changeStyle runs.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class PixellateDraw extends Fragment
             implements DiscreteSeekBar.OnProgressChangeListener, View.OnClickListener, AdapterView.OnItemClickListener
{

	View view;
	/**
	 * Views live in static fields, so each new instance of this fragment overwrites them with its
	 * own views.
	 */
	public static DiscreteSeekBar seekDrawSize;
	public static DiscreteSeekBar seekPixelSize;
	public static RelativeLayout mainContainer, parent;
	public static RelativeLayout backLayout, applyLayout;
	public static ImageView mainImage;
    public static RelativeLayout magisLayout , pixelLayout, eraserLayout, cropLayout, drawLayout, zoomContainer, okLayout;
	public static RelativeLayout EffectListLayout;
	 public  static HorizontalListView effectlist ;
	 public static LinearLayout cropRatioLayout;
     public static CropImageView cropImageView;
     /**
      * Unfiltered source for both layers; it starts as the full image and is replaced by the
      * cropped bitmap on OK.
      */
     private Bitmap copybmp;
     private Bitmap capturedScreen;
 	public ZoomView zoomView;
 	TextView two_three ,original, square, three_four, sixteen_nine;
 	/**
 	 * Draw-size bar: stroke width = min + progress * step, so widths 12 to 50 for progress 0 to
 	 * 38.
 	 */
 	int step=1;
 	int max=50;
 	int min=12;
	 /**
	  * Pixel-size bar: block size = min1 + progress * step1, so 3..40. That gives 37 steps.
	  * pixelBlockSize starts as the first BitmapFilter.size.
	  */
	 int step1=1;
 	int max1=40;
 	int min1=3;
 	int pixelBlockSize=5;
 	/**
 	 * Top layer; it draws over mainImage because it is added to mainContainer after it.
 	 */
 	public static PixellateImageView uperImage;
 	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container,
 			Bundle savedInstanceState) {
 		
 		Display display = getActivity().getWindowManager().getDefaultDisplay();
 		Point size = new Point();
 		display.getSize(size);
 		final int x = size.x;
 		final int y = size.y;
 		
 		view = inflater.inflate(R.layout.pixellate_frag, container,
 				false);
 		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 		// Taken once here; every later filter pass starts from this bitmap or from its crop.
 		copybmp=UserObject.getFullBitmap();
 		
 		seekDrawSize=(DiscreteSeekBar)view.findViewById(R.id.seekDrawSize);
 		// (50 - 12) / 1 = 38, so the bar runs 0 to 38 and onStopTrackingTouch maps it back onto
 		// widths 12 to 50.
 		seekDrawSize.setMax((max-min)/step);
 		seekPixelSize = (DiscreteSeekBar) view.findViewById(R.id.seekPixelSize);
 		seekPixelSize.setMax((max1-min1)/step1);
 		
 		seekPixelSize.setOnProgressChangeListener(this);
 		seekDrawSize.setOnProgressChangeListener(this);
 		
 		// Both bars stay hidden until the draw, erase or pixel tool is chosen.
 		seekPixelSize.setVisibility(View.INVISIBLE);
 		seekDrawSize.setVisibility(View.INVISIBLE);

 		parent = (RelativeLayout) view.findViewById(R.id.parent);
 		EffectListLayout= (RelativeLayout) view.findViewById(R.id.EffectlistLayout);
 		backLayout= (RelativeLayout) view.findViewById(R.id.backLayout);
 		cropRatioLayout=(LinearLayout) view.findViewById(R.id.cropRatioLAyout);
 		zoomContainer = (RelativeLayout) view.findViewById(R.id.zoom_container);
 		zoomView = (ZoomView) view.findViewById(R.id.zoomView);
 		applyLayout=(RelativeLayout) view.findViewById(R.id.applyLayout);
 		magisLayout= (RelativeLayout) view.findViewById(R.id.magiclayout);
 		pixelLayout= (RelativeLayout) view.findViewById(R.id.pixelLayout);
 		eraserLayout= (RelativeLayout) view.findViewById(R.id.eraseLayout);
 		cropLayout= (RelativeLayout) view.findViewById(R.id.croplayout);
 		drawLayout= (RelativeLayout) view.findViewById(R.id.drawLayout);
 		okLayout = (RelativeLayout) view.findViewById(R.id.okLayout);
 		
 		uperImage = new PixellateImageView(view.getContext(),copybmp);
 		mainImage = new ImageView(view.getContext());
 		mainContainer = new RelativeLayout(view.getContext());
 		cropImageView = new CropImageView(view.getContext());
 		
 		// This container holds the three layers as one unit, and Apply later captures it as a
 		// whole.
 		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
 		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
 		params1.addRule(RelativeLayout.ABOVE,R.id.listLayout);
 		params1.addRule(RelativeLayout.BELOW,R.id.header);
 		mainContainer.setLayoutParams(params1);
 		zoomContainer.addView(mainContainer);
 		
 		// All three layers share one set of params sized to the bitmap's pixels and centred, so
 		// they line up exactly; a 1080x1440 image gives three 1080x1440 views stacked on one
 		// centre.
 		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(copybmp.getWidth(), copybmp.getHeight());
 		params.addRule(RelativeLayout.CENTER_IN_PARENT);
 		mainImage.setLayoutParams(params);
 		uperImage.setLayoutParams(params);
 		cropImageView.setLayoutParams(params);
         
 		// Set before changeStyle so the first filter pass uses pixelBlockSize, 5.
 		BitmapFilter.size=pixelBlockSize;
 		mainImage.setImageBitmap(BitmapFilter.changeStyle(copybmp, 6));
 		// Add order sets the stacking: filtered image at the bottom, the editable layer over it,
 		// and the cropper on top, hidden until the crop tool is chosen.
 		mainContainer.addView(mainImage);
 		mainContainer.addView(uperImage);
 		mainContainer.addView(cropImageView);
 		cropImageView.setVisibility(View.GONE);
 		
 		two_three= (TextView) view.findViewById(R.id.twobythree);
		original= (TextView) view.findViewById(R.id.OriginalText);
		square=(TextView) view.findViewById(R.id.squarre);
		three_four= (TextView) view.findViewById(R.id.threebyfour);
		sixteen_nine= (TextView) view.findViewById(R.id.sixteenbynine);

		two_three.setOnClickListener(this);
		original.setOnClickListener(this);
		square.setOnClickListener(this);
		three_four.setOnClickListener(this);
		sixteen_nine.setOnClickListener(this);
		okLayout.setOnClickListener(this);
		
 		effectlist = (HorizontalListView) view.findViewById(R.id.listviewEffect);
 		effectlist.setAdapter(new EffectAdapter(view.getContext()));
 		effectlist.setOnItemClickListener(this);
 		
 		backLayout.setOnClickListener(this);
 		applyLayout.setOnClickListener(this);
 		magisLayout.setOnClickListener(this);
 		pixelLayout.setOnClickListener(this);
 		eraserLayout.setOnClickListener(this);
 		cropLayout.setOnClickListener(this);
 		drawLayout.setOnClickListener(this);
 		
 		return view;
 	}
 	
 	/**
 	 * Nothing happens while dragging; width and block size are applied only when the thumb is
 	 * released.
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
 		
		 	// Both bars share this listener, so the bar is told apart by identity.
		 	if (seekBar == seekDrawSize) {
			 // Progress 13 gives 12 + 13 = 25 for the clearing stroke and 23 for the grey trail,
			 // the same widths brushSetup sets.
			 int strokeWidth = min + (seekBar.getProgress() * step);
	 		uperImage.mainErasePaint.setStrokeWidth(strokeWidth);
	 		uperImage.mPaint.setStrokeWidth((strokeWidth-2));
		 	} else if (seekBar == seekPixelSize) {
		 		// Progress 2 gives 3 + 2 = 5, the starting block size; progress 37 gives 40.
		 		int blockSize=min1 + (seekBar.getProgress() * step1);
		 		// The OK handler after a crop uses it as BitmapFilter.size.
		 		pixelBlockSize=blockSize;
				 Bitmap filtered;
				 if(blockSize>0){
			        BitmapFilter.size=blockSize;
			        
			        // Refilters the current source, so an applied crop is kept; the top layer is
			        // untouched, so areas already brushed away show the new block size at once.
			        filtered=BitmapFilter.changeStyle(copybmp, 6);
				 }
				 else
				 {filtered=copybmp.copy(Bitmap.Config.ARGB_8888, true);}
		         mainImage.setImageBitmap(filtered);
		 	}
	 }
 	@Override
 	public void onClick(View v) {
 	
 		switch(v.getId())
         {
         case R.id.backLayout:
        	 getActivity().onBackPressed();
			 break;
         case R.id.applyLayout:
             // The old cache is dropped first so the capture shows the layers as they are now. The
             // capture is then copied to a mutable bitmap that does not share the view's cache,
             // and it is handed to SaveActivity through the static TransferUtilPhoto.bitmap1.
             mainContainer.destroyDrawingCache();
 			mainContainer.setDrawingCacheEnabled(true);
 			mainContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
 			capturedScreen = mainContainer.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
 			TransferUtilPhoto.bitmap1=capturedScreen;
 			Intent intent=new Intent(getActivity(),SaveActivity.class);
 			 startActivity(intent);
         	break;
         case R.id.okLayout:
        	 // All three layers are resized to the cropped bitmap's size so they still line up
        	 // after the crop.
        	 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(cropImageView.getCroppedImage().getWidth(), cropImageView.getCroppedImage().getHeight());
        	 params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        	 // Restored from the field so the refilter uses the block size last chosen on the bar.
        	 BitmapFilter.size=pixelBlockSize;
     		mainImage.setLayoutParams(params1);
     		uperImage.setLayoutParams(params1);
     		cropImageView.setLayoutParams(params1);
     		// The crop becomes the new source that later pixel-bar changes refilter.
     		copybmp=cropImageView.getCroppedImage();
     		okLayout.setVisibility(View.INVISIBLE);
     		mainImage.setImageBitmap(BitmapFilter.changeStyle(copybmp, 6));
		       // The top layer gets its own mutable copy, and first=true makes its next onDraw
		       // paint this base fresh, dropping earlier strokes.
		       uperImage.mainBitmap=copybmp.copy(Bitmap.Config.ARGB_8888, true);
		       uperImage.first=true;
		       uperImage.invalidate();
     		okLayout.setVisibility(View.INVISIBLE);
        	cropRatioLayout.setVisibility(View.INVISIBLE);
        	cropImageView.setVisibility(View.INVISIBLE);
        	mainImage.setVisibility(View.VISIBLE);
        	uperImage.setVisibility(View.VISIBLE);
        	// Re-enables the crop button that the crop tool disabled.
        	cropLayout.setClickable(true);
        	applyLayout.setVisibility(View.VISIBLE);
      	break;
         case R.id.OriginalText:
        	 // Original unlocks the ratio so the crop box can take any shape; each other ratio
        	 // button passes x then y to setAspectRatio and locks the ratio.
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
        	 
         // Each tool case hides what the others show and brings back both image layers, the crop
         // button and Apply, so the modes can be entered in any order.
         case R.id.magiclayout:
        	 seekDrawSize.setVisibility(View.INVISIBLE);
        	 seekPixelSize.setVisibility(View.INVISIBLE);
        	 EffectListLayout.setVisibility(View.VISIBLE);
        	 cropImageView.setVisibility(View.INVISIBLE);
         	cropRatioLayout.setVisibility(View.INVISIBLE);
         	mainImage.setVisibility(View.VISIBLE);
        	uperImage.setVisibility(View.VISIBLE);
         	cropLayout.setClickable(true);
         	okLayout.setVisibility(View.INVISIBLE);
         	applyLayout.setVisibility(View.VISIBLE);
        	break;
         case R.id.pixelLayout:
        	 EffectListLayout.setVisibility(View.INVISIBLE);
        	 seekDrawSize.setVisibility(View.INVISIBLE);
         	 seekPixelSize.setVisibility(View.VISIBLE);
         	 cropImageView.setVisibility(View.INVISIBLE);
          	cropRatioLayout.setVisibility(View.INVISIBLE);
          	mainImage.setVisibility(View.VISIBLE);
         	uperImage.setVisibility(View.VISIBLE);
          	cropLayout.setClickable(true);
          	okLayout.setVisibility(View.INVISIBLE);
          	applyLayout.setVisibility(View.VISIBLE);
      	break;
         case R.id.drawLayout:
        	 EffectListLayout.setVisibility(View.INVISIBLE);
        	 seekDrawSize.setVisibility(View.VISIBLE);
         	 seekPixelSize.setVisibility(View.INVISIBLE);
         	 cropImageView.setVisibility(View.INVISIBLE);
          	cropRatioLayout.setVisibility(View.INVISIBLE);
          	// brushSetup puts the CLEAR paint in place, so strokes remove the top layer and show
          	// the filtered image below; it also resets the widths to 25 and 23, whatever the size
          	// bar shows.
          	uperImage.brushSetup();
          	okLayout.setVisibility(View.INVISIBLE);
          	mainImage.setVisibility(View.VISIBLE);
         	uperImage.setVisibility(View.VISIBLE);
          	cropLayout.setClickable(true);
          	applyLayout.setVisibility(View.VISIBLE);
      	break;
        case R.id.eraseLayout:
          EffectListLayout.setVisibility(View.INVISIBLE);
      	  seekDrawSize.setVisibility(View.VISIBLE);
       	  seekPixelSize.setVisibility(View.INVISIBLE);
       	 cropImageView.setVisibility(View.INVISIBLE);
       	 // eraserSetup keeps the current width but paints with the top layer's own bitmap as a
       	 // shader in SRC mode, so strokes restore unfiltered pixels.
       	 uperImage.eraserSetup();
        	cropRatioLayout.setVisibility(View.INVISIBLE);
        	mainImage.setVisibility(View.VISIBLE);
       	    uperImage.setVisibility(View.VISIBLE);
        	cropLayout.setClickable(true);
        	applyLayout.setVisibility(View.VISIBLE);
        	okLayout.setVisibility(View.INVISIBLE);
        	break;
        // Apply is hidden and the crop button disabled until OK or another tool ends cropping.
        case R.id.croplayout:
        	
        	applyLayout.setVisibility(View.INVISIBLE);
        	EffectListLayout.setVisibility(View.INVISIBLE);
            seekDrawSize.setVisibility(View.INVISIBLE);
            seekPixelSize.setVisibility(View.INVISIBLE);
          	okLayout.setVisibility(View.VISIBLE);
      	    uperImage.setVisibility(View.INVISIBLE);
          	// The unfiltered image is shown first so the snapshot handed to the cropper has no
          	// pixellation; the filtered layer goes back in place for a tool chosen instead of OK.
          	Drawable filtered = mainImage.getDrawable();
          	mainImage.setImageBitmap(copybmp);
          	mainImage.setDrawingCacheEnabled(true);
          	// The drawing cache is copied out so the snapshot outlives the cache once it is
          	// switched off.
          	Bitmap snapshot = Bitmap.createBitmap(mainImage.getDrawingCache());
          	mainImage.setDrawingCacheEnabled(false);
          	mainImage.setImageDrawable(filtered);
          	cropImageView.setImageBitmap(snapshot);
          	cropImageView.setVisibility(View.VISIBLE);
          	mainImage.setVisibility(View.INVISIBLE);
        	cropRatioLayout.setVisibility(View.VISIBLE);
        	cropLayout.setClickable(false);
        	
        	
        	break;
         }
			
 		
 	}
 	
 	@SuppressWarnings("deprecation")
 	@Override
 	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
 		 // Acts only for the effect adapter, matched by class, and only for positions below 8;
 		 // positions 0 to 6 each replace the fragFrames container with one tool, and position 7
 		 // does nothing.
 		 if(parent.getAdapter().getClass()==new EffectAdapter(view.getContext()).getClass()
         		 && pos<8)
         {
 			FragmentTransaction ft = getFragmentManager().beginTransaction();
 			
 			if(pos==0 ){
 				ft.replace(R.id.fragFrames, new SparkleDrawing(), "NewFragmentTag"); 
                 ft.commit();
 	      			
 			}
 			if (pos==1) {
 				ft.replace(R.id.fragFrames, new Firework(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			if (pos==2) {
 				ft.replace(R.id.fragFrames, new SteamyGlass(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			// Position 3 is this tool, so choosing it starts a fresh instance and discards the
 			// current edits.
 			if (pos==3) {
 				ft.replace(R.id.fragFrames, new PixellateDraw(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			if (pos==4) {
 				ft.replace(R.id.fragFrames, new PerspectiveFragment(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			if (pos==5) {
 				ft.replace(R.id.fragFrames, new MirrorFragment(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			if (pos==6) {
 				ft.replace(R.id.fragFrames, new ColorTone(), "NewFragmentTag");

                 ft.commit();
 			
			}
 			
         }
 		
 	}

}
