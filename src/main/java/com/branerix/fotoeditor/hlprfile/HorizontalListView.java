/*
 * Lays out one view per adapter item in a single row and scrolls it sideways by drag. Each measure
 * pass rebuilds every child from the adapter and sums their widths into mContentWidth. Layout then
 * places the children left to right, shifted by mScrollX, and drags move them in place between
 * layouts. Every touch is taken from the children and fed to one GestureDetector, which turns
 * drags into scrolling and taps into item clicks.
 */
package com.branerix.fotoeditor.hlprfile;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its items out in one row and scrolls sideways by drag. A tap on an item calls
 * the OnItemClickListener with the item's view and its adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mScrollX;
	private int mContentWidth;
	private final GestureDetector mGesture;

	/**
	 * A data change only asks for a new layout; the measure pass that follows rebuilds the
	 * children from the adapter.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the distance since the last event and is positive when the finger moves
				// left, which scrolls the row towards its right end.
				scrollRow((int) dx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect hit = new Rect();
				// Hit rects are in this view's coordinates and already include the scroll offset,
				// like the event's x and y.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(hit);
					if (hit.contains((int) e.getX(), (int) e.getY())) {
						// The child index serves as the adapter position because fillRow adds
						// exactly one child per item, in adapter order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unhooking the previous adapter stops its data changes from relaying out this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mScrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void scrollRow(int dx) {
		// With content 500 wide in a 300 wide view the range is 0..200: from 180, a drag of 50
		// stops at 200. When the content is narrower than the view, the upper bound is negative
		// and the outer max holds the scroll at 0.
		int scrollX = Math.max(0, Math.min(mScrollX + dx, mContentWidth - getWidth()));
		for (int i = 0; i < getChildCount(); i++) {
			// Children move by old minus new scroll: from 180 to 200 that is 20 px to the left,
			// without a new layout.
			getChildAt(i).offsetLeftAndRight(mScrollX - scrollX);
		}
		mScrollX = scrollX;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The children must exist and be measured before the height can be taken from them.
		fillRow(heightMeasureSpec);
		int height = getMeasuredHeight();
		// Unless the height is exact, the row is as tall as its tallest child, capped by an
		// AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				height = Math.max(height, getChildAt(i).getMeasuredHeight());
			}
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	/** Builds one child per adapter item and measures it at its own width. */
	private void fillRow(int heightMeasureSpec) {
		// No view is reused: each measure pass discards all children and asks the adapter for
		// fresh ones with no convert view.
		removeAllViewsInLayout();
		mContentWidth = 0;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without their own params take their natural width and the row's full
				// height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, params.height);
			// A fixed positive width is kept exactly; wrap or match widths are measured
			// unconstrained, so a match_parent item does not fill the row.
			int childWidthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			mContentWidth += child.getMeasuredWidth();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// A narrower row or fewer items can leave the old scroll past the new end; it is pulled
		// back so the last item ends at the right edge.
		if (mScrollX > Math.max(0, mContentWidth - getWidth())) {
			mScrollX = Math.max(0, mContentWidth - getWidth());
		}
		int x = -mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// Children start at the top and are cut to the row's height.
			child.layout(x, 0, x + w, Math.min(child.getMeasuredHeight(), bottom - top));
			x += w;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never get touches; taps reach the items only through onSingleTapUp.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
