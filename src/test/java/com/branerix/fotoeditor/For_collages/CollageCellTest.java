/*
 * Checks two behaviours of collage cells. The first test puts a two-coloured picture into the
 * first cell of a three-photo grid, then flips and rotates it, reading the bitmap of the cell's
 * duplicate image view after each action. The second test sends a CollageTouchView a down and a
 * small move for five offsets and runs the looper past the long-press delay.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.branerix.fotoeditor.Collg_Strip.CollageTouchView;
import com.branerix.fotoeditor.Pip_Effects_Related.CustomFrameLayouts;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A fixed 360 x 640 dp screen gives the grid cells stable sizes for the scale checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageCellTest {

	/** Flip mirrors a cell's picture; rotate turns it a quarter and keeps the cover scale. */
	@Test
	public void flipMirrorsAndRotateTurnsTheScaledPicture() throws Exception {
		CollageFlow.open(CollageFragment.GRID, 3);
		CollageFlow.awaitGrid();
		DynamicCollageFragment grid = CollageFragment.dynamicCollageFragment;
		CustomFrameLayouts cell = grid.customFrameLayouts.get(0);
		ImageView copy = (ImageView) cell.findViewById(R.id.duplicateimage);
		Bitmap halves = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		// Writes 200 x 300 zeros into columns 200 to 399, so the picture is red on the left and
		// transparent on the right.
		halves.setPixels(new int[200 * 300], 0, 200, 200, 0, 200, 300);
		cell.setBitmapInCollageView(halves, 0, 0);
		grid.showTopBar(0);

		// Clearing the full bitmap first lets the test show that flipping leaves it unset.
		UserObject.setFullBitmap(null);
		grid.flipImage();
		Bitmap flipped = ((BitmapDrawable) copy.getDrawable()).getBitmap();
		// After the mirror, transparent lies on the left and red on the right, while the source
		// picture is still red at (1, 1).
		assertEquals(0, flipped.getPixel(1, 1));
		assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() - 2, 1));
		assertEquals(Color.RED, halves.getPixel(1, 1));
		assertNull(UserObject.getFullBitmap());

		for (int turn = 0; turn < 2; turn++) {
			Bitmap from = ((BitmapDrawable) copy.getDrawable()).getBitmap();
			// The cover scale is the larger side ratio: for example, a 400 x 300 picture in a 300
			// x 300 cell gives max(0.75, 1.0) = 1.0.
			float scale = Math.max((float) cell.getWidth() / from.getWidth(), (float) cell.getHeight() / from.getHeight());
			grid.rotateImage();
			Bitmap turned = ((BitmapDrawable) copy.getDrawable()).getBitmap();
			// A quarter turn swaps width and height, each scaled, with 2 pixels of tolerance for
			// rounding. The second pass starts from an already turned picture.
			assertEquals(from.getHeight() * scale, turned.getWidth(), 2);
			assertEquals(from.getWidth() * scale, turned.getHeight(), 2);
		}
	}

	/** Holding a cell still for a second starts the swap drag; a move in any direction does not. */
	@Test
	public void longPressIsCancelledByAMoveInAnyDirection() {
		// Only the zero offset may fire the long press. A 10-pixel move along either axis, in
		// either direction, must cancel it.
		int[][] moves = { { 0, 0 }, { 10, 0 }, { -10, 0 }, { 0, 10 }, { 0, -10 } };
		for (int[] move : moves) {
			// Each case gets a fresh view, so a pending press from one case cannot fire in the
			// next.
			CollageTouchView view = new CollageTouchView(RuntimeEnvironment.getApplication());
			final boolean[] pressed = { false };
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					pressed[0] = true;
					return true;
				}
			});
			long t = SystemClock.uptimeMillis();
			view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
			view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50 + move[0], 50 + move[1], 0));
			// Advancing 1.5 seconds goes past the one-second hold.
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			if (move[0] == 0 && move[1] == 0) {
				assertTrue(pressed[0]);
			} else {
				// The message names the failing offset.
				assertFalse(move[0] + "," + move[1], pressed[0]);
			}
		}
	}
}
