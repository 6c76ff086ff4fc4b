/*
 * Checks that a Resizing container takes the largest box of its width-to-height ratio that fits
 * the exact room it is given, measures a filling child to that box, and asks for a new layout when
 * the ratio changes. Each step sets a ratio, measures, then compares sizes.
 */
package com.branerix.fotoeditor.For_aspect_Ratio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResizingTest {

	/** The box is the largest of its ratio (1:1 at first) in the room given, and its child fills it. */
	@Test
	public void takesTheLargestBoxOfItsRatioThatFits() {
		Resizing box = new Resizing(RuntimeEnvironment.getApplication(), null);
		View body = new View(RuntimeEnvironment.getApplication());
		box.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Room 300 x 200 at the starting 1:1 ratio: the height limits, so the box is 200 x 200.
		assertSize(box, 300, 200, 200, 200);
		assertEquals(200, body.getMeasuredWidth());
		assertEquals(200, body.getMeasuredHeight());

		// Laying the box out clears its pending layout request, so the next assertion shows that
		// setRatio raised a new one.
		box.layout(0, 0, 200, 200);
		box.setRatio(16, 9);
		assertTrue(box.isLayoutRequested());
		// A 16:9 ratio in 320 x 400: the width limits, and 320 * 9 / 16 = 180.
		assertSize(box, 320, 400, 320, 180);
		assertEquals(180, body.getMeasuredHeight());

		box.setRatio(4, 5);
		// A 4:5 ratio in 320 x 300: the height limits, and 300 * 4 / 5 = 240.
		assertSize(box, 320, 300, 240, 300);
		box.setRatio(4, 3);
		// A 4:3 ratio fits 400 x 300 exactly.
		assertSize(box, 400, 300, 400, 300);
	}

	/**
	 * Both specs are EXACTLY, so the box must choose its own size inside a fixed room.
	 */
	private static void assertSize(View box, int roomWidth, int roomHeight, int width, int height) {
		box.measure(MeasureSpec.makeMeasureSpec(roomWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(roomHeight, MeasureSpec.EXACTLY));
		assertEquals(width, box.getMeasuredWidth());
		assertEquals(height, box.getMeasuredHeight());
	}
}
