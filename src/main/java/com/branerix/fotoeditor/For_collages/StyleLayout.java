/*
 * Shows a horizontal strip of frame-layout thumbnails, and which set it shows depends on how many
 * images the collage holds. The constructor inflates style_layout into this view and finds the
 * list. When the host context is a Collage_MainActivity, it calls setupUI with the size of
 * Collage_MainActivity.ImageList; otherwise the strip stays empty until setupUI is called. setupUI
 * picks one of four raw-resource arrays, and getDrawablesList turns it into drawables and a fresh
 * HorizontalFrameAdapter.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class StyleLayout extends FrameLayout {

	private HorizontalListView listView;
	private HorizontalFrameAdapter imageAdapter;
	private List<Drawable> drawables;
	/**
	 * Each array's order is the order of thumbnails in the strip; frame2 has 8 entries, frame3 and
	 * frame4 have 20 each, and frame5 has 18.
	 */
	int[]frame2=new int[] { R.raw.g2_1, R.raw.g2_2, R.raw.g2_3,
			R.raw.g2_4, R.raw.g2_5, R.raw.g2_6, R.raw.g2_2l, R.raw.g2_2lx, };
	int[] frame3=new int[] { R.raw.g3_4, R.raw.g3_4x, R.raw.g3_4y,
			R.raw.g3_4z, R.raw.g3_5, R.raw.g3_5x, R.raw.g3_5y, R.raw.g3_6,
			R.raw.g3_6x, R.raw.g3_6y,R.raw.g3_6z, R.raw.g3_1, R.raw.g3_2,
			R.raw.g3_3,R.raw.g3_3x, R.raw.g3_3y, R.raw.g3_3z, R.raw.g3_2l, R.raw.g3_3l, R.raw.g3_3lx, };
	int[] frame4=new int[] { R.raw.g4_1, R.raw.g4_2, R.raw.g4_2x,
			R.raw.g4_2y,R.raw.g4_2z, R.raw.g4_3, R.raw.g4_3x, R.raw.g4_4, R.raw.g4_4x, R.raw.g4_4y,
			R.raw.g4_5,
			R.raw.g4_7,
			R.raw.g4_7x, R.raw.g4_8,
			R.raw.g4_9,R.raw.g4_10, R.raw.g4_2l, R.raw.g4_2lx, R.raw.g4_3l, R.raw.g4_3lx, };

	int[] frame5=new int[] { 
			R.raw.g5_2, R.raw.g5_2x, R.raw.g5_3, R.raw.g5_4,
			R.raw.g5_5, R.raw.g5_6, R.raw.g5_7, R.raw.g5_7x, R.raw.g5_8, R.raw.g5_9,
			R.raw.g5_9x, R.raw.g5_10,
			R.raw.g5_10x, R.raw.g5_11x, R.raw.g5_12, R.raw.g5_13, R.raw.g5_2l, R.raw.g5_2lx, };
	
	public StyleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.style_layout, this, true);
		
		listView = (HorizontalListView) findViewById(R.id.styleListView);
		
		if(context instanceof Collage_MainActivity)
			setupUI(Collage_MainActivity.ImageList.size());
	}

	
	/**
	 * Counts outside 2 to 5 fall to default and leave the current list and adapter untouched; for
	 * example, a count of 3 loads the 20 frame3 icons.
	 */
	public void setupUI(int frameSize) {
		switch (frameSize) {
		case 2:
			getDrawablesList(frame2);
			break;
		case 3:
		getDrawablesList(frame3);
			break;
		case 4:
			getDrawablesList(frame4);
			break;
		case 5:
			getDrawablesList(frame5);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new list on each call, so calling setupUI again replaces the adapter instead of
	 * appending to it.
	 */
	private void getDrawablesList(int[] frameIcons) {
		drawables = new ArrayList<Drawable>();

		for (int i = 0; i < frameIcons.length; i++) {
			drawables.add(getResources().getDrawable(frameIcons[i]));
		}
		
		imageAdapter = new HorizontalFrameAdapter(getContext(), drawables);

		listView.setAdapter(imageAdapter);


	}

}
