package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Free panel: the size and corner sliders and a hide button.
 */
public class Free_DesignLayout extends FrameLayout {

	public Free_DesignLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.free_design_layout, this, true);
	}
}
