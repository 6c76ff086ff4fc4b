package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Grid panel: the size, inner border and corner sliders and a hide button.
 */
public class DesignLayout extends FrameLayout {

	public DesignLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.design_layout, this, true);
	}
}
