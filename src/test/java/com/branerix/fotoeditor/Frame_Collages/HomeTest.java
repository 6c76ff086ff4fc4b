/*
 * Robolectric tests start the home screen, press its PIP or magic button, build the menu activity
 * from the started intent and tap a list entry. They then check the intent that opens
 * Gallery_Main, along with the static mode flags and ids that the tapped entry leaves set.
 */
package com.branerix.fotoeditor.Frame_Collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Home and its two menus: each entry opens the next screen with the flags the picker reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Checks that the intent targets the expected menu, builds that activity from it, and idles
	 * the main looper so that work posted during setup has run before the list is used.
	 */
	private static ListView menu(Intent intent, Class<? extends android.app.Activity> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.lst_vw);
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void pipEntryListsSevenCategoriesAndOpensThePickerForOne() {
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_pip).performClick();
		ListView list = menu(shadowOf(home).getNextStartedActivity(), MainActivity.class);
		assertEquals(7, list.getAdapter().getCount());

		// Both flags are set true first, so the tap must be what clears them. Otherwise the later
		// false checks would pass on default values.
		Magic_MainActivity.ifmagic = true;
		PreMainActivity.if_edt = true;
		shadowOf(list).performItemClick(3);
		// The list's context is the menu activity, and its started intent is the one that opens
		// the picker.
		Intent picker = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Gallery_Main.class.getName(), picker.getComponent().getClassName());
		// Row position 3 becomes the stored category id.
		assertEquals(3, UserObject.getId());
		assertTrue(PreMainActivity.pip_bln && !Magic_MainActivity.ifmagic && !PreMainActivity.if_edt);
	}

	@Test
	public void magicEntryListsSevenEffectsAndOpensThePickerForOne() {
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		home.findViewById(R.id.btn_magic).performClick();
		ListView list = menu(shadowOf(home).getNextStartedActivity(), Magic_MainActivity.class);
		assertEquals(7, list.getAdapter().getCount());

		shadowOf(list).performItemClick(5);
		Intent picker = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Gallery_Main.class.getName(), picker.getComponent().getClassName());
		// Row position 5 becomes the chosen effect.
		assertEquals(5, Magic_MainActivity.effect);
		assertTrue(Magic_MainActivity.ifmagic && !PreMainActivity.if_edt && !PreMainActivity.collg_bln);
	}
}
