package com.branerix.fotoeditor.For_Magictools;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D from one angle to another about the point (centerX, centerY): about the Y
 * axis while PerspectiveFragment.rotationXY is "Y" (horizontal tilt), else about the X axis. The
 * view is seen in perspective from CAMERA_DISTANCE in front of it, as android.graphics.Camera
 * sees it.
 */
public class Flip3dAnimation extends Animation {

	/** android.graphics.Camera's distance: 8 inches of 72 points. */
	private static final float CAMERA_DISTANCE = 576;

	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		double radians = Math.toRadians(mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime));
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		Matrix matrix = t.getMatrix();
		// A point turned about the axis moves sin(angle) times its distance from the axis in depth,
		// and the projection divides by (1 + depth / CAMERA_DISTANCE). A positive angle takes the
		// left side and the bottom away from the eye.
		if ("Y".equals(PerspectiveFragment.rotationXY)) {
			matrix.setValues(new float[] { cos, 0, 0, 0, 1, 0, -sin / CAMERA_DISTANCE, 0, 1 });
		} else {
			matrix.setValues(new float[] { 1, 0, 0, 0, cos, 0, 0, sin / CAMERA_DISTANCE, 1 });
		}
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
