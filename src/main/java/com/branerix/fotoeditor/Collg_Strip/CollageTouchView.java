/*
 * An ImageView for one collage cell that clips its drawing to a rounded rectangle and lets the
 * user move and zoom the picture by touch. One finger drags, two fingers pinch to scale and pan,
 * holding still for a second fires a long click, and two quick taps return the picture to centre
 * crop. Touch switches the view to matrix scaling, and each gesture works on a copy of the image
 * matrix saved when it began, so movement is applied relative to that snapshot. pinching and
 * secondFingerDown are static, so every instance shares them.
 */
package com.branerix.fotoeditor.Collg_Strip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CollageTouchView extends ImageView {
	/**
	 * When false, onTouchEvent still runs its gesture code but reports the event as unhandled, and
	 * onDraw stops refreshing m_transformedPoints.
	 */
	public boolean touchMode = true;
	public static boolean pinching = false;
	public static boolean secondFingerDown = false;

	/**
	 * The view's top-left and bottom-right corners mapped through the current image matrix, stored
	 * as x0, y0, x1, y1.
	 */
	public float[] m_transformedPoints = new float[4];

	public int frame_id;
	/**
	 * Corner radius in pixels for the clip applied in onDraw.
	 */
	public int progress;

	/**
	 * Finger spacing recorded when the second finger lands; the pinch scale is the current spacing
	 * divided by this value.
	 */
	float startSpacing = 1f;
	PointF startMid = new PointF();
	Matrix matrixZoom = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF mid = new PointF();

	private long lastTapTime;
	Context context;
	Handler handler = new Handler();
	Runnable runnable;
	boolean dragging = false;

	public void setFrameId(int id) {
		this.frame_id = id;
	}

	public CollageTouchView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.context = context;
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CollageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.context = context;
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CollageTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.context = context;
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clipPath = new Path();
		float radius = progress;
		// Insets by half the radius: progress 20 gives a rectangle 10px in from each edge with
		// 20px corners.
		float inset = 0 + radius / 2.0f;
		RectF roundedRect = new RectF(inset, inset, getWidth() - inset,
				getHeight() - inset);
		clipPath.addRoundRect(roundedRect, radius, radius, Path.Direction.CW);
		canvas.clipPath(clipPath);

		super.onDraw(canvas);
		if (touchMode) {
			m_transformedPoints[0] = 0;
			m_transformedPoints[1] = 0;
			m_transformedPoints[2] = getWidth();
			m_transformedPoints[3] = getHeight();
			getImageMatrix().mapPoints(m_transformedPoints);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		setScaleType(ScaleType.MATRIX);
		// Each event starts from the matrix currently applied, so a new gesture continues from
		// where the picture was left.
		matrixZoom.set(getImageMatrix());

		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			// Holding the finger still for a second triggers a long click
			runnable = new Runnable() {
				@Override
				public void run() {

					performLongClick();
				}
			};
			// The long click is cancelled on up, on cancel, on a second finger, or on moving 4px
			// or more from the down point in any direction.
			handler.postDelayed(runnable, 1000);
			start.set(motionEvent.getX(), motionEvent.getY());

			// Snapshot that every move rebuilds from, so offsets are measured from the down
			// position rather than from the previous move.
			savedMatrix.set(matrixZoom);
			Log.i("Touch", "ACTION_DOWN");

			break;

		case MotionEvent.ACTION_MOVE:

			Log.i("Touch", "ACTION_MOVE");

			if (Math.abs(motionEvent.getX() - start.x) >= 4 || Math.abs(motionEvent.getY() - start.y) >= 4) {
				handler.removeCallbacks(runnable);
			}
			if (pinching && secondFingerDown) {

				matrixZoom.set(savedMatrix);

				PointF currentMid = new PointF();
				midPoint(currentMid, motionEvent);
				matrixZoom.postTranslate(currentMid.x - startMid.x, currentMid.y
						- startMid.y);

				float newDist = spacing(motionEvent);
				// Spacings of 5px or less are ignored, and the matrix is then left unchanged for
				// that event, pan included.
				if (newDist > 5f) {
					// A start spacing of 200px widening to 300px gives scale 1.5 about the initial
					// midpoint, applied after panning by the midpoint's movement.
					float scale = newDist / startSpacing;
					matrixZoom.postScale(scale, scale, mid.x, mid.y);
					setImageMatrix(matrixZoom);
					invalidate();
				}

			} else if (dragging) {

				matrixZoom.set(savedMatrix);

				// Dragging from a down at (100,100) to (130,90) moves the picture 30px right and
				// 10px up from the snapshot.
				matrixZoom.postTranslate(motionEvent.getX() - start.x,
						motionEvent.getY() - start.y);
				setImageMatrix(matrixZoom);
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			Log.i("Touch", "ACTION_UP");
			handler.removeCallbacks(runnable);

			pinching = false;
			invalidate();
			// A quick second tap resets the image to centre crop
			long tapLength = System.currentTimeMillis() - lastTapTime;
			// Measured between successive up events, so the end of a drag also counts as a tap.
			if (tapLength < 350) {
				setScaleType(ScaleType.CENTER_CROP);
				lastTapTime = 0;
				invalidate();

			}
			lastTapTime = System.currentTimeMillis();
			break;

		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(runnable);
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			dragging = false;
			handler.removeCallbacks(runnable);
			secondFingerDown = true;
			pinching = true;
			// Fresh spacing, midpoints and matrix snapshot make the pinch relative to the moment
			// the second finger landed.
			startSpacing = spacing(motionEvent);
			midPoint(startMid, motionEvent);
			midPoint(mid, motionEvent);
			savedMatrix.set(matrixZoom);

			Log.i("Touch", "ACTION_POINTER_DOWN");
			break;

		case MotionEvent.ACTION_POINTER_UP:
			Log.i("Touch", "ACTION_POINTER_UP");

			// Single-finger dragging does not resume after a finger lifts until a new down, since
			// dragging stays false.
			start.set(motionEvent.getX(), motionEvent.getY());
			dragging = false;
			secondFingerDown = false;
			invalidate();

			break;
		}

		// Returning false on ACTION_DOWN means the view receives no further events of that
		// gesture.
		return touchMode;

	}

	/**
	 * Down position of the current gesture, used as the drag origin and for the 4px long-click
	 * threshold; it is reset when a second finger lifts.
	 */
	PointF start = new PointF();

	/**
	 * Averages pointers 0 and 1, so the event must carry at least two pointers.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Euclidean distance between pointers 0 and 1; fingers at (0,0) and (30,40) are 50px apart.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
