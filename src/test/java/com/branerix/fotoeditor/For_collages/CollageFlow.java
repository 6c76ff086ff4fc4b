package com.branerix.fotoeditor.For_collages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;

import com.branerix.fotoeditor.Frame_Collages.Collage_Bannrs;
import com.branerix.fotoeditor.Frame_Collages.DevicePhotos;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Walks a new user from home through Collage to the collage picker, as the app joins them. */
public class CollageFlow {

	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN };

	/** Home, Collage, the banner at mode (0 grid, 1 free, 2 strip): the collage picker. */
	static Collage_MainActivity openPicker(int mode) throws Exception {
		PreMainActivity.collg_bln = false;
		PreMainActivity.if_edt = false;
		PreMainActivity.pip_bln = false;
		DevicePhotos.install(RuntimeEnvironment.getApplication(), COLORS);
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_collage).performClick();
		Intent banners = shadowOf(home).getNextStartedActivity();
		Collage_Bannrs list = Robolectric.buildActivity(Collage_Bannrs.class, banners).setup().get();
		shadowOf((ListView) list.findViewById(R.id.lst_vw)).performItemClick(mode);
		Intent collage = shadowOf(list).getNextStartedActivity();
		Collage_MainActivity activity = Robolectric.buildActivity(Collage_MainActivity.class, collage).setup().get();
		settle();
		return activity;
	}

	/** The picker with the first n photos picked and confirmed: the collage screen. */
	static Collage_MainActivity open(int mode, int n) throws Exception {
		Collage_MainActivity activity = openPicker(mode);
		pick(activity, n);
		activity.findViewById(R.id.btnGalleryOk).performClick();
		settle();
		return activity;
	}

	static void pick(Collage_MainActivity activity, int n) {
		GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
		for (int i = 0; i < n; i++) {
			shadowOf(grid).performItemClick(i);
		}
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the app's loop until the condition holds (background loads, layout), or gives up. */
	static void await(Condition condition) throws Exception {
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** Every cell of the grid shows its photo. */
	static void awaitGrid() throws Exception {
		await(new Condition() {
			public boolean holds() {
				DynamicCollageFragment grid = CollageFragment.dynamicCollageFragment;
				return grid != null && grid.customFrameLayouts != null
						&& grid.arrayList_bitmap.size() == grid.customFrameLayouts.size();
			}
		});
		settle();
	}

	/** Lets the screen lay out. */
	static void settle() throws Exception {
		for (int i = 0; i < 15; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}
}
