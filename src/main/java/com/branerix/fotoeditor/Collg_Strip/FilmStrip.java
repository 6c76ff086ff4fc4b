package com.branerix.fotoeditor.Collg_Strip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.branerix.fotoeditor.For_collages.BaseFragment;
import com.branerix.fotoeditor.For_collages.Collage_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Strip collage: the picked photos one after another in a vertical or a horizontal strip, with
 * dividers between them. The cells and dividers come from the strip template for the number of
 * photos (assets strip_frames.json and strip_dividers.json, one page per count). A frame's width
 * and height are template units of the vertical strip; the horizontal strip swaps them. A
 * divider follows the frame frameID, widthORheight thick along the strip and inset by margin at
 * both ends.
 */
public class FilmStrip extends BaseFragment {

	public static ArrayList<View> verticalDividerList = new ArrayList<View>();
	public static ArrayList<View> horizontalDividerList = new ArrayList<View>();
	public static LinearLayout verticalLayout, horizontalLayout;
	public View stripViewVertical, stripViewHorizontal;
	public ArrayList<CollageTouchView> verticalImageList = new ArrayList<CollageTouchView>();
	public ArrayList<CollageTouchView> horizontalImageList = new ArrayList<CollageTouchView>();
	/** Corner radius of the cells; it starts as the corner slider's starting value (8 / 4). */
	public int roundProgress = 2;

	private FrameLayout root;
	ArrayList<HashMap<String, String>> frames = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> dividers = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int count = Collage_MainActivity.ImageList.size();
		ArrayList<ArrayList<HashMap<String, String>>> framePages = new Json_StripFrame(getActivity()).readJsonFile("strip_frames.json");
		ArrayList<ArrayList<HashMap<String, String>>> dividerPages = new Json_StripDivider(getActivity()).readJsonFile("strip_dividers.json");
		for (int i = 0; i < framePages.size(); i++) {
			if (framePages.get(i).size() == count) {
				frames = framePages.get(i);
				dividers = dividerPages.get(i);
				break;
			}
		}
		// Frames in strip order
		Collections.sort(frames, new Comparator<HashMap<String, String>>() {
			@Override
			public int compare(HashMap<String, String> a, HashMap<String, String> b) {
				return Integer.parseInt(a.get("position")) - Integer.parseInt(b.get("position"));
			}
		});

		// The strips are sized to fit the space they are given.
		root = new FrameLayout(getActivity()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				fit(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		};
		verticalDividerList.clear();
		horizontalDividerList.clear();
		verticalImageList.clear();
		horizontalImageList.clear();
		stripViewVertical = verticalLayout = buildStrip(getActivity(), LinearLayout.VERTICAL, verticalImageList, verticalDividerList);
		stripViewHorizontal = horizontalLayout = buildStrip(getActivity(), LinearLayout.HORIZONTAL, horizontalImageList, horizontalDividerList);
		root.addView(verticalLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		root.addView(horizontalLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		button_verticalClicked();

		for (int i = 0; i < count && i < frames.size(); i++) {
			new ImageCompressionAsyncTask(i).execute(Collage_MainActivity.ImageList.get(i));
		}
		return root;
	}

	/** One strip: a cell per frame, each followed by the dividers that name it. */
	private LinearLayout buildStrip(Context context, int orientation, ArrayList<CollageTouchView> cells, ArrayList<View> dividerViews) {
		LinearLayout strip = new LinearLayout(context);
		strip.setOrientation(orientation);
		strip.setBackgroundColor(Color.WHITE);
		for (HashMap<String, String> frame : frames) {
			CollageTouchView cell = new CollageTouchView(context);
			cell.setId(Integer.parseInt(frame.get("id")));
			cell.progress = roundProgress;
			strip.addView(cell, new LinearLayout.LayoutParams(0, 0));
			cells.add(cell);
			for (HashMap<String, String> divider : dividers) {
				if (divider.get("frameID").equals(frame.get("id"))) {
					View line = new View(context);
					line.setId(Integer.parseInt(divider.get("id")));
					line.setBackgroundColor(0xff44a692);
					line.setTag(divider);
					strip.addView(line, new LinearLayout.LayoutParams(0, 0));
					dividerViews.add(line);
				}
			}
		}
		return strip;
	}

	/**
	 * Sizes both strips in template units times the largest factor that lets each fit 95% of the
	 * given space. The sizes are set in place, so this measure pass takes them.
	 */
	private void fit(int width, int height) {
		float length = 0, thickness = 0;
		for (HashMap<String, String> frame : frames) {
			length += Integer.parseInt(frame.get("height"));
			thickness = Math.max(thickness, Integer.parseInt(frame.get("width")));
		}
		for (HashMap<String, String> divider : dividers) {
			length += Integer.parseInt(divider.get("widthORheight"));
		}
		float vertical = 0.95f * Math.min(width / thickness, height / length);
		float horizontal = 0.95f * Math.min(width / length, height / thickness);
		sizeStrip(verticalLayout, vertical, true);
		sizeStrip(horizontalLayout, horizontal, false);
	}

	private void sizeStrip(LinearLayout strip, float factor, boolean vertical) {
		int frame = 0;
		for (int i = 0; i < strip.getChildCount(); i++) {
			View child = strip.getChildAt(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
			if (child instanceof CollageTouchView) {
				int across = (int) (Integer.parseInt(frames.get(frame).get("width")) * factor);
				int along = (int) (Integer.parseInt(frames.get(frame).get("height")) * factor);
				params.width = vertical ? across : along;
				params.height = vertical ? along : across;
				frame++;
			} else {
				@SuppressWarnings("unchecked")
				HashMap<String, String> divider = (HashMap<String, String>) child.getTag();
				int along = (int) (Integer.parseInt(divider.get("widthORheight")) * factor);
				int margin = (int) (Integer.parseInt(divider.get("margin")) * factor);
				params.width = vertical ? ViewGroup.LayoutParams.MATCH_PARENT : along;
				params.height = vertical ? along : ViewGroup.LayoutParams.MATCH_PARENT;
				params.setMargins(vertical ? margin : 0, vertical ? 0 : margin, vertical ? margin : 0, vertical ? 0 : margin);
			}
		}
	}

	/** Decodes one picked photo off the UI thread into its cell of both strips. */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private int index;

		ImageCompressionAsyncTask(int index) {
			this.index = index;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return compressImage(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			verticalImageList.get(index).setImageBitmap(result);
			horizontalImageList.get(index).setImageBitmap(result);
		}
	}

	public void button_verticalClicked() {
		stripViewVertical.setVisibility(View.VISIBLE);
		stripViewHorizontal.setVisibility(View.GONE);
	}

	public void button_HorizontalClicked() {
		stripViewVertical.setVisibility(View.GONE);
		stripViewHorizontal.setVisibility(View.VISIBLE);
	}

	/** The strips' own background, which the save captures. */
	public void setBackground(BitmapDrawable bitmapDrawable) {
		verticalLayout.setBackgroundDrawable(bitmapDrawable);
		horizontalLayout.setBackgroundDrawable(bitmapDrawable.getConstantState().newDrawable());
	}

	public void setBackgroundColor(int color) {
		verticalLayout.setBackgroundColor(color);
		horizontalLayout.setBackgroundColor(color);
	}
}
