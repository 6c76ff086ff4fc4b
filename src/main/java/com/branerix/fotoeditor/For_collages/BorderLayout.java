package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Grid panel: the around-border and shadow sliders and a hide button.
 */
public class BorderLayout extends FrameLayout {

	public BorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.border_layout, this, true);
	}
}
