/*
 * Robolectric tests put three coloured photos on the device and open the photo picker with the
 * collage, magic and edit flags off. Grid taps go through the shadow's performItemClick. The
 * checks read the static counter text, the preview strip, the selected count and
 * Gallery_Main.ImageList.
 */
package com.branerix.fotoeditor.Frame_Collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.GridView;

import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The photo picker in single mode: listing, selecting, the one-photo cap and an empty confirm. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	private List<String> photos;
	private Gallery_Main picker;
	private GridView grid;

	@Before
	public void openPicker() throws Exception {
		// The flags and the selection list are statics that outlive a test, so each is reset
		// before the picker is built.
		PreMainActivity.collg_bln = false;
		Magic_MainActivity.ifmagic = false;
		PreMainActivity.if_edt = false;
		Gallery_Main.ImageList.clear();
		photos = DevicePhotos.install(RuntimeEnvironment.getApplication(), Color.RED, Color.GREEN, Color.BLUE);
		picker = Robolectric.buildActivity(Gallery_Main.class).setup().get();
		// Idling the main looper lets work posted during setup run before the grid is read.
		ShadowLooper.idleMainLooper();
		grid = (GridView) picker.findViewById(R.id.gridGallery);
	}

	private void tap(int position) {
		shadowOf(grid).performItemClick(position);
	}

	@Test
	public void listsTheDevicePhotosAndCountsASelection() {
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			listed.add(((CustomGallery) grid.getAdapter().getItem(i)).sdcardPath);
		}
		// Sets are compared because the grid's order need not match the order in which photos were
		// inserted.
		assertEquals(new HashSet<String>(photos), new HashSet<String>(listed));
		assertEquals("0/1 Photo Selected", CustomGalleryFragment.imgcounter.getText().toString());

		tap(1);
		assertEquals("1/1 Photo Selected", CustomGalleryFragment.imgcounter.getText().toString());
		assertEquals(1, CustomGalleryFragment.toaddView.getChildCount());
		// ImageList holds only the tapped photo's path, which is listed[1].
		assertEquals(listed.subList(1, 2), Gallery_Main.ImageList);

		// A second tap on the same photo deselects it.
		tap(1);
		assertEquals("0/1 Photo Selected", CustomGalleryFragment.imgcounter.getText().toString());
		assertEquals(0, CustomGalleryFragment.toaddView.getChildCount());
		assertEquals(0, Gallery_Main.ImageList.size());
	}

	@Test
	public void refusesASecondPhotoAndAnEmptyConfirm() {
		picker.findViewById(R.id.btnGalleryOk).performClick();
		assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(picker).getNextStartedActivity());

		// Position 2 is refused after position 0, so the selection stays photo 0 and the cap toast
		// appears.
		tap(0);
		tap(2);
		assertEquals(1, CustomGalleryFragment.totalSelected);
		assertEquals(((CustomGallery) grid.getAdapter().getItem(0)).sdcardPath, Gallery_Main.ImageList.get(0));
		assertEquals("Only 1 photo can be selected", ShadowToast.getTextOfLatestToast());
	}
}
