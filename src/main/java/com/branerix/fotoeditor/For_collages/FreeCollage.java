package com.branerix.fotoeditor.For_collages;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Free collage: the picked photos placed apart on one background. (Members only for now; the
 * behaviour comes with the free collage work.)
 */
public class FreeCollage extends Fragment {

	/** One free image; the last in stickerImgList is the current one. */
	public static class StickerView extends FrameLayout {
		public boolean touchMode;

		public StickerView(android.content.Context context) {
			super(context);
		}

		public void setMargin(int margin) {
		}
	}

	public static ArrayList<StickerView> stickerImgList = new ArrayList<StickerView>();
	public static View rl_imagesContainer;
	public static View free_mainBackground;
	public boolean btn_bgBorder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout root = new RelativeLayout(getActivity());
		free_mainBackground = root;
		rl_imagesContainer = new RelativeLayout(getActivity());
		root.addView(rl_imagesContainer);
		return root;
	}

	public static void selectObject() {
	}

	public void clickEffect() {
	}

	public void save() {
	}

	public void resizeChildren(int progress) {
	}

	public void setBackground(BitmapDrawable bitmapDrawable) {
		free_mainBackground.setBackgroundDrawable(bitmapDrawable);
	}

	public void setBackgroundColor(int color) {
		free_mainBackground.setBackgroundColor(color);
	}
}
