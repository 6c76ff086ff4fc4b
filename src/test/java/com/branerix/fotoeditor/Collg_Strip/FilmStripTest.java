/*
 * Checks the film strip collage. Opened with five photos, the strip shows one cell per photo,
 * first down a vertical column and, once the horizontal style is chosen, across a row, and the
 * save captures that row into TransferUtilPhoto.bitmap1. A second test reads the strip frame and
 * divider JSON templates and checks that they pair page by page. Static state from the save and
 * from collage mode is reset after each test.
 */
package com.branerix.fotoeditor.Collg_Strip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_collages.CollageFragment;
import com.branerix.fotoeditor.For_collages.CollageScreen;
import com.branerix.fotoeditor.For_collages.Collage_MainActivity;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FilmStripTest {

	/** The save leaves its capture in a static slot that other screens read; back leaves collage mode. */
	@After
	public void leaveCollage() {
		TransferUtilPhoto.bitmap1 = null;
		PreMainActivity.collg_bln = false;
	}

	/** Strip: one cell per photo in pick order, down the vertical strip and across the horizontal one, which save captures. */
	@Test
	public void verticalAndHorizontalStripsHoldOneCellPerPhoto() throws Exception {
		Collage_MainActivity activity = CollageScreen.open(CollageFragment.STRIP, 5);
		// The fragment's strip is reached through a static field, which the later style switch
		// must keep pointing at the same strip.
		FilmStrip strip = CollageFragment.filmStrip;

		assertEquals(View.VISIBLE, FilmStrip.verticalLayout.getVisibility());
		assertEquals(5, strip.verticalImageList.size());
		for (int i = 1; i < 5; i++) {
			// Each cell must start strictly below the one before it, which leaves room for the
			// divider between them.
			assertTrue(strip.verticalImageList.get(i).getTop() > strip.verticalImageList.get(i - 1).getBottom());
			assertNotNull(strip.verticalImageList.get(i).getDrawable());
		}
		// Five cells have four gaps between them, so four dividers.
		assertEquals(4, FilmStrip.verticalDividerList.size());

		activity.findViewById(R.id.bnt_strips_styles_Horizontal).performClick();
		// Settling lets the style switch finish its layout before the row's positions are read.
		CollageScreen.settle();
		assertEquals(View.GONE, FilmStrip.verticalLayout.getVisibility());
		assertEquals(5, strip.horizontalImageList.size());
		for (int i = 1; i < 5; i++) {
			assertTrue(strip.horizontalImageList.get(i).getLeft() > strip.horizontalImageList.get(i - 1).getRight());
		}

		activity.findViewById(R.id.fl_save).performClick();
		Bitmap saved = TransferUtilPhoto.bitmap1;
		// The capture is as wide as the whole horizontal row.
		assertEquals(FilmStrip.horizontalLayout.getWidth(), saved.getWidth());
		for (int i = 0; i < 5; i++) {
			View cell = strip.horizontalImageList.get(i);
			// The middle of each cell must show photo i's colour, which proves the cells keep pick
			// order.
			assertEquals(CollageScreen.color(i), saved.getPixel((cell.getLeft() + cell.getRight()) / 2, saved.getHeight() / 2));
		}
		assertEquals(View.VISIBLE, FilmStrip.horizontalDividerList.get(0).getVisibility());
	}

	/** The strip templates hold one page for each of 2 to 5 photos, each divider after a frame of its page. */
	@Test
	public void templatesForTwoToFivePhotos() {
		// Both files parse into pages, each page a list of entries held as string maps.
		ArrayList<ArrayList<HashMap<String, String>>> frames = new Json_StripFrame(RuntimeEnvironment.getApplication()).readJsonFile("strip_frames.json");
		ArrayList<ArrayList<HashMap<String, String>>> dividers = new Json_StripDivider(RuntimeEnvironment.getApplication()).readJsonFile("strip_dividers.json");
		// Frame and divider pages pair by index, so the two files must have equally many pages.
		assertEquals(frames.size(), dividers.size());
		for (int count = 2; count <= 5; count++) {
			int page = -1;
			for (int i = 0; i < frames.size(); i++) {
				if (frames.get(i).size() == count) {
					// The page is still -1 when a match is found, so no two pages may have the
					// same number of frames.
					assertEquals(-1, page);
					page = i;
				}
			}
			assertTrue(page >= 0);
			ArrayList<String> ids = new ArrayList<String>();
			for (HashMap<String, String> frame : frames.get(page)) {
				ids.add(frame.get("id"));
				// Slot positions start at 0, so a page for count photos uses only 0 to count - 1.
				assertTrue(Integer.parseInt(frame.get("position")) < count);
			}
			// As in the strip itself, count cells have count - 1 dividers.
			assertEquals(count - 1, dividers.get(page).size());
			for (HashMap<String, String> divider : dividers.get(page)) {
				// Each divider names a frame id from its own page.
				assertTrue(ids.contains(divider.get("frameID")));
			}
		}
	}
}
