/*
 * For each photo count from 2 to 5, opens a grid collage and applies every style. After each
 * style, it samples points over the square and checks that the cells and divider bars cover them,
 * allowing overlaps only in templates with an angled cell. It also checks that there is one style
 * icon per frame. With two photos it drags a divider, and after all counts it checks the template
 * totals on the last activity opened.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageTemplatesTest {

	/**
	 * Every grid template, parsed from the assets with its dividers and laid out by the grid, fills
	 * the square: each point lies in a cell or on a divider, and cells of straight templates do
	 * not overlap. There is one template per style icon.
	 */
	@Test
	public void everyTemplateLaysOutItsPhotosOverTheSquare() throws Exception {
		Collage_MainActivity activity = null;
		for (int n = 2; n <= 5; n++) {
			activity = CollageFlow.open(CollageFragment.GRID, n);
			CollageFlow.awaitGrid();
			DynamicCollageFragment grid = CollageFragment.dynamicCollageFragment;
			HorizontalListView styles = (HorizontalListView) activity.findViewById(R.id.styleListView);
			assertEquals(styles.getAdapter().getCount(), grid.mframes.size());
			for (int style = 0; style < grid.mframes.size(); style++) {
				// The style is applied through the activity, as a tap on its icon would be.
				activity.onClickStyle(style);
				CollageFlow.settle();
				assertFills("template " + style + " of " + n, grid);
			}
			if (n == 2) {
				dragsTheDivider(grid);
			}
		}
		// pageList and dividerDetailsList run in parallel, with one divider entry per template.
		assertEquals(66, activity.pageList.size());
		assertEquals(66, activity.dividerDetailsList.size());
	}

	/** Dragging the bar of a draggable template moves the edge between its photos. */
	private static void dragsTheDivider(DynamicCollageFragment grid) throws Exception {
		// With two photos, style 6 puts cell 0 above cell 1, with bar 0 between them.
		grid.onClickStyle(6);
		CollageFlow.settle();
		View top = grid.customFrameLayouts.get(0);
		View bottom = grid.customFrameLayouts.get(1);
		View bar = grid.dividerImageList.get(0);
		int height = top.getHeight();
		int y = bar.getTop();
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Moves the finger 30 pixels down from where it went down.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y + 30, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, y + 30, 0));
		CollageFlow.settle();
		// The top cell grows by exactly the 30 pixels moved, and the bar stays flush against both
		// cells.
		assertEquals(height + 30, top.getHeight());
		assertEquals(bar.getTop(), top.getBottom());
		assertEquals(bar.getBottom(), bottom.getTop());
	}

	private static void assertFills(String name, DynamicCollageFragment grid) {
		int side = DynamicCollageFragment.addframeLayout.getWidth();
		List<Rect> cells = new ArrayList<Rect>();
		boolean straight = true;
		for (int i = 0; i < grid.customFrameLayouts.size(); i++) {
			View cell = grid.customFrameLayouts.get(i);
			assertTrue(name, cell.getWidth() > 0 && cell.getHeight() > 0);
			cells.add(new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom()));
			// Any cell with a nonzero angle marks the template as not straight, which allows
			// overlaps.
			straight &= grid.customFrameLayouts.get(i).angle == 0;
		}
		for (View bar : grid.dividerImageList) {
			cells.add(new Rect(bar.getLeft(), bar.getTop(), bar.getRight(), bar.getBottom()));
		}
		// Samples 20 x 20 points. With side 700, x runs 17, 52, 87 and so on up to 682.
		for (int x = side / 40; x < side; x += side / 20) {
			for (int y = side / 40; y < side; y += side / 20) {
				int in = 0;
				for (Rect r : cells) {
					in += r.contains(x, y) ? 1 : 0;
				}
				// Each point must lie in at least one rect, and in exactly one rect when the
				// template is straight.
				assertTrue(name + " at " + x + "," + y, in >= 1 && (in == 1 || !straight));
			}
		}
	}
}
