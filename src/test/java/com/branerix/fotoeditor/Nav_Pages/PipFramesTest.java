/*
 * Robolectric tests go through the seven PIP frame categories with one red photo on the device.
 * Each test opens a category's screen through PipScreens, then picks a shape, sets a background
 * colour or texture, flips or blurs, saves and presses back. Along the way the tests check drawn
 * pixels, the stored ids and the capture left in TransferUtilPhoto.bitmap1. One test queues
 * background tasks in a list so that two flips' work runs late. Another calls the slot-string
 * parser directly and checks every frame table.
 */
package com.branerix.fotoeditor.Nav_Pages;

import static com.branerix.fotoeditor.Nav_Pages.PipScreens.click;
import static com.branerix.fotoeditor.Nav_Pages.PipScreens.frames;
import static com.branerix.fotoeditor.Nav_Pages.PipScreens.open;
import static com.branerix.fotoeditor.Nav_Pages.PipScreens.picture;
import static com.branerix.fotoeditor.Nav_Pages.PipScreens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.Frame_Collages.DevicePhotos;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** A new user frames a photo in each PIP category and takes the picture on to the save screen. */
@RunWith(RobolectricTestRunner.class)
public class PipFramesTest {

	/** In Magzine_Parser.categoryImages order: the screen and its shapes tab. */
	private static final Class<?>[] SCREENS = { Gallery_Alphabet.class, Gallery_Nature.class, Gallery_Number.class,
			Gallery_Shapes.class, Gallery_Religion.class, Gallery_Road_Signs.class, Gallery_Icon.class };
	/**
	 * Both arrays are indexed by the same category variable, so their order must match the menu
	 * rows that open(category) taps.
	 */
	private static final int[] SHAPE_TABS = { R.id.alpha_shapes, R.id.ntr_shapes, R.id.num_shapes, R.id._shapes,
			R.id.rel_shapes, R.id.trffc_shapes, R.id.icn_shapes };

	@Test
	public void eachCategoryFramesThePhotoOverABackgroundAndHandsThePictureOn() throws Exception {
		// One red photo is installed for all categories, and each picker takes it at grid position
		// 0.
		DevicePhotos.install(RuntimeEnvironment.getApplication(), Color.RED);
		for (int category = 0; category < SCREENS.length; category++) {
			Activity screen = open(category);
			assertEquals(SCREENS[category], screen.getClass());
			View body = screen.findViewById(R.id.baseLayout);
			// The picture is drawn before a shape is chosen, so the change after the tap can be
			// detected.
			Bitmap first = picture(body);

			click(screen, SHAPE_TABS[category]);
			tapItem(screen, R.id.hrzItems, 1);
			// List position 1 becomes frame id 1.
			assertEquals(1, UserObject.getFrameId());
			assertFalse(first.sameAs(picture(body)));

			// Colour 25 (#1673FF) fills around the shape; the red photo shows inside it.
			click(screen, R.id.bg_color_options, R.id.btn_bgColors);
			tapItem(screen, R.id.bgclr_hrzItems, 25);
			screen.findViewById(R.id.for_next).performClick();
			assertEquals(SaveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			Bitmap saved = TransferUtilPhoto.bitmap1;
			// The capture has the body's width, so it is the frame area drawn at its on-screen
			// size.
			assertEquals(body.getWidth(), saved.getWidth());
			// The corner must be strongly blue and barely red, meaning blue above 200 and red
			// below 60.
			int corner = saved.getPixel(3, 3);
			assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
			// More than a tenth of the sampled pixels must be red, showing that the photo appears
			// inside the shape.
			assertTrue(redShare(saved) > 0.1);

			// Back closes the background panel, then asks; No stays as it was, Yes leaves.
			screen.onBackPressed();
			// Two presses come before the panel is checked closed, matching the two clicks that
			// opened it.
			screen.onBackPressed();
			assertFalse(screen.findViewById(R.id.bg_).getVisibility() == View.VISIBLE);
			screen.onBackPressed();
			AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to Exit?", shadowOf(ask).getMessage().toString());
			// No keeps the screen as it was, with the background id and the one selected photo
			// unchanged.
			ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals(5, UserObject.getBackgroundId());
			assertEquals(1, Gallery_Main.ImageList.size());
			screen.onBackPressed();
			ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// Yes leaves, and frames() lets the finish and its cleanup run before the checks.
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			frames(screen);
			assertTrue(screen.isFinishing());
			assertTrue(Gallery_Main.ImageList.isEmpty());
		}
	}

	/** The Blur button brings the blurred photo back for good: later rebuilds keep it (mode 11). */
	@Test
	public void blurButtonKeepsTheBlurredPhotoThroughRebuilds() throws Exception {
		DevicePhotos.install(RuntimeEnvironment.getApplication(), Color.RED);
		// Category 3 is Gallery_Shapes in SCREENS.
		Activity screen = open(3);
		View body = screen.findViewById(R.id.baseLayout);
		click(screen, R.id.bg_color_options, R.id.btn_txture);
		tapItem(screen, R.id.txture_hrzItems, 4);
		assertEquals(5, UserObject.getBackgroundId());
		click(screen, R.id.btn_flip);
		// After the flip's rebuild the corner shows the texture, not the red photo.
		assertFalse(isRed(picture(body).getPixel(3, 3)));

		screen.onBackPressed();
		click(screen, R.id.btn_blur, R.id.btn_flip);
		// The flip after Blur rebuilds the picture. The id staying at 11 and the corner turning
		// red show the blurred photo survives the rebuild.
		assertEquals(11, UserObject.getBackgroundId());
		assertTrue(isRed(picture(body).getPixel(3, 3)));
	}

	/** A second flip tapped while the first rebuild still runs leaves the photo's slot where one flip puts it. */
	@Test
	public void quickFlipsKeepTheSlotInPlace() throws Exception {
		DevicePhotos.install(RuntimeEnvironment.getApplication(), Color.RED);
		for (int category = 0; category < SCREENS.length; category++) {
			Activity screen = open(category);
			// The slot's box is recorded before any flip, as the reference the box after both
			// flips must match.
			View slot = ((ViewGroup) screen.findViewById(R.id.addImageFront)).getChildAt(0);
			int[] once = { slot.getLeft(), slot.getTop(), slot.getWidth(), slot.getHeight() };
			List<Runnable> background = new ArrayList<>();
			// The executor override stores each AsyncTask job in the list instead of running it,
			// so the second click arrives while the first rebuild is still pending.
			ShadowPausedAsyncTask.overrideExecutor(background::add);
			screen.findViewById(R.id.btn_flip).performClick();
			screen.findViewById(R.id.btn_flip).performClick();
			// The normal executor is restored, then the queued jobs are run by hand in click
			// order.
			ShadowPausedAsyncTask.reset();
			for (Runnable work : background) {
				work.run();
			}
			// frames() runs the posted results and draws, so the rebuilt slot is laid out before
			// it is read.
			frames(screen);
			// The child is fetched again, so a view put in place by the rebuild is the one
			// measured.
			slot = ((ViewGroup) screen.findViewById(R.id.addImageFront)).getChildAt(0);
			// The screen's class name labels any failure with its category.
			String where = SCREENS[category].getSimpleName();
			assertEquals(where, once[0], slot.getLeft());
			assertEquals(where, once[1], slot.getTop());
			assertEquals(where, once[2], slot.getWidth());
			assertEquals(where, once[3], slot.getHeight());
		}
	}

	/**
	 * Every frame of every category has its mask, frame and slot at one index, and its slot string
	 * parses to one rectangle inside the frame picture; the parse scales each axis on its own.
	 */
	@Test
	public void frameTablesParseToOneSlotInsideEachFrame() throws Exception {
		// NewTask is an inner class, so creating it needs a Gallery_Shapes instance.
		Gallery_Shapes.NewTask task = new Gallery_Shapes().new NewTask(0, 0, "");
		// A slot reads X0:Y0:X1:Y1, with x values multiplied by the first factor and y values by
		// the second. Here 10×1.5=15, 20×2=40, 110×1.5=165 and 220×2=440.
		UserObject slot = task.findDimensionListFrontImage(1.5f, 2f, "10:20:110:220").get(0);
		assertEquals(15f, slot.X0, 0f);
		assertEquals(40f, slot.Y0, 0f);
		assertEquals(165f, slot.X1, 0f);
		assertEquals(440f, slot.Y1, 0f);
		// Commas separate slots, so two groups give two rectangles.
		assertEquals(2, task.findDimensionListFrontImage(1, 1, "0:0:1:1,2:2:3:3").size());
		try {
			// With three numbers Y1 is missing, and the parse must throw IndexOutOfBoundsException
			// rather than return a partial slot.
			task.findDimensionListFrontImage(1, 1, "1:2:3");
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}

		int[][] masks = { Magzine_Parser.frames_mask_Alpha, Magzine_Parser.frames_mask_Nature, Magzine_Parser.frames_mask_Numbers,
				Magzine_Parser.frames_mask, Magzine_Parser.frames_mask_Religion, Magzine_Parser.frames_mask_roadsign, Magzine_Parser.frames_mask_icon };
		int[][] frames = { Magzine_Parser.frames_alpha, Magzine_Parser.frames_Nature, Magzine_Parser.frames_Numbers,
				Magzine_Parser.frames, Magzine_Parser.frames_Religion, Magzine_Parser.frames_road_sign, Magzine_Parser.frames_icon };
		String[][] slots = { Magzine_Parser.Frams_Cordinates_alpha, Magzine_Parser.Frams_Cordinates_nature, Magzine_Parser.Frams_Cordinates_numbers,
				Magzine_Parser.Frams_Cordinates_shapes, Magzine_Parser.Frams_Cordinates_religion, Magzine_Parser.Frams_Cordinates_rdsign,
				Magzine_Parser.Frams_Cordinates_icn };
		for (int category = 0; category < slots.length; category++) {
			// Mask, frame and slot arrays of a category must have equal lengths, so one index
			// names the same frame in all three.
			assertEquals(slots[category].length, masks[category].length);
			assertEquals(slots[category].length, frames[category].length);
			for (int i = 0; i < slots[category].length; i++) {
				BitmapFactory.Options frame = new BitmapFactory.Options();
				// inJustDecodeBounds fills only outWidth and outHeight, without decoding the
				// pixels.
				frame.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), frames[category][i], frame);
				// Scale 1 keeps the slot in the frame picture's own pixels, so it can be compared
				// with outWidth and outHeight.
				UserObject rect = task.findDimensionListFrontImage(1, 1, slots[category][i]).get(0);
				String where = "category " + category + " frame " + i;
				// Left must be at least 0 and below right, and right must be at most the width.
				// The next line applies the same rule to y.
				assertTrue(where, 0 <= rect.X0 && rect.X0 < rect.X1 && rect.X1 <= frame.outWidth);
				assertTrue(where, 0 <= rect.Y0 && rect.Y0 < rect.Y1 && rect.Y1 <= frame.outHeight);
			}
		}
	}

	/**
	 * A pixel counts as the photo's red when red is above 200 and both green and blue are below
	 * 50, leaving room for blending.
	 */
	private static boolean isRed(int pixel) {
		return Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50;
	}

	private static double redShare(Bitmap bitmap) {
		int red = 0;
		// Only every fourth row and every fourth column are sampled.
		for (int y = 0; y < bitmap.getHeight(); y += 4) {
			for (int x = 0; x < bitmap.getWidth(); x += 4) {
				int pixel = bitmap.getPixel(x, y);
				if (isRed(pixel)) {
					red++;
				}
			}
		}
		// The divisor is the number of samples: (h+3)/4 rows times (w+3)/4 columns. For example, a
		// 10×10 bitmap samples rows and columns 0, 4 and 8, giving 3×3 = 9.
		return red / (double) ((bitmap.getHeight() + 3) / 4 * ((bitmap.getWidth() + 3) / 4));
	}
}
