package com.branerix.fotoeditor.RGB;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One channel's tone curve in the colour tone tool. Dragging the handle up or down bends the curve
 * (input left to right, output bottom to top) and sends its intensity, 0 at the bottom to 255 at
 * the top, 127 in the middle for the straight line, to ChangeRGBEffect.onTouchCanvas.
 */
public class SinWave extends View {

	/** The handle: XY[0] where it is, XY[1] where it rests (the middle), in view pixels. */
	public float[][] XY = new float[2][2];

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public SinWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.argb(120, 255, 255, 255));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		curvePaint.setColor(Color.WHITE);
		curvePaint.setStyle(Paint.Style.STROKE);
		curvePaint.setStrokeWidth(3);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Where the handle stood, as a share of the old size, it stands on the new one.
		float y = oldh > 0 ? XY[0][1] / oldh * h : h / 2f;
		XY[1][0] = w / 2f;
		XY[1][1] = h / 2f;
		XY[0][0] = w / 2f;
		XY[0][1] = y;
	}

	/** Straightens the curve. */
	public void callReset() {
		XY[0][0] = XY[1][0];
		XY[0][1] = XY[1][1];
		invalidate();
	}

	/** 0..255 from the handle's height. */
	int intensity() {
		return (int) (255 * (getHeight() - XY[0][1]) / getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			XY[0][1] = Math.max(0, Math.min(event.getY(), getHeight()));
			ChangeRGBEffect.onTouchCanvas(intensity());
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		canvas.drawLine(0, h, w, 0, linePaint);
		int lift = intensity() - 127;
		path.reset();
		for (int in = 0; in <= 255; in++) {
			double out = Math.max(0, Math.min(255, in + lift * Math.sin(Math.PI * in / 255)));
			float x = w * in / 255, y = (float) (h - h * out / 255);
			if (in == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, curvePaint);
		canvas.drawCircle(XY[0][0], XY[0][1], 8, curvePaint);
	}
}
