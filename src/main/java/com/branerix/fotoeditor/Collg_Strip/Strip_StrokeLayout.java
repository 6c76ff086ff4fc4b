package com.branerix.fotoeditor.Collg_Strip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Strip panel: the corner slider, the size slider and a hide button.
 */
public class Strip_StrokeLayout extends FrameLayout {

	public Strip_StrokeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.strip_stroke_layout, this, true);
	}
}
