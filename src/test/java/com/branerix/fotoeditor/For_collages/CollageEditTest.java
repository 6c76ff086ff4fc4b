/*
 * Follows a grid cell's Effect through the editor chain and back. Tapping a cell picks it, and
 * Effect starts NewActivityEffect for a result. That activity starts FeatherActivity, and each
 * result is handed back by hand to the activity that asked for it. The user's edit is a cyan PNG
 * written to the file in the editor's intent. The test waits for the cell to show cyan and checks
 * that the colour survives a rotation.
 */
package com.branerix.fotoeditor.For_collages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.branerix.fotoeditor.AviaryClass.NewActivityEffect;
import com.branerix.fotoeditor.Pip_Effects_Related.CustomFrameLayouts;
import com.branerix.fotoeditor.frmssqnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageEditTest {

	/** A grid cell's Effect sends its picture through the editor, and Done puts the edit in that cell. */
	@Test
	public void effectPutsTheEditedPictureBackInTheCell() throws Exception {
		// The editor's picture travels through a file path, so external storage is marked mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Collage_MainActivity activity = CollageFlow.open(CollageFragment.GRID, 3);
		CollageFlow.awaitGrid();
		// Drains every activity-for-result started while the collage opened, so the next one taken
		// is the one Effect starts.
		while (shadowOf(activity).getNextStartedActivityForResult() != null) {
		}
		final CustomFrameLayouts cell = CollageFragment.dynamicCollageFragment.customFrameLayouts.get(1);
		View picture = cell.findViewById(R.id.image);
		long t = SystemClock.uptimeMillis();
		// A quick down and up on the second cell's picture makes it the cell that Effect works on.
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		activity.findViewById(R.id.imgbtn_effect).performClick();
		// Effect may start the editor only after later looper work, so the test polls with peek.
		// Peek leaves the intent queued for the get below.
		CollageFlow.await(new CollageFlow.Condition() {
			public boolean holds() {
				return shadowOf(activity).peekNextStartedActivityForResult() != null;
			}
		});
		IntentForResult effect = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NewActivityEffect.class.getName(), effect.intent.getComponent().getClassName());

		NewActivityEffect editor = Robolectric.buildActivity(NewActivityEffect.class, effect.intent).setup().get();
		IntentForResult feather = shadowOf(editor).getNextStartedActivityForResult();
		// The user's edit: the picture handed to the editor turns cyan.
		Bitmap edited = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		edited.eraseColor(Color.CYAN);
		// The edit is written to the file named by the data URI of the intent that
		// NewActivityEffect sent to the editor.
		FileOutputStream out = new FileOutputStream(feather.intent.getData().getPath());
		edited.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FeatherActivity stand = Robolectric.buildActivity(FeatherActivity.class, feather.intent).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) stand.findViewById(android.R.id.content)).getChildAt(0);
		// Clicks the first child of the editor's content root, after which the result code and
		// result intent are read from the editor.
		screen.getChildAt(0).performClick();
		// Results go back in reverse order of the starts: first the editor's result to
		// NewActivityEffect, then that activity's result to the collage.
		shadowOf(editor).receiveResult(feather.intent, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
		shadowOf(activity).receiveResult(effect.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		final ImageView shown = (ImageView) picture;
		// The cell takes the edit after further looper work, so the test polls the shown bitmap's
		// pixel (1, 1).
		CollageFlow.await(new CollageFlow.Condition() {
			public boolean holds() {
				return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1) == Color.CYAN;
			}
		});
		assertEquals(Color.CYAN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
		// The edit stays through a rotation.
		CollageFragment.dynamicCollageFragment.rotateImage();
		assertEquals(Color.CYAN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
	}
}
