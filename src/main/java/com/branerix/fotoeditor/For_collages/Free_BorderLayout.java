package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Free panel: the selected image's border slider and a hide button.
 */
public class Free_BorderLayout extends FrameLayout {

	public Free_BorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.free_border_layout, this, true);
	}
}
