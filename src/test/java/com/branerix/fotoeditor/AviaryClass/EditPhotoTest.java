/*
 * Drives the photo edit flow end to end under Robolectric: the home screen's Edit button, the
 * gallery picker with one photo, the edit screen, the editor activity and the save screens. Each
 * screen is built from the Intent that the one before it started. pickAndEdit and answerEditor
 * carry control from screen to screen, and the picked file's path is kept in a field so the tests
 * can check that the original survives the edit. Colour checks allow for the JPEG the editor
 * writes.
 */
package com.branerix.fotoeditor.AviaryClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_collages.FinalSaveActivity;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.Frame_Collages.CustomGallery;
import com.branerix.fotoeditor.Frame_Collages.DevicePhotos;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Home → Edit photo → pick → editor → save, and the editor's Back and a missing photo. */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

	/**
	 * The path of the photo picked in the last pickAndEdit, read by the tests after the edit.
	 */
	private String picked;

	/** Home's Edit entry, then the picker's confirm with one photo: returns the editor it opens. */
	private NewActivityEffect pickAndEdit(int color) throws Exception {
		// Storage is reported as mounted and the shared static flags and image list are reset,
		// since static state outlives each test's activities.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Magic_MainActivity.ifmagic = false;
		PreMainActivity.collg_bln = false;
		Gallery_Main.ImageList.clear();
		// The picked photo is expected to be of this colour; the later checks compare against it.
		DevicePhotos.install(RuntimeEnvironment.getApplication(), color);
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_edit).performClick();
		Gallery_Main picker = Robolectric.buildActivity(Gallery_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Idling lets posted work fill the grid before its first item is clicked.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) picker.findViewById(R.id.gridGallery);
		shadowOf(grid).performItemClick(0);
		// The first item's path is kept so the tests can look at the original after the edit.
		picked = ((CustomGallery) grid.getAdapter().getItem(0)).sdcardPath;
		picker.findViewById(R.id.btnGalleryOk).performClick();
		return Robolectric.buildActivity(NewActivityEffect.class, shadowOf(picker).getNextStartedActivity()).setup().get();
	}

	/** Runs the editor stand-in that the edit screen started and hands its answer back. */
	private void answerEditor(NewActivityEffect edit, boolean done) {
		// getNextStartedActivity also removes the request, so the next call sees only what the
		// edit screen starts after the answer.
		Intent request = shadowOf(edit).getNextStartedActivity();
		assertEquals(FeatherActivity.class.getName(), request.getComponent().getClassName());
		FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, request).setup().get();
		if (done) {
			clickDone(editor);
		} else {
			editor.onBackPressed();
		}
		// The editor's result code and data go back to the edit screen as a real return would,
		// which runs its result handling.
		shadowOf(edit).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The editor writes JPEG, which may move a channel by a step or two. */
	private static void assertColor(int expected, int actual) {
		// Each colour channel may be off by up to 7; magenta (255, 0, 255) still matches (250, 5,
		// 249). Alpha is not compared.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	private static void clickDone(Activity editor) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		// Matches any view whose text contains Done; the first match is clicked, and with none,
		// get(0) throws.
		editor.getWindow().getDecorView().findViewsWithText(found, "Done", android.view.View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void doneOpensTheSaveScreenOnTheEditedPhotoAndSaveWritesIt() throws Exception {
		// An earlier feature's result, which the edited photo's save screen must not show.
		TransferUtilPhoto.bitmap1 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		NewActivityEffect edit = pickAndEdit(Color.MAGENTA);
		answerEditor(edit, true);
		// After Done the edit screen closes itself and opens the save screen.
		assertTrue(edit.isFinishing());

		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
		// The working file recorded in UserObject already holds the edited photo before the save
		// screen opens.
		assertColor(Color.MAGENTA, BitmapFactory.decodeFile(UserObject.getFileLocation()).getPixel(10, 10));
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
		// Waits up to 250 × 20 ms = 5 s for the preview to be set, idling the main looper between
		// sleeps so posted work runs.
		for (int i = 0; i < 250 && ((android.widget.ImageView) save.findViewById(R.id.save_image)).getDrawable() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// One more second of queued main-thread work runs before the save tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		save.findViewById(R.id.fl_save).performClick();
		// Up to 50 × 20 ms = 1 s for the save to start the final screen.
		for (int i = 0; i < 50 && shadowOf(save).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Intent done = shadowOf(save).getNextStartedActivity();
		assertEquals(FinalSaveActivity.class.getName(), done.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(done.getStringExtra("FILE_NAME"));
		// A magenta centre shows the saved file came from the edited photo, not from the 50 × 50
		// bitmap left in bitmap1.
		assertColor(Color.MAGENTA, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		// Saving does not delete the photo picked in the gallery.
		assertTrue(new File(picked).exists());
	}

	@Test
	public void editorBackRemovesOnlyTheWorkingCopyAndAMissingPhotoOpensNoEditor() throws Exception {
		NewActivityEffect edit = pickAndEdit(Color.CYAN);
		// The edit screen works on the copy named in its IMAGE_DATA extra.
		String copy = edit.getIntent().getStringExtra("IMAGE_DATA");
		answerEditor(edit, false);
		assertTrue(edit.isFinishing());
		// Back in the editor closes the edit screen and opens nothing else.
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertFalse(new File(copy).exists());
		// The original keeps its exact colour, with no JPEG tolerance, so it was not rewritten.
		assertEquals(Color.CYAN, BitmapFactory.decodeFile(picked).getPixel(10, 10));

		// The copy's path, deleted just above, checks the edit screen's handling of a photo that
		// is not there.
		NewActivityEffect missing = Robolectric.buildActivity(NewActivityEffect.class,
				new Intent().putExtra("IMAGE_DATA", copy)).setup().get();
		assertEquals("Impossible to find image.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(missing).getNextStartedActivity());
	}
}
