/*
 * Turns an array of drawable resource ids into list rows, one image per id, using the lst_images
 * row layout. The constructor copies the ids into an ArrayList that backs getCount, getItem and
 * getView. getItemId returns the position itself.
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

public class FramesAdapter extends BaseAdapter{
	ArrayList<Integer> singleRow;
	Context context;
int[] resourceIds;
		/**
		 * Copies the ids in array order, so row n shows arr[n]; an empty array gives an empty
		 * list.
		 */
		public FramesAdapter(Context context, int arr[]) {
			resourceIds = arr;
            this.context = context;
            singleRow = new ArrayList<Integer>();
            for (int i =0; i<resourceIds.length; i++){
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
			public View getView(final int position, View row,
					ViewGroup parent) {
	        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	        	View view = inflater.inflate(R.layout.lst_images, parent, false); 
	        	ImageView image = (ImageView)view.findViewById(R.id.img_vw);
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
