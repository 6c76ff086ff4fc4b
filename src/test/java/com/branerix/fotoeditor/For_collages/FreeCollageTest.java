/*
 * Robolectric tests drive the free collage screen with synthetic touches and clicks, then check
 * what it draws and where its photo views end up. Both tests open the screen through
 * CollageScreen.open with a photo count and read the photo views from the static
 * FreeCollage.stickerImgList. Touches are sent to the decor view, so hit testing routes them to
 * whichever view lies under the point. The capture slot and collage flag that the screen leaves in
 * statics are cleared after each test, so later tests start from a known state.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeCollageTest {

	/** The save leaves its capture in a static slot that other screens read; back leaves collage mode. */
	@After
	public void leaveCollage() {
		TransferUtilPhoto.bitmap1 = null;
		PreMainActivity.collg_bln = false;
	}

	/** Sends one touch of one or two fingers, in window coordinates, to the whole screen. */
	static void touch(View root, int action, float... xy) {
		// Coordinates come in x,y pairs, and the integer division drops an odd trailing value. One
		// pair makes a one-pointer event and two pairs make a two-pointer event.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids are the array positions, so the second finger keeps id 1 through the
			// POINTER_DOWN, MOVE and POINTER_UP events of the pinch.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state 0, button state 0, x and y precision 1, device id
		// 0, edge flags 0, source 0 and flags 0. Dispatching from the decor view delivers the
		// event as a real touch would, not through the photo's listener directly.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Free: the photos lie apart, a drag and a pinch move and scale one, a colour goes behind them, and save captures it. */
	@Test
	public void photosApartMovedScaledOnABackgroundAndSaved() throws Exception {
		Collage_MainActivity activity = CollageScreen.open(CollageFragment.FREE, 3);
		View screen = activity.getWindow().getDecorView();

		assertEquals(3, FreeCollage.stickerImgList.size());
		// The background view is drawn into a bitmap of its own size, and each photo's left, top,
		// right and bottom are then read as positions in that bitmap.
		Bitmap shown = Bitmap.createBitmap(FreeCollage.free_mainBackground.getWidth(), FreeCollage.free_mainBackground.getHeight(), Bitmap.Config.ARGB_8888);
		FreeCollage.free_mainBackground.draw(new Canvas(shown));
		for (int i = 0; i < 3; i++) {
			FreeCollage.StickerView photo = FreeCollage.stickerImgList.get(i);
			Rect place = new Rect(photo.getLeft(), photo.getTop(), photo.getRight(), photo.getBottom());
			// The centre pixel of each photo's box must be that photo's own colour, so no photo
			// covers another's middle.
			assertEquals(CollageScreen.color(i), shown.getPixel(place.centerX(), place.centerY()));
			// Each pair is compared once, with j below i, so three photos give three checks: 1-0,
			// 2-0 and 2-1.
			for (int j = 0; j < i; j++) {
				View other = FreeCollage.stickerImgList.get(j);
				assertFalse(Rect.intersects(place, new Rect(other.getLeft(), other.getTop(), other.getRight(), other.getBottom())));
			}
		}

		FreeCollage.StickerView first = FreeCollage.stickerImgList.get(0);
		int[] at = new int[2];
		// Window coordinates are used because touch() dispatches on the decor view, whose
		// coordinates are the window's.
		first.getLocationInWindow(at);
		float x = at[0] + first.getWidth() / 2f, y = at[1] + first.getHeight() / 2f;
		// The first finger goes down at the photo's centre and drags 20 right and 30 down. A
		// second finger lands 40 px to its right and moves out to 80 px, then both lift.
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_MOVE, x + 20, y + 30);
		// The second finger's index, 1, is shifted into the action's pointer-index bits, marking
		// it as the pointer that went down.
		touch(screen, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 20, y + 30, x + 60, y + 30);
		touch(screen, MotionEvent.ACTION_MOVE, x + 20, y + 30, x + 100, y + 30);
		touch(screen, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 20, y + 30, x + 100, y + 30);
		touch(screen, MotionEvent.ACTION_UP, x + 20, y + 30);
		assertSame(first, Collage_MainActivity.getSelectedView());
		// After the touch the photo sits at index 2, the end of the three-element list.
		assertSame(first, FreeCollage.stickerImgList.get(2));
		// The expected 40 is the drag's 20 plus the 20 px by which the midpoint of the two fingers
		// moves, from x+40 to x+60. The midpoint's y does not change, so y stays at the drag's 30.
		assertEquals(40f, first.getTranslationX(), 0.01f);
		assertEquals(30f, first.getTranslationY(), 0.01f);
		// Scale 2 is the ratio of the final finger gap to the first, 80 / 40.
		assertEquals(2f, first.getScaleX(), 0.01f);

		// Background goes behind all; with the border colour button it goes to the selected photo.
		HorizontalListView swatches = (HorizontalListView) activity.findViewById(R.id.colorListView);
		// Swatch colours are read from the adapter's array at the positions tapped below, so no
		// literal colour values are written into the test.
		int black = Color.parseColor(ColorSelectorAdapter.array[5]);
		int orange = Color.parseColor(ColorSelectorAdapter.array[10]);
		activity.findViewById(R.id.bnt_free_bg).performClick();
		swatches.performItemClick(null, 5, 5);
		activity.findViewById(R.id.bnt_free_border_bg).performClick();
		swatches.performItemClick(null, 10, 10);
		assertEquals(black, ((ColorDrawable) FreeCollage.free_mainBackground.getBackground()).getColor());
		assertEquals(orange, ((ColorDrawable) first.getBackground()).getColor());
		// Index 0 now holds a different photo, because the touched one moved to the end. That
		// photo must not turn orange, which shows the border colour reached only the selected
		// photo.
		assertNotEquals(orange, ((ColorDrawable) FreeCollage.stickerImgList.get(0).getBackground()).getColor());

		activity.findViewById(R.id.fl_save).performClick();
		assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The save leaves the selected photo's delete control visible on screen.
		assertEquals(View.VISIBLE, first.delete.getVisibility());
		Bitmap saved = TransferUtilPhoto.bitmap1;
		// The point (1, height − 2), at the bottom-left edge of the capture, must show the
		// background colour.
		assertEquals(black, saved.getPixel(1, saved.getHeight() - 2));
		// Index 1 now holds the photo that started at index 2, since the touched photo moved to
		// the end. Its centre in the capture must show colour 2.
		View third = FreeCollage.stickerImgList.get(1);
		assertEquals(CollageScreen.color(2), saved.getPixel((third.getLeft() + third.getRight()) / 2, (third.getTop() + third.getBottom()) / 2));
	}

	/** Touches the middle of a view and lets go. */
	static void tap(View root, View view) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// A down and an up at the same point, with no move between them, form a tap rather than a
		// drag.
		touch(root, MotionEvent.ACTION_DOWN, x, y);
		touch(root, MotionEvent.ACTION_UP, x, y);
		CollageScreen.settle();
	}

	/**
	 * Free: a border on the photo at the right edge grows its frame about its centre and keeps the
	 * photo's size; a tap on the X deletes the photo, and without photos the picker comes back.
	 */
	@Test
	public void borderGrowsAboutThePhotoAndTheXDeletesIt() throws Exception {
		Collage_MainActivity activity = CollageScreen.open(CollageFragment.FREE, 2);
		View screen = activity.getWindow().getDecorView();
		FreeCollage.StickerView left = FreeCollage.stickerImgList.get(0), right = FreeCollage.stickerImgList.get(1);
		// Size and centre are read before the border is set, so the frame's growth can be measured
		// against them.
		int width = right.getWidth(), height = right.getHeight();
		int centreX = right.getLeft() + width / 2, centreY = right.getTop() + height / 2;
		// The tap selects the right photo, which the border seek bar then acts on.
		tap(screen, right);
		((DiscreteSeekBar) activity.findViewById(R.id.seekBar_free_border)).setProgress(40);
		CollageScreen.settle();
		// Progress 40 grows each side by 160, which is 4 × progress. For example, a width of 300
		// becomes 460.
		assertEquals(width + 160, right.getWidth());
		assertEquals(height + 160, right.getHeight());
		// The inner image keeps its first size, so the border adds space around the photo rather
		// than stretching it.
		assertEquals(width, right.image.getWidth());
		assertEquals(height, right.image.getHeight());
		// The centre is computed with integer halves. For example, left 100 with width 201 gives
		// 200, and after growing, left 20 with width 361 also gives 200.
		assertEquals(centreX, right.getLeft() + right.getWidth() / 2);
		assertEquals(centreY, right.getTop() + right.getHeight() / 2);

		// Tapping the X removes the photo from the list and detaches its view.
		tap(screen, right.delete);
		assertEquals(1, FreeCollage.stickerImgList.size());
		assertNull(right.getParent());
		// The left photo is selected before its X is tapped, in the same way as the right one.
		tap(screen, left);
		tap(screen, left.delete);
		// With no photos left, the content frame holds the gallery picker fragment again.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CustomGalleryFragment);
	}
}
