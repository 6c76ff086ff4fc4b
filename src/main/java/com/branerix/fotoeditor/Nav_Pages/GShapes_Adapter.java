/*
 * Shows one image per drawable resource id in an adapter-backed list or grid. The constructor
 * copies the ids into a list. The count and items come from that list, and each item's id is its
 * position. getView fills each cell with the resource at its position.
 */
package com.branerix.fotoeditor.Nav_Pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;

public class GShapes_Adapter extends BaseAdapter {

	Context context;
	int[] resourceIds;
	ArrayList<Integer> singleRow;
	Bitmap bitmap;

	public GShapes_Adapter(Context context, int[] resourceIds) {
		this.resourceIds = resourceIds;
		this.context = context;
		// Holds a copy of the ids, so a later change to the caller's array does not change what is
		// shown.
		singleRow = new ArrayList<Integer>();
		for (int i = 0; i < resourceIds.length; i++) {
			singleRow.add(resourceIds[i]);
		}
	}

	@Override
	public int getCount() {

		return singleRow.size();
	}

	@Override
	public Object getItem(int position) {
		return singleRow.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new item view is inflated on every call and convertView is never reused, which is why
        // the ViewHolder lint check is suppressed on this method.
        grid = inflater.inflate(R.layout.collage_background_list_item, parent, false);
		ImageView imageView = (ImageView) grid
				.findViewById(it.sephiroth.android.library.R.id.icon);
		// Auto-unboxes the stored Integer, so position must be between 0 and getCount() - 1.
		int resource = singleRow.get(position);
		imageView.setImageResource(resource);
		return grid;

	}

	class SingleRow {
		int image;

		SingleRow(int image) {

			this.image = image;
		}
	}

	}
