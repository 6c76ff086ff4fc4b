/*
 * Panel view for the free collage's image tools, filled from its own layout resource when it is
 * built.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Free image tools: effect and crop.
 */
public class FrameLayout_FreeOptions extends FrameLayout {

	public FrameLayout_FreeOptions(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attached to this view, so the layout's views become its children.
		LayoutInflater.from(context).inflate(R.layout.frame_layout_free_options, this, true);
	}
}
