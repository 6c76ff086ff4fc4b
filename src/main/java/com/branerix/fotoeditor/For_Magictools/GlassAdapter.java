/*
 * Supplies twelve drawable thumbnails to a list, recycling rows through a ViewHolder kept in each
 * row's tag. The ImageView is found in the collage_background_list_item layout with an id from the
 * it.sephiroth library's R.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

public class GlassAdapter extends BaseAdapter {

	public GlassAdapter(Context con) {
		this.context = con;
	}

	Context context;

	public int[] Unselectedarray = { R.drawable.steam_01t, R.drawable.steam_02t,
			R.drawable.steam_03t, R.drawable.steam_04t, R.drawable.steam_05t,
			R.drawable.steam_06t, R.drawable.steam_07t, R.drawable.steam_08t,
			R.drawable.steam_09t, R.drawable.steam_10t, R.drawable.steam_11t,
			R.drawable.steam_12t };
	/**
	 * Package-private; -1 means no item is chosen.
	 */
	int checkPoint = -1;

	@Override
	public int getCount() {
		return Unselectedarray.length;
	}

	@Override
	public Object getItem(int pos) {
		// Like getItemId, returns the count for every position rather than per-item data.
		return Unselectedarray.length;
	}

	@Override
	public long getItemId(int position) {
		return Unselectedarray.length;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ViewHolder holder;
		// Inflates a row only when no recycled view is passed in; otherwise it reuses the holder
		// from the tag.
		if (vi == null) {
			vi = inflater.inflate(R.layout.collage_background_list_item, null);

			holder = new ViewHolder();
			holder.imageView = (ImageView) vi
					.findViewById(it.sephiroth.android.library.R.id.icon);
			vi.setTag(holder);
		} else {

			holder = (ViewHolder) vi.getTag();

		}

		// Both branches show the same drawable, so checkPoint does not change what appears on
		// screen.
		if (checkPoint == pos) {
			holder.imageView.setImageResource(Unselectedarray[pos]);
		} else {
			holder.imageView.setImageResource(Unselectedarray[pos]);
		}
		return vi;
	}

	private class ViewHolder {
		ImageView imageView;
	}

}
