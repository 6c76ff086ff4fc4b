/*
 * Supplies a list of 100x100 texture thumbnails, one per position. The count comes from the
 * resource ids passed in, but each image is drawn from Magzine_Parser.txture_img at the same
 * index. Each getView call inflates a fresh row, decodes the texture, and paints it tiled into a
 * new bitmap, so rows are never reused.
 */
package com.branerix.fotoeditor.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;

public class Bg_Adapter extends BaseAdapter {

	Context context;
	/**
	 * Holds the ids passed to the constructor, which are copied into singleRow below.
	 */
	int resourceIds[];
	/**
	 * Boxed copy of the constructor ids; its size alone sets getCount, and getItem returns the id
	 * at a position.
	 */
	ArrayList<Integer> singleRow;
	/**
	 * Holds only the most recently built row's thumbnail, since each getView call replaces it.
	 */
	Bitmap thumbnail;

	public Bg_Adapter(Context context, int[] icon) {

		resourceIds = icon;
		this.context = context;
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

	class SingleRow {

		int image;

		SingleRow(int image) {

			this.image = image;

		}
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View row = inflator.inflate(R.layout.collage_background_list_item,
				parent, false);
		
		ImageView image = (ImageView) row.findViewById(it.sephiroth.android.library.R.id.icon);


		// position must also be a valid index into txture_img, because the count comes from the
		// constructor array, not from this one.
		Bitmap texture = BitmapFactory.decodeResource(row.getResources(),
				Magzine_Parser.txture_img[position]);

		thumbnail = Bitmap.createScaledBitmap(texture, 100, 100, true);

		// Tile the texture over a 100x100 thumbnail
		Canvas canvas = new Canvas(thumbnail);
		Paint paint = new Paint();

		// The shader tiles the unscaled texture from its top-left corner. A 40px texture therefore
		// repeats two and a half times across the 100px square, while a larger one shows only its
		// top-left 100x100 region over the scaled copy.
		BitmapShader shader = new BitmapShader(texture, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		canvas.drawRect(0, 0, 100, 100, paint);

		image.setImageBitmap(thumbnail);
		return row;

	}
}
