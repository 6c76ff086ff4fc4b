package com.branerix.fotoeditor.Nav_Pages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.MainActivity;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Walks a new user to a PIP frame screen and lets its frames run as a device would. */
public class PipScreens {

	/** Home, PIP frames, the category's row, the one photo on the device, Done: the screen that opens. */
	public static Activity open(int category) throws Exception {
		UserObject.setBackgroundId(0);
		UserObject.setResizingId(0);
		Gallery_Main.ImageList.clear();
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_pip).performClick();
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.lst_vw)).performItemClick(category);
		Gallery_Main picker = Robolectric.buildActivity(Gallery_Main.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		frames(picker);
		shadowOf((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(0);
		picker.findViewById(R.id.btnGalleryOk).performClick();
		Intent intent = shadowOf(picker).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		frames(activity);
		return activity;
	}

	/**
	 * Runs the main looper and draws the window a few times, as a device's frames do: the screens
	 * rebuild on background tasks and on the next pre-draw, which only a drawn window schedules.
	 */
	public static void frames(Activity activity) throws Exception {
		View window = activity.getWindow().getDecorView();
		for (int i = 0; i < 8; i++) {
			Thread.sleep(15);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (window.getWidth() > 0) {
				window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/** Taps the item at position in a horizontal list that is showing. */
	public static void tapItem(Activity activity, int list, int position) throws Exception {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		view.performItemClick(view.getChildAt(position), position, position);
		frames(activity);
	}

	public static void click(Activity activity, int... ids) throws Exception {
		for (int id : ids) {
			activity.findViewById(id).performClick();
			frames(activity);
		}
	}

	/** What view shows, drawn into a bitmap of its size. */
	public static Bitmap picture(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
