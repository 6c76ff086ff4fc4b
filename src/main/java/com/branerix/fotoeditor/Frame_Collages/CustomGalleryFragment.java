/*
 * Reads every image path from MediaStore, newest first, and shows the paths in a grid. A tap
 * toggles a photo, which keeps three things in step: the shared list that picked() returns, the
 * thumbnails in toaddView (tagged by path), and totalSelected with its counter text. onResume
 * rebuilds all three from that shared list, so picks made or cleared elsewhere show up again. The
 * confirm button then goes to the collage or to Gallery_Main.handOn, depending on collg_bln.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branerix.fotoeditor.For_collages.Collage_MainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photos. A tap selects or unselects one; the selected ones show as thumbnails
 * in toaddView and imgcounter counts them against the mode's limit. Confirm hands them on.
 */
public class CustomGalleryFragment extends Fragment {

	public static ViewGroup toaddView;
	public static TextView imgcounter;
	/**
	 * Raised only in addThumbnail and lowered only when a photo is unselected, so it matches the
	 * number of thumbnails in toaddView.
	 */
	public static int totalSelected;

	private final ArrayList<CustomGallery> photos = new ArrayList<CustomGallery>();
	private GalleryAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_fragment, container, false);
		toaddView = (ViewGroup) view.findViewById(R.id.toaddView);
		imgcounter = (TextView) view.findViewById(R.id.imgcounter);
		GridView grid = (GridView) view.findViewById(R.id.gridGallery);
		photos.clear();
		// Only the file path column is read; DATE_ADDED descending puts the newest photos first.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				photos.add(new CustomGallery(cursor.getString(dataColumn), 0));
			}
			cursor.close();
		}
		adapter = new GalleryAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Grid positions index photos directly, because the adapter serves photos in the
				// same order.
				toggle(photos.get(position));
			}
		});
		view.findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order of checks matters: no pick, then the collage minimum, then the
				// single-photo hand-on used by every other mode.
				if (totalSelected == 0) {
					Toast.makeText(getActivity(), "Please select a photo", Toast.LENGTH_SHORT).show();
				} else if (PreMainActivity.collg_bln) {
					// A collage takes 2 to 5 photos; with fewer the picker stays.
					if (totalSelected < 2) {
						Toast.makeText(getActivity(), "Please select 2 to 5 photos", Toast.LENGTH_SHORT).show();
					} else {
						((Collage_MainActivity) getActivity()).showCollage();
					}
				} else {
					((Gallery_Main) getActivity()).handOn();
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen may have cleared the picks; the grid follows the list.
		toaddView.removeAllViews();
		// Set to zero before the loop because addThumbnail counts each thumbnail it re-adds.
		totalSelected = 0;
		for (CustomGallery photo : photos) {
			photo.isSelected = picked().contains(photo.sdcardPath);
			if (photo.isSelected) {
				addThumbnail(photo);
			}
		}
		showCount();
		adapter.notifyDataSetChanged();
	}

	/** The most photos that the feature takes. */
	int limit() {
		return PreMainActivity.collg_bln ? 5 : 1;
	}

	List<String> picked() {
		// Returns the shared static list itself, so adding or removing here changes what the next
		// screen reads.
		return PreMainActivity.collg_bln ? Collage_MainActivity.ImageList : Gallery_Main.ImageList;
	}

	void toggle(CustomGallery photo) {
		if (photo.isSelected) {
			photo.isSelected = false;
			picked().remove(photo.sdcardPath);
			// Finds the thumbnail by the path tag that addThumbnail set.
			toaddView.removeView(toaddView.findViewWithTag(photo.sdcardPath));
			totalSelected--;
		} else if (totalSelected >= limit()) {
			Toast.makeText(getActivity(), "Only " + limit() + " photo can be selected", Toast.LENGTH_SHORT).show();
			return;
		} else {
			photo.isSelected = true;
			picked().add(photo.sdcardPath);
			addThumbnail(photo);
		}
		showCount();
		adapter.notifyDataSetChanged();
	}

	private void addThumbnail(CustomGallery photo) {
		ImageView thumb = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.gallery_thumb, toaddView, false);
		thumb.setImageBitmap(thumbnail(photo));
		thumb.setTag(photo.sdcardPath);
		toaddView.addView(thumb);
		totalSelected++;
	}

	private void showCount() {
		imgcounter.setText(totalSelected + "/" + limit() + " Photo Selected");
	}

	private android.graphics.Bitmap thumbnail(CustomGallery photo) {
		// Decoded once and cached on the photo, downsampled to the smallest power-of-two size that
		// still covers 100 x 100 pixels.
		if (photo.thumbnail == null) {
			photo.thumbnail = Gallery_Main.decodeSampled(photo.sdcardPath, 100, 100);
		}
		return photo.thumbnail;
	}

	private class GalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Recycled rows are reused; both the image and the selection mark are set on every
			// call, so a reused row never keeps another photo's state.
			if (row == null) {
				row = LayoutInflater.from(getActivity()).inflate(R.layout.gallery_item, parent, false);
			}
			CustomGallery photo = photos.get(position);
			((ImageView) row.findViewById(R.id.imgQueue)).setImageBitmap(thumbnail(photo));
			row.findViewById(R.id.imgQueueMultiSelected).setVisibility(photo.isSelected ? View.VISIBLE : View.GONE);
			return row;
		}
	}
}
