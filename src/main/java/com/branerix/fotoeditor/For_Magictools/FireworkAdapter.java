/*
 * Supplies the thirteen firework thumbnails for Firework's picker list, showing the alternate
 * drawable from selectedarray at position checkPoint. Firework sets checkPoint to the tapped
 * position and calls notifyDataSetChanged to move the highlight.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

public class FireworkAdapter extends BaseAdapter {
	Context context;

	public FireworkAdapter(Context con) {
		this.context = con;
	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the count for every position rather than the item; Firework works from the click
		// position instead.
		return array.length;
	}

	@Override
	public long getItemId(int position) {
		return array.length;
	}

	/**
	 * Normal and highlighted drawables are paired by index, so both arrays must keep the same
	 * length and order.
	 */
	public int[] array = { R.drawable.fire_t1, R.drawable.fire_t2,
			R.drawable.fire_t3, R.drawable.fire_t4, R.drawable.fire_t5,
			R.drawable.fire_t6, R.drawable.fire_t7, R.drawable.fire_t8,
			R.drawable.fire_t9, R.drawable.fire_t10, R.drawable.fire_t11,
			R.drawable.fire_t12, R.drawable.fire_t13 };

	public int[] selectedarray = { R.drawable.fire_s1, R.drawable.fire_s2,
			R.drawable.fire_s3, R.drawable.fire_s4, R.drawable.fire_s5,
			R.drawable.fire_s6, R.drawable.fire_s7, R.drawable.fire_s8,
			R.drawable.fire_s9, R.drawable.fire_s10, R.drawable.fire_s11,
			R.drawable.fire_s12, R.drawable.fire_s13 };
	/**
	 * -1 highlights no item.
	 */
	public int checkPoint = -1;

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		// Inflates only when no recycled row is offered. On reuse, the holder stored in the tag
		// saves a findViewById call.
		if (vi == null) {
			vi = inflater.inflate(R.layout.firework_layout, null);

			holder = new ViewHolder();
			holder.imageView = (ImageView) vi.findViewById(R.id.imageView1);
			vi.setTag(holder);
		} else {

			holder = (ViewHolder) vi.getTag();

		}
		// The highlighted item takes its drawable from selectedarray, and the others take theirs
		// from array.
		if (checkPoint == pos) {
			holder.imageView.setImageResource(selectedarray[pos]);
		} else {
			holder.imageView.setImageResource(array[pos]);
		}

		return vi;

	}

	private class ViewHolder {
		ImageView imageView;
	}
}
