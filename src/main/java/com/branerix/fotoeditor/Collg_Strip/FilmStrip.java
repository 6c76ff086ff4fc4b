package com.branerix.fotoeditor.Collg_Strip;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Strip collage: the picked photos in a vertical or a horizontal strip. (Members only for now; the
 * behaviour comes with the strip work.)
 */
public class FilmStrip extends Fragment {

	public static ArrayList<View> verticalDividerList = new ArrayList<View>();
	public static ArrayList<View> horizontalDividerList = new ArrayList<View>();
	public static View verticalLayout, horizontalLayout;
	public View stripViewVertical, stripViewHorizontal;
	public ArrayList<CollageTouchView> verticalImageList = new ArrayList<CollageTouchView>();
	public ArrayList<CollageTouchView> horizontalImageList = new ArrayList<CollageTouchView>();
	public int ROUND_PROGRESS;

	private FrameLayout root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new FrameLayout(getActivity());
		stripViewVertical = verticalLayout = new LinearLayout(getActivity());
		stripViewHorizontal = horizontalLayout = new LinearLayout(getActivity());
		root.addView(stripViewVertical);
		root.addView(stripViewHorizontal);
		button_verticalClicked();
		return root;
	}

	public void button_verticalClicked() {
		stripViewVertical.setVisibility(View.VISIBLE);
		stripViewHorizontal.setVisibility(View.GONE);
	}

	public void button_HorizontalClicked() {
		stripViewVertical.setVisibility(View.GONE);
		stripViewHorizontal.setVisibility(View.VISIBLE);
	}

	public void setBackground(BitmapDrawable bitmapDrawable) {
		root.setBackgroundDrawable(bitmapDrawable);
	}

	public void setBackgroundColor(int color) {
		root.setBackgroundColor(color);
	}
}
