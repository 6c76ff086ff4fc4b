/*
 * Panel view for a grid cell's tools, filled from its own layout resource as it is built.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Grid cell tools: effect, rotate, flip and shuffle.
 */
public class FrameLayout_Top extends FrameLayout {

	/**
	 * The context-and-attributes constructor is the one XML inflation calls.
	 */
	public FrameLayout_Top(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.frame_layout_top, this, true);
	}
}
