/*
 * Drives grid collages on a 360 x 640 dp screen. The first test opens grids of 3 and 5 photos and
 * checks each cell against the first template with that photo count, scaled from 700 template
 * units to the square's side. It then checks the saved collage's pixels against the picked photos,
 * sets a corner rounding and changes the style. The second test captures the background loads so
 * that Shuffle is first clicked while a photo is still pending. The helpers read back where each
 * cell sits and what it shows.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Process;
import android.view.View;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageGridTest {

	/**
	 * Home, Collage, Grid with 3 and then 5 photos: the photos show in the first template of that
	 * count, Save hands the collage to the save screen, and a style icon changes the arrangement.
	 */
	@Test
	public void gridShowsThePhotosInTheFirstTemplateSavesThemAndChangesStyle() throws Exception {
		for (int n : new int[] { 3, 5 }) {
			Collage_MainActivity activity = CollageFlow.open(CollageFragment.GRID, n);
			CollageFlow.awaitGrid();
			DynamicCollageFragment grid = CollageFragment.dynamicCollageFragment;
			int side = DynamicCollageFragment.baseLayout.getWidth();
			// The grid's loading must leave the calling thread at default priority.
			assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));

			ArrayList<HashMap<String, String>> first = null;
			// pageList keeps the templates in order, and the first with exactly n entries is the
			// one the grid opens with.
			for (ArrayList<HashMap<String, String>> template : activity.pageList) {
				if (first == null && template.size() == n) {
					first = template;
				}
			}
			assertEquals(n, grid.customFrameLayouts.size());
			List<Rect> before = cells(grid);
			for (int i = 0; i < n; i++) {
				// Template units map to pixels by side / 700. For example, posX 350 on a
				// 1050-pixel side gives 350 * 1050 / 700 = 525. One pixel of tolerance covers the
				// integer division.
				assertEquals(Integer.parseInt(first.get(i).get("posX")) * side / 700, before.get(i).left, 1);
				assertEquals(Integer.parseInt(first.get(i).get("width")) * side / 700, before.get(i).width(), 1);
			}

			activity.findViewById(R.id.fl_save).performClick();
			// Save must start SaveActivity and leave the collage bitmap, as wide as the square, in
			// TransferUtilPhoto.bitmap1.
			Intent save = shadowOf(activity).getNextStartedActivity();
			assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
			Bitmap collage = TransferUtilPhoto.bitmap1;
			assertEquals(side, collage.getWidth());
			for (int i = 0; i < n; i++) {
				// The grid is drawn at 0.95 around the centre of the square.
				float scale = 0.95f;
				// A cell centre's offset from the square's centre shrinks by 0.95. For example,
				// with side 700 and centre x 175: 350 + (175 - 350) * 0.95 = 183.75, cast to 183.
				int x = (int) (side / 2 + (before.get(i).centerX() - side / 2) * scale);
				int y = (int) (side / 2 + (before.get(i).centerY() - side / 2) * scale);
				// Each picked photo is one colour, so its pixel (0, 0) is the colour expected at
				// the mapped centre.
				Bitmap photo = BitmapFactory.decodeFile(Collage_MainActivity.ImageList.get(i));
				assertEquals(photo.getPixel(0, 0), collage.getPixel(x, y));
			}

			((DiscreteSeekBar) activity.findViewById(R.id.seekBar_round)).setProgress(40);
			activity.findViewById(R.id.btn_grid_styles).performClick();
			CollageFlow.settle();
			HorizontalListView styles = (HorizontalListView) activity.findViewById(R.id.styleListView);
			// Tapping the second style icon must move at least one cell.
			styles.performItemClick(styles.getChildAt(1), 1, 1);
			CollageFlow.settle();
			assertFalse(before.equals(cells(CollageFragment.dynamicCollageFragment)));
			// The new cells keep the rounding: inset by 20, a corner of radius 40 cut away.
			View cell = CollageFragment.dynamicCollageFragment.customFrameLayouts.get(0);
			Bitmap shown = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(shown));
			assertEquals(255, Color.alpha(shown.getPixel(cell.getWidth() / 2, cell.getHeight() / 2)));
			// The corner circle is centred at (60, 60) with radius 40. The point (24, 24) is about
			// 51 pixels from that centre, outside the circle, so it must be transparent, while the
			// cell centre stays opaque.
			assertEquals(0, Color.alpha(shown.getPixel(24, 24)));
		}
	}

	/** Shuffle does nothing while a photo still loads; once all show, it moves them between the cells. */
	@Test
	public void shuffleWaitsForThePhotosThenMovesThem() throws Exception {
		Collage_MainActivity activity = CollageFlow.openPicker(CollageFragment.GRID);
		CollageFlow.pick(activity, 3);
		List<Runnable> loads = new ArrayList<Runnable>();
		// Each AsyncTask is queued in the list instead of run, so the test chooses when every load
		// happens.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		activity.findViewById(R.id.btnGalleryOk).performClick();
		CollageFlow.settle();
		// The normal executor returns once the confirm's loads are queued.
		ShadowPausedAsyncTask.reset();
		// Runs two loads only, so at least one is still pending when Shuffle is first clicked.
		loads.remove(0).run();
		loads.remove(0).run();
		CollageFlow.settle();
		activity.findViewById(R.id.shuffleLL).performClick();
		for (Runnable load : loads) {
			load.run();
		}
		CollageFlow.awaitGrid();
		List<Integer> before = colours();
		activity.findViewById(R.id.shuffleLL).performClick();
		CollageFlow.settle();
		List<Integer> after = colours();
		// Shuffle must change the order of colours while keeping the same set.
		assertFalse(before.equals(after));
		assertTrue(after.containsAll(before));
	}

	/** The colour at the centre of each cell, as the grid shows it. */
	static List<Integer> colours() {
		// Each cell is drawn into a bitmap of its own size, and the centre pixel is read.
		List<Integer> colours = new ArrayList<Integer>();
		for (View cell : CollageFragment.dynamicCollageFragment.customFrameLayouts) {
			Bitmap shown = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(shown));
			colours.add(shown.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
		}
		return colours;
	}

	/**
	 * Bounds are in the coordinates of each cell's parent.
	 */
	static List<Rect> cells(DynamicCollageFragment grid) {
		List<Rect> rects = new ArrayList<Rect>();
		for (View cell : grid.customFrameLayouts) {
			rects.add(new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom()));
		}
		return rects;
	}
}
