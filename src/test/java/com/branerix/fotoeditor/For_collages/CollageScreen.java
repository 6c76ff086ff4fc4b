package com.branerix.fotoeditor.For_collages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.branerix.fotoeditor.Frame_Collages.Collage_Bannrs;
import com.branerix.fotoeditor.Frame_Collages.DevicePhotos;
import com.branerix.fotoeditor.frmssqnc.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Opens the collage screen as the app does: a banner tap, then the picked photos handed on. */
public class CollageScreen {

	/** mode is the banner position (0 grid, 1 free, 2 strip); one photo of each colour. */
	public static Collage_MainActivity open(int mode, int... colors) throws Exception {
		Collage_Bannrs banners = Robolectric.buildActivity(Collage_Bannrs.class).setup().get();
		shadowOf((ListView) banners.findViewById(R.id.lst_vw)).performItemClick(mode);
		Intent intent = shadowOf(banners).getNextStartedActivity();
		Collage_MainActivity activity = Robolectric.buildActivity(Collage_MainActivity.class, intent).setup().get();
		Collage_MainActivity.ImageList.addAll(DevicePhotos.install(RuntimeEnvironment.getApplication(), colors));
		activity.showCollage();
		settle();
		return activity;
	}

	/** Lets the photo decoding in the background finish and its results reach the views. */
	public static void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}
}
