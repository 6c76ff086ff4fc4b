package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer of the firework tool. A touch selects the topmost sticker under the finger
 * (position and Firework.touchedSticker take its index); one finger moves it, two fingers scale
 * and turn it.
 */
public class CollageViewMaker extends View {

	/** One sticker: its bitmap, centre, scale and angle in degrees. */
	public static class Img {
		Bitmap bitmap;
		float centerX, centerY, scaleX, scaleY, angle;

		Img(Bitmap bitmap, float centerX, float centerY, float scaleX, float scaleY, float angle) {
			this.bitmap = bitmap;
			this.centerX = centerX;
			this.centerY = centerY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.angle = angle;
		}

		public float getCenterX() {
			return centerX;
		}

		public float getCenterY() {
			return centerY;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}

		/** Where the sticker's bitmap lies on the layer. */
		Matrix matrix() {
			Matrix m = new Matrix();
			m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			m.postScale(scaleX, scaleY);
			m.postRotate(angle);
			m.postTranslate(centerX, centerY);
			return m;
		}

		boolean contains(float x, float y) {
			Matrix inverse = new Matrix();
			matrix().invert(inverse);
			float[] p = { x, y };
			inverse.mapPoints(p);
			return p[0] >= 0 && p[1] >= 0 && p[0] < bitmap.getWidth() && p[1] < bitmap.getHeight();
		}
	}

	/** The stickers, drawn in order. */
	public ArrayList<Img> mImages = new ArrayList<Img>();

	/** The selected sticker's index, -1 for none. */
	public int position = -1;

	private float lastX, lastY, lastDistance, lastAngle;

	public CollageViewMaker(Context context) {
		super(context);
	}

	/** Adds a sticker on top. */
	public void loadImages(Context context, Bitmap bitmap, float centerX, float centerY,
			float scaleX, float scaleY, float angle) {
		mImages.add(new Img(bitmap, centerX, centerY, scaleX, scaleY, angle));
		invalidate();
	}

	/** Inserts a sticker at index; the one there moves to index + 1. */
	public void loadImages(Context context, Bitmap bitmap, float centerX, float centerY,
			float scaleX, float scaleY, float angle, int index) {
		mImages.add(index, new Img(bitmap, centerX, centerY, scaleX, scaleY, angle));
		invalidate();
	}

	public void clear() {
		mImages.clear();
		position = -1;
		invalidate();
	}

	public void deleteSelectedImage() {
		mImages.remove(position);
		position = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Img img : mImages) {
			canvas.drawBitmap(img.bitmap, img.matrix(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			position = -1;
			for (int i = mImages.size() - 1; i >= 0; i--) {
				if (mImages.get(i).contains(event.getX(), event.getY())) {
					position = i;
					Firework.touchedSticker = i;
					break;
				}
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			lastAngle = angle(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down goes on moving the sticker from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (position == -1) {
				break;
			}
			Img img = mImages.get(position);
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				float angle = angle(event);
				if (lastDistance > 0) {
					img.scaleX *= distance / lastDistance;
					img.scaleY *= distance / lastDistance;
				}
				img.angle += angle - lastAngle;
				lastDistance = distance;
				lastAngle = angle;
			} else {
				img.centerX += event.getX() - lastX;
				img.centerY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
	}
}
