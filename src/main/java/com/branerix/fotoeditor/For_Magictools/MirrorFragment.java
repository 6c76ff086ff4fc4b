/*
 * Hosts a photo mirror screen. onCreateView inflates the layout, takes the full bitmap from
 * UserObject, wires every button and the effect list to this fragment, and builds an MR1 view over
 * that bitmap inside imageViewMirror. onClick then swaps the mirror view among MR1 to MR4,
 * switches which option bar is visible, sets crop ratios, or snapshots imageViewMirror for
 * SaveActivity. onItemClick replaces the fragFrames container with the chosen effect fragment.
 * Layouts and the effect list sit in static fields, so each new instance overwrites the views a
 * previous one stored there.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;

@SuppressLint("NewApi") public class MirrorFragment extends Fragment
implements View.OnClickListener,AdapterView.OnItemClickListener
{
	View view,viewMirror;
	public static LinearLayout cropRatioLayout,MirrorSelectionLayout;
	public static RelativeLayout mirrorLayout,listLayout,applyLayout,magicLayout,backlayout,EffectListLayout,imageViewMirror;
	TextView two_three,three_four,sixteen_nine,square,original;
	public static HorizontalListView effectlist;
	public static CropImageView cropImageView;
	RelativeLayout mirror1,mirror2,mirror3,mirror4;
	/**
	 * capturedScreen holds the latest snapshot taken on apply; copybmp is the source bitmap that
	 * every mirror option is built from.
	 */
	Bitmap capturedScreen, copybmp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		
		view = inflater.inflate(R.layout.mirror_frag, container,false);
		// Locks the activity to portrait while this screen is created.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Read once here, so each later mirror choice starts from this same bitmap rather than
		// from a previous mirror result.
		copybmp = UserObject.getFullBitmap();
		
		EffectListLayout = (RelativeLayout)view.findViewById(R.id.EffectlistLayout);
		listLayout = (RelativeLayout)view.findViewById(R.id.listLayout);
		magicLayout = (RelativeLayout)view.findViewById(R.id.magiclayout);
		mirrorLayout = (RelativeLayout)view.findViewById(R.id.MirrorLayout);
		backlayout = (RelativeLayout)view.findViewById(R.id.backLayout);
		applyLayout = (RelativeLayout)view.findViewById(R.id.applyLayout);
		cropRatioLayout = (LinearLayout)view.findViewById(R.id.cropRatioLAyout);
		MirrorSelectionLayout = (LinearLayout)view.findViewById(R.id.MirrorSelectionLayout);
		imageViewMirror = (RelativeLayout)view.findViewById(R.id.imageViewMirror);
		
		// The crop view is constructed in code rather than found in the layout; the ratio buttons
		// in onClick only change its settings.
		cropImageView = new CropImageView(view.getContext());
		
		two_three = (TextView)view.findViewById(R.id.twobythree);
		original = (TextView)view.findViewById(R.id.OriginalText);
		square = (TextView)view.findViewById(R.id.squarre);
		three_four = (TextView)view.findViewById(R.id.threebyfour);
		sixteen_nine = (TextView)view.findViewById(R.id.sixteenbynine);
		two_three.setOnClickListener(this);
		original.setOnClickListener(this);
		square.setOnClickListener(this);
		three_four.setOnClickListener(this);
		sixteen_nine.setOnClickListener(this);
		
		effectlist = (HorizontalListView)view.findViewById(R.id.listviewEffect);
	    effectlist.setAdapter(new EffectAdapter(view.getContext()));
	    effectlist.setOnItemClickListener(this);
	    
	    magicLayout.setOnClickListener(this);
	    backlayout.setOnClickListener(this);
	    applyLayout.setOnClickListener(this);
	    mirrorLayout.setOnClickListener(this);
	    
	    mirror1 = (RelativeLayout)view.findViewById(R.id.Mirror1);
	    mirror1.setOnClickListener(this);
	    
	    mirror2 = (RelativeLayout)view.findViewById(R.id.Mirror2);
	    mirror2.setOnClickListener(this);
	    
	    mirror3 = (RelativeLayout)view.findViewById(R.id.Mirror3);
	    mirror3.setOnClickListener(this);
	    
	    mirror4 = (RelativeLayout)view.findViewById(R.id.Mirror4);
	    mirror4.setOnClickListener(this);
	    
	    // The first mirror style is shown by default, before any Mirror button is pressed.
	    viewMirror = new MR1(copybmp , view.getContext(), imageViewMirror);
	    imageViewMirror.invalidate();
		return view;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.backLayout:
			getActivity().onBackPressed();
				break;
		case R.id.applyLayout:
			// Dropping the old cache first makes getDrawingCache render the current mirror view
			// again. Copying the result into a mutable ARGB_8888 bitmap keeps it separate from the
			// cache, which the next apply destroys.
			imageViewMirror.destroyDrawingCache();
			imageViewMirror.setDrawingCacheEnabled(true);
			imageViewMirror.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			capturedScreen = imageViewMirror.getDrawingCache()
					.copy(Bitmap.Config.ARGB_8888, true);
			// The snapshot is handed over through a static field rather than the intent, and is
			// set before SaveActivity starts.
			TransferUtilPhoto.bitmap1 = capturedScreen;
			Intent intent = new Intent(getActivity(),
					SaveActivity.class);
			startActivity(intent);
				break;
				
		case R.id.OriginalText:
			// Original unlocks the ratio so the crop box can take any shape. The other options
			// pass their two numbers as given and then lock that ratio; for example, square passes
			// 1 and 1.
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
   		// The magic and mirror buttons each show their own bar and hide the other two, so one
   		// option bar is visible after either press.
   		case R.id.magiclayout:
			MirrorSelectionLayout.setVisibility(View.INVISIBLE);
			cropRatioLayout.setVisibility(View.INVISIBLE);
			EffectListLayout.setVisibility(View.VISIBLE);
				break;
			
		case R.id.Mirror1:
			// The container's children are cleared before the next style is built. That style is
			// built from copybmp and is given the container, so a previously shown style is
			// removed before its replacement is created.
			imageViewMirror.removeAllViews();
			viewMirror = new MR1(copybmp , view.getContext(), imageViewMirror);
		    imageViewMirror.invalidate();
				break;
		case R.id.Mirror2:
			imageViewMirror.removeAllViews();
			viewMirror = new MR2(copybmp , view.getContext(), imageViewMirror);
		    imageViewMirror.invalidate();
				break;
		case R.id.Mirror3:
			imageViewMirror.removeAllViews();
			viewMirror = new MR3(copybmp , view.getContext(), imageViewMirror);
		    imageViewMirror.invalidate();
				break;
		case R.id.Mirror4:
			imageViewMirror.removeAllViews();
			viewMirror = new MR4(copybmp , view.getContext(), imageViewMirror);
		    imageViewMirror.invalidate();
				break;
		case R.id.MirrorLayout:
			MirrorSelectionLayout.setVisibility(View.VISIBLE);
			EffectListLayout.setVisibility(View.INVISIBLE);
			cropRatioLayout.setVisibility(View.INVISIBLE);
				break;
				
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View clickedView, int effectId, long id) 
	{
		// Compares the list's adapter class with that of a freshly built EffectAdapter, so that
		// only clicks from an EffectAdapter-backed list are handled.
		if (adapter.getAdapter().getClass() == new EffectAdapter(clickedView.getContext()).getClass()) 
		{
			// Positions 0 to 6 each replace fragFrames with one effect fragment under the same
			// tag. Position 5 opens a new MirrorFragment, which reloads this screen. Positions 7
			// and above do nothing, and no transaction is begun for them.
			if (effectId < 7) 
			{
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (effectId == 0) 
				{
					ft.replace(R.id.fragFrames, new SparkleDrawing(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 1) 
				{
					ft.replace(R.id.fragFrames, new Firework(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 2) 
				{
					ft.replace(R.id.fragFrames, new SteamyGlass(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 3) 
				{
					ft.replace(R.id.fragFrames, new PixellateDraw(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 4) 
				{
					ft.replace(R.id.fragFrames, new PerspectiveFragment(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 5) 
				{
					ft.replace(R.id.fragFrames, new MirrorFragment(), "NewFragmentTag");
					ft.commit();
				}
				if (effectId == 6) 
				{
					ft.replace(R.id.fragFrames, new ColorTone(), "NewFragmentTag");
					ft.commit();
				}
			}
		}
	}
}
