/*
 * Hosts two horizontal pickers for the collage background: a row of solid colour swatches and a
 * row of texture images. Tapping a texture decodes the resource at that position in
 * Magzine_Parser.txture_img, tiles it in both directions and hands it to the CollageFragment in
 * R.id.content_frame. Tapping a swatch parses the matching hex code and sets it as a plain colour.
 * Both handlers act only when the context is a Collage_MainActivity.
 */
package com.branerix.fotoeditor.For_collages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.Adapters.Bg_Adapter;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

public class BG_Layout extends FrameLayout{

	private static final int NUM_OF_COLUMNS = 5;
	private static final float GRID_PADDING = 3;
	private static final int MAX_PHOTOS_VALUE = 10;

	private int columnWidth;

	HorizontalListView colorListView;
	HorizontalListView bgGridView;

	FrameLayout btn_Hide;
	
	public BG_Layout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.bg_layout, this,true);
		
		colorListView = (HorizontalListView)findViewById(R.id.colorListView);
		bgGridView = (HorizontalListView)findViewById(R.id.bgGridView);

		colorListView.setAdapter(new ColorSelectorAdapter(context));

		InitilizeGridLayout();
		// The adapter gets the same array the click handler indexes, so a tapped position maps
		// straight to its drawable resource.
		bgGridView.setAdapter(new Bg_Adapter(context, Magzine_Parser.txture_img));

		bgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				Bitmap bmp= BitmapFactory.decodeResource(getResources(), Magzine_Parser.txture_img[position]);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				// REPEAT on both axes makes a small texture fill the whole background by tiling
				// rather than stretching.
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				// For any other host the decoded bitmap is dropped and the background stays
				// unchanged.
				if(context instanceof Collage_MainActivity)
				{
					Collage_MainActivity activity = (Collage_MainActivity) context;
					// The cast assumes content_frame holds a CollageFragment; any other fragment
					// throws ClassCastException, and an empty frame gives null.
					CollageFragment fragment = (CollageFragment)activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
					fragment.setBackground(bitmapDrawable);					
				}
			}
		});

		colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(context instanceof Collage_MainActivity)
				{
					Collage_MainActivity activity = (Collage_MainActivity) context;
					CollageFragment fragment = (CollageFragment)activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);										
					// Position indexes ColorSelectorAdapter.array, so the swatch row must follow that
					// array's order. parseColor throws IllegalArgumentException on a code it
					// cannot read.
					fragment.setBackgroundColor(Color.parseColor(ColorSelectorAdapter.array[position]));
				}

			}
		});


	}


	private void InitilizeGridLayout() {
	}

	/**
	 * getSize is tried first, and NoSuchMethodError falls back to the older Display getters; only
	 * the x value is returned.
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
