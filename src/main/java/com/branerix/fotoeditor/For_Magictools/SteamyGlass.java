/*
 * A fragment that stacks the shared full photo, a SteamView overlay and a hidden crop view inside
 * one container, then switches tool modes by toggling which of these layers and option panels are
 * visible. Picking a glass item loads a matching pair of drawables into the SteamView. The slider
 * sets the stroke width of both SteamView paints. Crop copies the visible image into the crop
 * view, and OK resizes all three layers to the cropped size. Apply snapshots the container and
 * passes it through a static holder to SaveActivity; most views sit in static fields shared across
 * instances.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class SteamyGlass extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener{
/**
 * Besides feeding the glass list, its class is what onItemClick compares against to tell which
 * list was tapped.
 */
GlassAdapter glassAdapter;
public static CropImageView cropImageView;
public static  RelativeLayout parent;
public static SteamView steamView;
TextView original,sixteen_nine,three_four,square,two_three;
public static RelativeLayout zoomContainer,applyLayout;
public static RelativeLayout mainContainer;
public static RelativeLayout listLayout,EffectListLayout;
public static DiscreteSeekBar strkeWidth;
public static RelativeLayout magic,glass,eraser,painting,crop,okLayout,backLayout;
public static ImageView mainImage;
public static HorizontalListView effectlist,glassList;
public static LinearLayout cropRatioLayout;
private Bitmap copybmp;
View view;
/**
 * The slider range comes from these: max progress is (60 - 12) / 1 = 48, and progress p maps to
 * width 12 + p, so p=0 gives 12 and p=48 gives 60.
 */
int step =1;
int max =60;
int min =12;
/**
 * Starts at min, so eraser or spray chosen before the slider is released uses width 12.
 */
int brushWidth =12;


	
public ZoomView zoomView ;
/**
 * These two arrays are read in parallel by glass-list position, so both must keep the same order
 * and the same count of twelve entries.
 */
public int mainArray[]= {R.drawable.steam_01,R.drawable.steam_02,R.drawable.steam_03,R.drawable.steam_04,R.drawable.steam_05,R.drawable.steam_06,R.drawable.steam_07,R.drawable.steam_08,R.drawable.steam_09,R.drawable.steam_10,R.drawable.steam_11,R.drawable.steam_12,};
public int mainArraySh[]= {R.drawable.steam_01m,R.drawable.steam_02m,R.drawable.steam_03m,R.drawable.steam_04m,R.drawable.steam_05m,R.drawable.steam_06m,R.drawable.steam_07m,R.drawable.steam_08m,R.drawable.steam_09m,R.drawable.steam_10m,R.drawable.steam_11m,R.drawable.steam_12m,};
	
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	Display display = getActivity().getWindowManager().getDefaultDisplay();
	Point size = new Point();
	display.getSize(size);
    int width = size.x;
    int height = size.y;
		// Defines the xml file for the fragment
		 view= inflater.inflate(R.layout.steam_frag, container, false);
		 getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		 // This bitmap's size sets the initial size of all three layers, so UserObject must hold a
		 // bitmap before this fragment is created.
		 copybmp =  UserObject.getFullBitmap();
		 /*************Define Id*************/
		 backLayout = (RelativeLayout) view.findViewById(R.id.backLayout);
		 parent = (RelativeLayout) view.findViewById(R.id.parentLayout);
		 EffectListLayout =(RelativeLayout) view.findViewById(R.id.EffectlistLayout);
		 zoomContainer = (RelativeLayout) view.findViewById(R.id.zoom_container);
		 zoomView = (ZoomView) view.findViewById(R.id.zoomView);
		 listLayout = (RelativeLayout) view.findViewById(R.id.listLayout);
		 magic =(RelativeLayout) view.findViewById(R.id.magiclayout);
		 
		 glass =(RelativeLayout) view.findViewById(R.id.glasslayout);
		 eraser = (RelativeLayout) view.findViewById(R.id.eraserlayout);
		 painting = (RelativeLayout) view.findViewById(R.id.spraylayout);
		 crop =(RelativeLayout) view.findViewById(R.id.croplayout);
		 okLayout= (RelativeLayout) view.findViewById(R.id.okLayout);
		 applyLayout= (RelativeLayout) view.findViewById(R.id.applyLayout);
		 cropRatioLayout  =(LinearLayout) view.findViewById(R.id.cropRatioLAyout);
		 
		 
		
		 
		 effectlist =(HorizontalListView) view.findViewById(R.id.listviewEffect);
		 effectlist.setAdapter(new EffectAdapter(view.getContext()));
		 
		 /*****End of Defin Id***********/
		 steamView = new SteamView(view.getContext());
		 mainImage = new ImageView(view.getContext());
		 mainContainer = new RelativeLayout(view.getContext());
	      cropImageView = new CropImageView(view.getContext());
	      
		 // The rules reference the list layout and header ids, placing the container between
		 // header and bottom list.
		 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			 params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			 params1.addRule(RelativeLayout.ABOVE, R.id.listLayout);
			 params1.addRule(RelativeLayout.BELOW, R.id.header);
			 mainContainer.setLayoutParams(params1);
	      
	      zoomContainer.addView(mainContainer);
		 // A single params object sized to the photo is shared by all three layers, so they
		 // overlap exactly and stay centred.
		 RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(copybmp.getWidth(),copybmp.getHeight());
	      params.addRule(RelativeLayout.CENTER_IN_PARENT);
	      mainImage.setLayoutParams(params);
	      steamView.setLayoutParams(params);
		 cropImageView.setLayoutParams(params);
		 
		 mainImage.setImageBitmap(copybmp);
		 // Add order sets z-order: photo at the bottom, steam drawn over it, crop view on top but
		 // gone until crop mode.
		 mainContainer.addView(mainImage);
		 mainContainer.addView(steamView);
		 mainContainer.addView(cropImageView);
		 cropImageView.setVisibility(View.GONE);
		 
		
		 
		 
		 
		 
		
		 
		 
		 
		 
		 
			 /************* Ratio Ids********************/
			
			 two_three =(TextView) view.findViewById(R.id.twobythree);
			 original =(TextView) view.findViewById(R.id.OriginalText);
			 square =(TextView) view.findViewById (R.id.squarre);
			 three_four =(TextView) view.findViewById(R.id.threebyfour);
			 sixteen_nine =(TextView) view.findViewById(R.id.sixteenbynine);
			/**************End of Raio Id**********/
		
		 two_three.setOnClickListener(this);
		 original.setOnClickListener(this);
		 square.setOnClickListener(this);
		 three_four.setOnClickListener(this);
		 sixteen_nine.setOnClickListener(this);
		 okLayout.setOnClickListener(this);
		 backLayout.setOnClickListener(this);
		 applyLayout.setOnClickListener(this);
		 
		 
		 
		 glassAdapter = new GlassAdapter(view.getContext());
		 glassList =(HorizontalListView) view.findViewById(R.id.glassList);
		 glassList.setAdapter(glassAdapter);
		 glassList.setOnItemClickListener(this);
		 strkeWidth = (DiscreteSeekBar) view.findViewById(R.id.widthSize);
		  // The seek bar counts steps, not pixels; onStopTrackingTouch converts a step back to a
		  // width.
		  strkeWidth.setMax((max - min) / step);	
		  
		  effectlist.setOnItemClickListener(this);
		  magic.setOnClickListener(this);
		  glass.setOnClickListener(this);
		  eraser.setOnClickListener(this);
		  painting.setOnClickListener(this);
		  crop.setOnClickListener(this);
		  strkeWidth.setOnProgressChangeListener(this);
		  // Kept hidden until eraser or spray mode shows it.
		  strkeWidth.setVisibility(View.INVISIBLE);
		  
		return view;
	}
@Override
public void onClick(View v) {
	
	switch (v.getId()) {
	
	
    case R.id.backLayout:
  	  getActivity().onBackPressed();
  	  
		break;	
    case R.id.applyLayout:
    	// The old cache is dropped before re-enabling so the capture shows the current photo and
    	// steam rather than an earlier frame; the copy gives a mutable ARGB_8888 bitmap separate
    	// from the view's cache.
    	mainContainer.destroyDrawingCache();
		mainContainer.setDrawingCacheEnabled(true);
		mainContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		capturedScreen = mainContainer.getDrawingCache().copy(
				Bitmap.Config.ARGB_8888, true);
		// The snapshot reaches SaveActivity through this static field, so it must be set before
		// the activity starts.
		TransferUtilPhoto.bitmap1=capturedScreen;
		Intent intent = new Intent(getActivity(), SaveActivity.class);
		startActivity(intent);
    	break;	

	case R.id.okLayout:
	
		// New params sized to the cropped image are shared by all three layers so the steam
		// overlay matches the new photo size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cropImageView.getCroppedImage().getWidth(),cropImageView.getCroppedImage().getHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		steamView.setLayoutParams(params);
		cropImageView.setLayoutParams(params);
		mainImage.setLayoutParams(params);
		mainImage.setImageBitmap(cropImageView.getCroppedImage());
		steamView.first=true;
		okLayout.setVisibility(View.INVISIBLE);
		cropRatioLayout.setVisibility(View.INVISIBLE);
		cropImageView.setVisibility(View.INVISIBLE);
		mainImage.setVisibility(View.VISIBLE);
		steamView.setVisibility(View.VISIBLE);
		// Re-enables the crop button that crop mode disables on entry.
		crop.setClickable(true);
		break;

	// Original only releases the fixed ratio; the other ratio buttons set a width-to-height pair
	// and then lock it.
	case R.id.OriginalText:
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
		
		
	// Magic mode leaves crop mode fully and shows only the effect list among the option panels.
	case R.id.magiclayout:
		
		cropRatioLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		okLayout.setVisibility(View.GONE);
		crop.setClickable(true);
		mainImage.setVisibility(View.VISIBLE);
		steamView.setVisibility(View.VISIBLE);
		strkeWidth.setVisibility(View.INVISIBLE);
		glassList.setVisibility(View.INVISIBLE);
		EffectListLayout.setVisibility(View.VISIBLE);
		
		
		break;
		
	// Crop mode resets zoom to 1, hides the steam layer and feeds the cropper a snapshot of the
	// photo view alone, so steam drawn so far is not part of the cropped image.
	case R.id.croplayout:
		glassList.setVisibility(View.INVISIBLE);
		EffectListLayout.setVisibility(View.INVISIBLE);
		strkeWidth.setVisibility(View.INVISIBLE);
		okLayout.setVisibility(View.VISIBLE);
		zoomView.smoothZoom=1F;
		steamView.setVisibility(View.INVISIBLE);
		mainImage.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(mainImage.getDrawingCache());
		mainImage.setDrawingCacheEnabled(false);
		cropImageView.setImageBitmap(bmp);
		cropImageView.setVisibility(View.VISIBLE);
		mainImage.setVisibility(View.INVISIBLE);
		 EffectListLayout.setVisibility(View.INVISIBLE);
		 cropRatioLayout.setVisibility(View.VISIBLE);
		// Disabled so tapping crop again cannot retake the snapshot while cropping; every other
		// mode button turns it back on.
		crop.setClickable(false);
		break;
		
	// Glass mode leaves crop mode and shows the glass list with the slider hidden.
	case R.id.glasslayout:
		cropRatioLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		okLayout.setVisibility(View.GONE);
		crop.setClickable(true);
		mainImage.setVisibility(View.VISIBLE);
		steamView.setVisibility(View.VISIBLE);
		
		glassList.setVisibility(View.VISIBLE);
		EffectListLayout.setVisibility(View.INVISIBLE);
		strkeWidth.setVisibility(View.INVISIBLE);
		
		break;
		
	case R.id.eraserlayout:
		cropRatioLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		okLayout.setVisibility(View.GONE);
		crop.setClickable(true);
		mainImage.setVisibility(View.VISIBLE);
		steamView.setVisibility(View.VISIBLE);
		
		glassList.setVisibility(View.INVISIBLE);
		EffectListLayout.setVisibility(View.INVISIBLE);
		strkeWidth.setVisibility(View.VISIBLE);
		// brushWidth is applied after the setup call so both paints use the slider's last width.
		steamView.brushSetup();
		steamView.steamErasePaint.setStrokeWidth(brushWidth);
		steamView.mPaint.setStrokeWidth(brushWidth);
		
		
		break;
	// Like the eraser case, the paints get brushWidth after the setup call so the last slider
	// width survives the mode switch.
	case R.id.spraylayout:
		cropRatioLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		okLayout.setVisibility(View.GONE);
		crop.setClickable(true);
		mainImage.setVisibility(View.VISIBLE);
		steamView.setVisibility(View.VISIBLE);
		
		glassList.setVisibility(View.INVISIBLE);
		EffectListLayout.setVisibility(View.INVISIBLE);
		strkeWidth.setVisibility(View.VISIBLE);
		steamView.eraserSetup();
		steamView.steamErasePaint.setStrokeWidth(brushWidth);
		steamView.mPaint.setStrokeWidth(brushWidth);
		
		
		break;

	default:
		break;
	}
	
	
}

@Override
public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
	// Both lists share this listener, so the adapter class decides whether the tap picked a glass
	// or an effect.
	if(parent.getAdapter().getClass()== glassAdapter.getClass()){
		
		// checkPoint records the selected glass position, and the refresh redraws the list with
		// the new selection.
		glassAdapter.checkPoint=pos;
		glassAdapter.notifyDataSetChanged();
		zoomView.smoothZoom =1.0F;
		// The same position indexes both arrays, e.g. pos 3 decodes steam_04 and steam_04m
		// together.
		steamView.setPicture(BitmapFactory.decodeResource(getResources(), mainArray[pos]),BitmapFactory.decodeResource(getResources(), mainArraySh[pos]));
		steamView.invalidate();
		
		}
	// A throwaway EffectAdapter is built only to compare its class with the tapped list's adapter.
	if(parent.getAdapter().getClass() == new EffectAdapter(view.getContext()).getClass()){

		
	
		
		// Positions 0 to 6 each replace the fragFrames content with another tool; any other
		// position leaves the screen unchanged.
		if(pos<8)
		{
		
	    FragmentTransaction ft = getFragmentManager().beginTransaction();
		
	    if(pos==0){
	    	ft.replace(R.id.fragFrames, new SparkleDrawing(), "NewFragmentTag");
	    	
	    	ft.commit();
	    }
if(pos==1){
    	ft.replace(R.id.fragFrames, new Firework(), "NewFragmentTag");
    	
    	ft.commit();
    }
	    if(pos==2){
	    	// Choosing this tool again builds a fresh instance, which reloads the photo from
	    	// UserObject.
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
}
/**
 * Holds the most recent apply snapshot, the same bitmap handed to TransferUtilPhoto.
 */
private Bitmap capturedScreen;


/**
 * Widths change only when the thumb is released, not while dragging.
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
	
	// For example, releasing at progress 20 gives 12 + 20 * 1 = 32; the value is also kept in
	// brushWidth so later mode switches reapply it.
	brushWidth = min + (seekBar.getProgress() * step);
	steamView.steamErasePaint.setStrokeWidth(brushWidth);
	steamView.mPaint.setStrokeWidth(brushWidth);
	
}

}
