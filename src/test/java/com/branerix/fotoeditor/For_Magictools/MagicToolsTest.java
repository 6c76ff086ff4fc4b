/*
 * Drives the seven magic tools as a user would under Robolectric, each opened by its effect number
 * with a test photo and checked through the bitmap that apply returns. Some tests go on to the
 * save screens, or read static state of the tools, such as BitmapFilter.size,
 * TransferUtilPhoto.currentBmpRGB and the tools' containers, to say where a pixel should land.
 * Expected colours come from the same filters the app uses, so the checks follow those filters.
 * Colours are compared per byte within 3.
 */
package com.branerix.fotoeditor.For_Magictools;

import static com.branerix.fotoeditor.For_Magictools.MagicWalk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.branerix.fotoeditor.For_collages.FinalSaveActivity;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The seven magic tools as a user meets them: open with the picked photo, edit, apply, save. */
@RunWith(RobolectricTestRunner.class)
public class MagicToolsTest {

	/**
	 * Indexed by the effect number given to open, so the order must match the effect strip.
	 */
	static final Class<?>[] TOOLS = { SparkleDrawing.class, Firework.class, SteamyGlass.class,
			PixellateDraw.class, PerspectiveFragment.class, MirrorFragment.class, ColorTone.class };

	/**
	 * A 400 × 300 photo of one grey level.
	 */
	static Bitmap gray(int level) {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(level, level, level));
		return photo;
	}

	/** Channel by channel within 3. */
	static void assertColor(int expected, int actual) {
		// Checks all four bytes, alpha included; >>> keeps the alpha byte unsigned, so 0xFF808080
		// matches 0xFF7E8183.
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xff, (actual >>> shift) & 0xff, 3);
		}
	}

	static void awaitDialog() throws Exception {
		settle();
		// Waits up to 200 × 10 ms = 2 s for the latest dialog to close, settling between sleeps.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			settle();
		}
	}

	@Test
	public void eachToolOpensWithThePhotoAndItsResultIsSaved() throws Exception {
		for (int effect = 0; effect < 7; effect++) {
			Gallery_Main host = open(effect, gradient());
			assertEquals(TOOLS[effect], tool(host).getClass());
			// 400 x 300 fitted to the 320 px wide screen.
			assertEquals(320, UserObject.getFullBitmap().getWidth());
			// 400 × 300 scaled to 320 wide gives 300 × 320 / 400 = 240 high.
			assertEquals(240, UserObject.getFullBitmap().getHeight());

			// The save must write a file the same size as this result.
			Bitmap result = apply(host);
			Intent save = shadowOf(host).getNextStartedActivity();
			assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
			Activity saver = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
			saver.findViewById(R.id.fl_save).performClick();
			// Up to 100 × 20 ms = 2 s for the save to open the final screen.
			for (int i = 0; i < 100 && shadowOf(saver).peekNextStartedActivity() == null; i++) {
				Thread.sleep(20);
				settle();
			}
			Intent done = shadowOf(saver).getNextStartedActivity();
			assertEquals(FinalSaveActivity.class.getName(), done.getComponent().getClassName());
			Bitmap saved = BitmapFactory.decodeFile(new File(done.getStringExtra("FILE_NAME")).getPath());
			assertEquals(result.getWidth(), saved.getWidth());
			assertEquals(result.getHeight(), saved.getHeight());
		}
	}

	@Test
	public void sparkleDrawsErasesTakesAColourAndBrightness() throws Exception {
		Gallery_Main host = open(0, gray(60));
		awaitDialog();
		View zoom = host.findViewById(R.id.zoomView);
		// The picture sits in the middle of the area: a stroke across its row 100.
		int row = ((SparkleDrawing) tool(host)).mainContainer.getTop() + 100;
		click(host, R.id.drawLayout);
		// The stroke runs across the picture's row 100, from x 20 to x 300.
		drag(zoom, 20, row, 300, row);
		// On grey 60, a red above 150 can only come from the stroke.
		assertTrue(Color.red(apply(host).getPixel(160, 100)) > 150);
		click(host, R.id.eraseLayout);
		drag(zoom, 20, row, 300, row);
		// Erasing over the same row gives back the plain photo.
		assertColor(Color.rgb(60, 60, 60), apply(host).getPixel(160, 100));

		click(host, R.id.colorLayout);
		pick(host, R.id.colorSelector, 25);
		awaitDialog();
		// Entry 25 of the colour list becomes the paint's colour with alpha 80.
		assertEquals(Color.argb(80, 0x16, 0x73, 0xFF), SparkleDrawing.sparkleViewImage.drawPaint.getColor());

		click(host, R.id.brightnessLayout);
		// With Effects2's offset of value - 110, the end of its 0..220 slider lifts grey 60 to
		// 170, above 150.
		drag(host.findViewById(R.id.brightnessSeek), 10, 10, 1000, 10);
		assertTrue(Color.red(apply(host).getPixel(10, 200)) > 150);
	}

	@Test
	public void fireworkPlacesRecoloursFadesAndDeletesStickers() throws Exception {
		Gallery_Main host = open(1, gradient());
		pick(host, R.id.fireListView, 0);
		pick(host, R.id.fireListView, 1);
		// The sticker images are scaled to 200 × 200 so their middle pixel can be compared with
		// the middle of the 320 × 240 result.
		Bitmap first = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(host.getResources(),
				R.drawable.firework_set_01), 200, 200, true);
		Bitmap second = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(host.getResources(),
				R.drawable.firework_set_02), 200, 200, true);
		// The second sticker lies on top, so the result's centre shows it.
		assertColor(second.getPixel(100, 100), apply(host).getPixel(160, 120));

		// A touch on the top sticker selects it; blue tints it by soft light.
		tap(Firework.zoom_container, Firework.mainContainer.getLeft() + 160, Firework.mainContainer.getTop() + 120);
		click(host, R.id.colorLayout);
		pick(host, R.id.colorSelector, 25);
		// The expected tint comes from the same soft-light function, with entry 25's colour,
		// applied to the second sticker's centre pixel.
		int tinted = Effects.Effects_2.applySoftLight(0x16, 0x73, 0xFF, new int[] { second.getPixel(100, 100) })[0];
		assertColor(tinted, apply(host).getPixel(160, 120));

		click(host, R.id.opacityLayot);
		View opacity = host.findViewById(R.id.opacitySeek);
		// Dragging the opacity slider from its right end to its left end fades the selected
		// sticker.
		drag(opacity, opacity.getWidth() - 1, 10, 0, 10);
		int faded = apply(host).getPixel(160, 120);
		assertNotEquals(tinted, faded);
		// The faded result is neither the tinted sticker nor the first sticker alone.
		assertNotEquals(first.getPixel(100, 100), faded);

		click(host, R.id.deleteLayout);
		// Delete removes the selected second sticker, leaving the first.
		assertColor(first.getPixel(100, 100), apply(host).getPixel(160, 120));
		// Nothing is selected after a delete, so a colour tap asks for a sticker.
		click(host, R.id.colorLayout);
		pick(host, R.id.colorSelector, 5);
		// The toast is the only reply; the picture is unchanged.
		assertEquals("Please Select Firework First", ShadowToast.getTextOfLatestToast());
		assertColor(first.getPixel(100, 100), apply(host).getPixel(160, 120));
	}

	@Test
	public void steamyGlassFogsWipesAndSpraysBack() throws Exception {
		Gallery_Main host = open(2, gradient());
		int clear = UserObject.getFullBitmap().getPixel(160, 100);
		View zoom = host.findViewById(R.id.zoomView);
		int top = SteamyGlass.mainContainer.getTop();
		// The fog moves the blue channel by more than 20 from the clear photo.
		assertTrue(Math.abs(Color.blue(apply(host).getPixel(160, 100)) - Color.blue(clear)) > 20);
		click(host, R.id.eraserlayout);
		drag(zoom, 20, top + 100, 300, top + 100);
		// Wiping row 100 gives back the clear pixel.
		assertColor(clear, apply(host).getPixel(160, 100));
		click(host, R.id.spraylayout);
		drag(zoom, 20, top + 100, 300, top + 100);
		// Spray fogs the wiped row again.
		assertTrue(Math.abs(Color.blue(apply(host).getPixel(160, 100)) - Color.blue(clear)) > 20);
	}

	@Test
	public void pixellateRevealsBlocksWhereDraggedAndChangesBlockSize() throws Exception {
		Gallery_Main host = open(3, gradient());
		Bitmap photo = UserObject.getFullBitmap();
		View zoom = host.findViewById(R.id.zoomView);
		int top = PixellateDraw.mainContainer.getTop();
		// Before any stroke, the result shows the photo unchanged.
		assertColor(photo.getPixel(162, 100), apply(host).getPixel(162, 100));
		click(host, R.id.drawLayout);
		drag(zoom, 20, top + 100, 300, top + 100);
		// BitmapFilter.size is static and read by changeStyle, so the expected blocks here are 5
		// pixels wide.
		BitmapFilter.size = 5;
		assertColor(BitmapFilter.changeStyle(photo, 6).getPixel(162, 100), apply(host).getPixel(162, 100));

		click(host, R.id.pixelLayout);
		// The slider at its right end gives 40 pixel blocks.
		drag(host.findViewById(R.id.seekPixelSize), 0, 10, 1000, 10);
		BitmapFilter.size = 40;
		assertColor(BitmapFilter.changeStyle(photo, 6).getPixel(162, 100), apply(host).getPixel(162, 100));
		// A tool chosen instead of the crop's OK draws over the blocks still.
		click(host, R.id.croplayout);
		click(host, R.id.drawLayout);
		drag(zoom, 20, top + 150, 300, top + 150);
		assertColor(BitmapFilter.changeStyle(photo, 6).getPixel(162, 150), apply(host).getPixel(162, 150));
	}

	@Test
	public void perspectiveTiltsBothWaysAndResets() throws Exception {
		Gallery_Main host = open(4, gradient());
		// Before any tilt the top-left corner is opaque.
		assertEquals(255, Color.alpha(apply(host).getPixel(2, 2)));
		click(host, R.id.horizontalLayout);
		View bar = host.findViewById(R.id.seekBarH);
		// The tilt shows from the first frame drawn after the slider moves.
		drag(bar, 0, 10, 1000, 10);
		look(host);
		Bitmap right = apply(host);
		// A tilt to the right leaves the top-left corner transparent and keeps the top-right one,
		// 317 being 3 px in from the 320 wide edge.
		assertEquals(0, Color.alpha(right.getPixel(2, 2)));
		assertEquals(255, Color.alpha(right.getPixel(317, 2)));
		drag(bar, 1000, 10, 0, 10);
		look(host);
		Bitmap left = apply(host);
		assertEquals(255, Color.alpha(left.getPixel(2, 2)));
		assertEquals(0, Color.alpha(left.getPixel(317, 2)));

		click(host, R.id.resetLayout);
		look(host);
		assertEquals(255, Color.alpha(apply(host).getPixel(317, 2)));
		click(host, R.id.verticalLayout);
		drag(host.findViewById(R.id.seekBarV), 0, 10, 1000, 10);
		look(host);
		Bitmap down = apply(host);
		assertEquals(255, Color.alpha(down.getPixel(2, 2)));
		// A vertical tilt empties the bottom-left corner, 237 being 3 px in from the 240 high
		// edge, and keeps the top one.
		assertEquals(0, Color.alpha(down.getPixel(2, 237)));
	}

	@Test
	public void mirrorShowsItsFourStyles() throws Exception {
		Gallery_Main host = open(5, gradient());
		int[] styles = { R.id.Mirror1, R.id.Mirror2, R.id.Mirror3, R.id.Mirror4 };
		int[] corner = new int[4];
		for (int i = 0; i < 4; i++) {
			click(host, styles[i]);
			Bitmap out = apply(host);
			int w = out.getWidth(), h = out.getHeight();
			corner[i] = out.getPixel(5, 5);
			if (i < 2) {
				// Styles 1 and 2 mirror left to right: x 20 and x w - 21 are both 20 px in from
				// their edge.
				assertColor(out.getPixel(20, h / 2), out.getPixel(w - 21, h / 2));
			} else {
				assertColor(out.getPixel(w / 2, 20), out.getPixel(w / 2, h - 21));
			}
		}
		// The two styles of each pair must differ at the corner, so each pair takes a different
		// half of the picture.
		assertTrue(Math.abs(Color.red(corner[0]) - Color.red(corner[1])) > 60);
		assertTrue(Math.abs(Color.blue(corner[2]) - Color.blue(corner[3])) > 60);
	}

	@Test
	public void colourToneChangesAChannelAndResets() throws Exception {
		Gallery_Main host = open(6, gray(128));
		View red = host.findViewById(R.id.drawcurve_red);
		// Dragging to the top gives intensity 255, so lift 128: grey 128 becomes 128 + 128 ×
		// sin(pi × 128/255) ≈ 256, clamped to 255.
		drag(red, red.getWidth() / 2, red.getHeight() / 2, red.getWidth() / 2, 0);
		Bitmap out = apply(host);
		int centre = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue(Color.red(centre) > 240);
		// The green channel is untouched by the red curve.
		assertEquals(128, Color.green(centre), 3);

		click(host, R.id.blue_button);
		View blue = host.findViewById(R.id.drawcurve_blue);
		// At the bottom, intensity 0 gives lift -127: 128 becomes about 1.
		drag(blue, blue.getWidth() / 2, blue.getHeight() / 2, blue.getWidth() / 2, blue.getHeight());
		assertTrue(Color.blue(TransferUtilPhoto.currentBmpRGB.getPixel(10, 10)) < 10);
		click(host, R.id.resetRGB);
		out = apply(host);
		centre = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		// After the reset blue is back at 128 while red stays lifted, so only the blue curve was
		// reset.
		assertEquals(128, Color.blue(centre), 3);
		assertTrue(Color.red(centre) > 240);
	}

	@Test
	public void cropCutsThePhotoToTheChosenRatio() throws Exception {
		for (int effect = 0; effect < 4; effect++) {
			Gallery_Main host = open(effect, gradient());
			if (effect == 0) {
				assertCentred(((SparkleDrawing) tool(host)).mainContainer);
			}
			click(host, R.id.croplayout);
			click(host, R.id.squarre);
			click(host, R.id.okLayout);
			if (effect == 0) {
				assertCentred(((SparkleDrawing) tool(host)).mainContainer);
			}
			Bitmap out = apply(host);
			// For the first four tools the square crop gives a result within 1 px of square.
			assertEquals(out.getWidth(), out.getHeight(), 1);
		}
		// Original frees the ratio again.
		Gallery_Main host = open(1, gradient());
		click(host, R.id.croplayout);
		click(host, R.id.squarre);
		click(host, R.id.OriginalText);
		click(host, R.id.okLayout);
		Bitmap out = apply(host);
		// With the original ratio the result keeps 320 / 240 = 4/3.
		assertEquals(4 / 3f, out.getWidth() / (float) out.getHeight(), 0.05f);
	}

	/** The sparkle picture sits in the middle of its area, before a crop and after. */
	static void assertCentred(View picture) {
		View area = (View) picture.getParent();
		// Both centres must agree within 1 px.
		assertEquals(area.getWidth() / 2, (picture.getLeft() + picture.getRight()) / 2, 1);
		assertEquals(area.getHeight() / 2, (picture.getTop() + picture.getBottom()) / 2, 1);
	}

	/** Taps the effect strip's entry for the tool to and checks that it opened. */
	static void switchTo(Gallery_Main host, int to) {
		click(host, R.id.magiclayout);
		pick(host, R.id.listviewEffect, to);
		assertEquals(TOOLS[to], tool(host).getClass());
	}

	@Test
	public void theEffectStripSwitchesFromEachToolToEachTool() throws Exception {
		Gallery_Main host = open(0, gradient());
		// Every ordered pair of tools is switched once each way, and every tool to itself.
		for (int from = 0; from < 7; from++) {
			switchTo(host, from);
			for (int to = from; to < 7; to++) {
				switchTo(host, to);
				if (to != from) {
					switchTo(host, from);
				}
			}
		}
	}
}
