/*
 * Builds a real activity holding the list over a colour adapter, sizes it 200 pixels wide, then
 * feeds it synthetic touch gestures and checks the click callback's arguments and the first
 * child's scroll offset.
 */
package com.branerix.fotoeditor.hlprfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sideways list that every feature's strips use: a tap names the item under it, a drag scrolls. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	/**
	 * Each event has down time 0 and a fixed y of 10, so successive calls form one gesture only by
	 * their order; each event is recycled once dispatched.
	 */
	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aTapNamesTheItemUnderItAndADragScrollsTheRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(activity, null);
		ColorSelectorAdapter adapter = new ColorSelectorAdapter(activity);
		list.setAdapter(adapter);
		activity.setContentView(list, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Width is exact and height unspecified so items keep their own height; the test reads
		// children right after, so measure and layout must come first.
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 200, list.getMeasuredHeight());
		final List<Object> clicked = new ArrayList<Object>();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked.add(parent.getAdapter());
				clicked.add(view);
				clicked.add(position);
			}
		});
		int itemWidth = list.getChildAt(0).getWidth();

		// At 1.5 item widths the tap lands mid second child, e.g. x = 60 for 40-pixel items, so
		// child 1 and position 1 are expected.
		touch(list, MotionEvent.ACTION_DOWN, itemWidth * 1.5f);
		touch(list, MotionEvent.ACTION_UP, itemWidth * 1.5f);
		assertSame(adapter, clicked.get(0));
		assertSame(list.getChildAt(1), clicked.get(1));
		assertEquals(1, clicked.get(2));

		// The drag travels three item widths left, first 50 pixels, so with 40-pixel items it ends
		// at x = 30 and the first child's left at -120, within 2 pixels.
		touch(list, MotionEvent.ACTION_DOWN, 150);
		touch(list, MotionEvent.ACTION_MOVE, 100);
		touch(list, MotionEvent.ACTION_MOVE, 150 - itemWidth * 3);
		touch(list, MotionEvent.ACTION_UP, 150 - itemWidth * 3);
		assertEquals(-itemWidth * 3, list.getChildAt(0).getLeft(), 2);
	}
}
