/*
 * Robolectric tests cover the screen that writes the finished picture to storage and the final
 * screen that shows it. The first test puts a plain red bitmap in the static hand-off slot and
 * clicks save. It then checks the started intent, the file on disk, the media scan and the final
 * display. The second test sets the edit flag and a stored file location, and checks that the save
 * screen loads that file instead. Results are waited for with CollageFlow.await polling a
 * condition, not asserted straight after the action.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

	@After
	public void leaveEditMode() {
		// Edit mode is a static flag, so it is reset after each test for the tests that follow.
		PreMainActivity.if_edt = false;
	}

	/**
	 * Save writes the shown result as a picture file in the app's pictures folder, has it indexed,
	 * and the final screen shows that file.
	 */
	@Test
	public void saveWritesTheResultAndShowsIt() throws Exception {
		// With edit mode off, the screen takes its picture from the hand-off bitmap.
		PreMainActivity.if_edt = false;
		// A single colour lets one centre pixel stand for the whole picture.
		Bitmap result = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		result.eraseColor(Color.RED);
		TransferUtilPhoto.bitmap1 = result;

		final SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
		save.findViewById(R.id.fl_save).performClick();
		CollageFlow.await(new CollageFlow.Condition() {
			public boolean holds() {
				// Peeking leaves the intent queued, so getNextStartedActivity can take it below.
				return shadowOf(save).peekNextStartedActivity() != null;
			}
		});

		Intent next = shadowOf(save).getNextStartedActivity();
		assertEquals(FinalSaveActivity.class.getName(), next.getComponent().getClassName());
		// The final screen receives the absolute path of the written file as the FILE_NAME extra.
		String name = next.getStringExtra("FILE_NAME");
		assertTrue(new File(name).getParent().endsWith("Pictures/CRE_Photo_Editor"));
		// The path must have been passed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(name));
		Bitmap saved = BitmapFactory.decodeFile(name);
		assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

		// The final screen is built from the same intent, so it reads the path from FILE_NAME.
		FinalSaveActivity last = Robolectric.buildActivity(FinalSaveActivity.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) last.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	/** After an edit the screen shows the edited photo, not the last feature's result. */
	@Test
	public void afterAnEditShowsTheEditedPhoto() throws Exception {
		// The hand-off slot is cleared, so a shown picture can only have come from the file.
		TransferUtilPhoto.bitmap1 = null;
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the blue stays exact and the pixel can be compared for equality.
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		UserObject.setFileLocation(file.getPath());
		PreMainActivity.if_edt = true;

		SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
		final ImageView shown = (ImageView) save.findViewById(R.id.save_image);
		CollageFlow.await(new CollageFlow.Condition() {
			public boolean holds() {
				return shown.getDrawable() != null && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null;
			}
		});
		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// A width of 60 shows that the file's picture is shown at its own size. The point (30, 20)
		// is the centre of the 60×40 photo.
		assertEquals(60, bitmap.getWidth());
		assertEquals(Color.BLUE, bitmap.getPixel(30, 20));
	}
}
