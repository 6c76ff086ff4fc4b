/*
 * Checks that the collage picker holds to 2 to 5 photos. Confirming one photo shows a toast and
 * keeps the picker, and a sixth pick shows another toast and stops at five. Confirming two opens
 * CollageFragment, and Back returns to a picker with its count reset.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.frmssqnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollagePickerTest {

	/** A collage takes 2 to 5 photos: one is refused at confirm, a sixth at pick; two go on. */
	@Test
	public void takesTwoToFivePhotos() throws Exception {
		Collage_MainActivity activity = CollageFlow.openPicker(CollageFragment.GRID);
		CollageFlow.pick(activity, 1);
		activity.findViewById(R.id.btnGalleryOk).performClick();
		CollageFlow.settle();
		assertEquals("Please select 2 to 5 photos", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CustomGalleryFragment);

		// Tapping photo 0 again unselects it, so the six taps start from none: five are taken and
		// the sixth is refused.
		CollageFlow.pick(activity, 1);
		CollageFlow.pick(activity, 6);
		assertEquals("Only 5 photo can be selected", ShadowToast.getTextOfLatestToast());
		assertEquals("5/5 Photo Selected", CustomGalleryFragment.imgcounter.getText().toString());
		assertEquals(5, Collage_MainActivity.ImageList.size());

		// Tapping photos 0 to 2 again unselects them, leaving photos 3 and 4.
		CollageFlow.pick(activity, 3);
		assertEquals(2, Collage_MainActivity.ImageList.size());
		activity.findViewById(R.id.btnGalleryOk).performClick();
		CollageFlow.settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CollageFragment);

		// Back returns to the picker, emptied.
		activity.findViewById(R.id.fl_back).performClick();
		CollageFlow.settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CustomGalleryFragment);
		assertEquals("0/5 Photo Selected", CustomGalleryFragment.imgcounter.getText().toString());
	}
}
