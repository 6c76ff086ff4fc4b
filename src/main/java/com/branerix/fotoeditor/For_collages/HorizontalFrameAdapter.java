/*
 * Feeds a strip view its cells: each position inflates a horizontal_frame_item view, or reuses a
 * recycled one, and sets the drawable at that position on its frameIcon image, so the count, the
 * items and the ids all follow the list's order.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

import java.util.List;

/**
 * The style strip's cells: one icon per drawable, position i showing drawable i.
 */
public class HorizontalFrameAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is held by reference, so the caller's later changes show once the adapter
	 * is told to refresh.
	 */
	private List<Drawable> drawables;

	public HorizontalFrameAdapter(Context context, List<Drawable> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public Object getItem(int position) {
		return drawables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell still shows its old icon, which the next line always overwrites.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_frame_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.frameIcon)).setImageDrawable(drawables.get(position));
		return convertView;
	}
}
