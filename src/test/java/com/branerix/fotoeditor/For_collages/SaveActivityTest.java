package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

	/** Save writes the shown result as a picture file and the final screen names that file. */
	@Test
	public void saveWritesTheResultAndShowsIt() throws Exception {
		PreMainActivity.if_edt = false;
		Bitmap result = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		result.eraseColor(Color.RED);
		TransferUtilPhoto.bitmap1 = result;

		SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
		save.findViewById(R.id.fl_save).performClick();
		for (int i = 0; i < 50 && shadowOf(save).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}

		Intent next = shadowOf(save).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(FinalSaveActivity.class.getName(), next.getComponent().getClassName());
		File file = new File(next.getStringExtra("FILE_NAME"));
		assertTrue(file.getParentFile().getPath().endsWith("CRE_Photo_Editor"));
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
	}
}
