/*
 * Shows a horizontal strip of border-frame thumbnails. Tapping one decodes the full frame image,
 * sets it as the collage background and shrinks the collage content. The thumbnails come from
 * Magzine_Parser.brdrfrm_img_thmbnl, while the tapped position indexes Magzine_Parser.brdrfrm_img,
 * so the two arrays must line up entry for entry. The click handler reaches the fragment in
 * R.id.content_frame through the hosting Collage_MainActivity and writes shared static state on
 * DynamicCollageFragment.
 */
package com.branerix.fotoeditor.For_collages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.Nav_Pages.GShapes_Adapter;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

public class BG_Frame_Layout extends FrameLayout{

	HorizontalListView bgFrameView;
	FrameLayout btn_Hide;
	
	public BG_Frame_Layout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bg_frame_layout, this,true);
		
		bgFrameView = (HorizontalListView)findViewById(R.id.bgFrameView);
		bgFrameView.setAdapter(new GShapes_Adapter(context, Magzine_Parser.brdrfrm_img_thmbnl));


		bgFrameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi") @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Bitmap bmp= BitmapFactory.decodeResource(getResources(), Magzine_Parser.brdrfrm_img[position]);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				// In any other host context the bitmap is decoded but nothing is applied.
				if(context instanceof Collage_MainActivity)
				{

					Collage_MainActivity activity = (Collage_MainActivity) context;
					// The cast assumes content_frame holds a CollageFragment; any other fragment
					// throws ClassCastException, and an empty frame gives null.
					CollageFragment fragment = (CollageFragment)activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
					
					fragment.setBackground(bitmapDrawable);
					
					// The static scale is set to the same 0.88 as the view's X and Y scale, so
					// code that reads the field sees the shrink that was applied.
					DynamicCollageFragment.scale = 0.88f;
					DynamicCollageFragment.addframeLayout.setScaleX(0.88f);
					DynamicCollageFragment.addframeLayout.setScaleY(0.88f);					
				}
				
			}
		});
		
		
	}
	

	/**
	 * getSize is tried first; if it is missing at runtime, NoSuchMethodError falls back to the
	 * older getWidth and getHeight, and only the width is returned.
	 */
	@SuppressLint("NewApi") public int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		Display display =wm.getDefaultDisplay();
		Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { 
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point.x;
	}

}
