package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The pinch-zoom area of the drawing tools. One finger is passed on to the picture below, in the
 * picture's own coordinates, and the drawing flags are set so the tools draw; a second finger
 * clears the flags until the gesture ends, and pinches and pans the picture.
 */
public class ZoomView extends FrameLayout {

	/** Read by SparkleDrawingView, SteamView and PixellateImageView: draw on finger moves. */
	static boolean sparkleDrawing, steamViewCheck, pixelateCheck;

	/** The zoom, from 1 (the whole picture) to MAX_ZOOM; setting 1 shows the whole picture again. */
	float smoothZoom = 1;

	private static final float MAX_ZOOM = 4;

	/** The picture point shown at the centre of this view. */
	private float focusX, focusY;
	private boolean pinching;
	private float lastDistance, lastMidX, lastMidY;
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Works out the picture-to-view matrix from smoothZoom and the focus, kept inside the picture. */
	private void updateMatrix() {
		float w = getWidth(), h = getHeight();
		smoothZoom = Math.max(1, Math.min(smoothZoom, MAX_ZOOM));
		float halfW = w / (2 * smoothZoom), halfH = h / (2 * smoothZoom);
		focusX = Math.max(halfW, Math.min(focusX, w - halfW));
		focusY = Math.max(halfH, Math.min(focusY, h - halfH));
		matrix.setTranslate(-focusX, -focusY);
		matrix.postScale(smoothZoom, smoothZoom);
		matrix.postTranslate(w / 2, h / 2);
		matrix.invert(inverse);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		updateMatrix();
		canvas.save();
		canvas.concat(matrix);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pinching = false;
			setDrawing(true);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pinching = true;
			setDrawing(false);
			lastDistance = distance(ev);
			lastMidX = (ev.getX(0) + ev.getX(1)) / 2;
			lastMidY = (ev.getY(0) + ev.getY(1)) / 2;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching && ev.getPointerCount() > 1) {
				float distance = distance(ev);
				float midX = (ev.getX(0) + ev.getX(1)) / 2;
				float midY = (ev.getY(0) + ev.getY(1)) / 2;
				if (lastDistance > 0) {
					smoothZoom *= distance / lastDistance;
				}
				focusX -= (midX - lastMidX) / smoothZoom;
				focusY -= (midY - lastMidY) / smoothZoom;
				lastDistance = distance;
				lastMidX = midX;
				lastMidY = midY;
				invalidate();
			}
			break;
		}
		updateMatrix();
		MotionEvent mapped = MotionEvent.obtain(ev);
		mapped.transform(inverse);
		super.dispatchTouchEvent(mapped);
		mapped.recycle();
		return true;
	}

	private static void setDrawing(boolean draw) {
		sparkleDrawing = draw;
		steamViewCheck = draw;
		pixelateCheck = draw;
	}

	private static float distance(MotionEvent ev) {
		float dx = ev.getX(0) - ev.getX(1), dy = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
