package com.branerix.fotoeditor.For_aspect_Ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The ratio box around the frame screens' picture: it takes the largest width:height box of the
 * set ratio (1:1 until one is set) that fits the room its parent gives it.
 */
public class Resizing extends RelativeLayout {

	private int ratioWidth = 1, ratioHeight = 1;

	public Resizing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the ratio to w:h (width:height) and lays the box out again. */
	public void setRatio(int w, int h) {
		ratioWidth = w;
		ratioHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if ((long) width * ratioHeight > (long) height * ratioWidth) {
			width = height * ratioWidth / ratioHeight;
		} else {
			height = width * ratioHeight / ratioWidth;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
