/*
 * Adapts an array of drawable resource ids to list rows, one image per id. The constructor copies
 * the ids into an ArrayList that backs the count, item and view lookups. Each row shows its id in
 * the img_vw ImageView of lst_img.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;

public class BannerAdapter extends BaseAdapter {
    ArrayList<Integer> singleRow;
    Context context;
    int[] resourceIds;

    /**
     * Ids are copied in array order, so row n shows arr[n], and later changes to arr are not seen
     * by the rows.
     */
    public BannerAdapter(Context context, int arr[]) {
        resourceIds = arr;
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
    public Object getItem(int arg0) {
        return singleRow.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lst_img, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.img_vw);
        image.setImageResource(singleRow.get(position));

        return view;

    }

    class SingleRow {
        int image;

        SingleRow(int image) {

            this.image = image;

        }
    }
}
