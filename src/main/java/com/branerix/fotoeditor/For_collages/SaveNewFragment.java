/*
 * Shows the finished picture and writes a snapshot of it to a folder under the public Pictures
 * directory. The picture is either a file named by the "path" argument, loaded through Picasso on
 * resume, or TransferUtilPhoto.bitmap1. save runs SaveImageTask, which captures baseLayout on the
 * UI thread, then writes and media-scans the file in the background. On success it opens
 * FinalSaveActivity with the new path.
 */
package com.branerix.fotoeditor.For_collages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.Pip_Effects_Related.BitmapCollection;
import com.branerix.fotoeditor.Pip_Effects_Related.CustomFrameLayouts;
import com.branerix.fotoeditor.Pip_Effects_Related.FileUtils;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.ImageLoadingUtils;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SaveNewFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageButton mDelete;
	ImageView imageView;

	String mOutputFilePath;
	RelativeLayout baseLayout;
	DisplayMetrics displayMetrics;
	/**
	 * Set to false at the start of each save and set to true only when FileUtils.saveBitmapPNG
	 * reports success; onPostExecute reads it.
	 */
	Boolean saved;

	private ImageLoadingUtils utils;
	private File mGalleryFolder;
	private View txt_show_text;
	private boolean isBG_layout_visible;
	private boolean isDesignVisible;

	LinearLayout img_btn_delete;

	private boolean isFrameList_visible;
	protected static final int IMAGE_CAPTURE = 0;

	private int displayWidth;

	private int displayHeight;
	ViewGroup.LayoutParams layoutParams;

	int which = 1;

	/**
	 * The picture to show, from the "path" argument; when null the screen shows
	 * TransferUtilPhoto.bitmap1. It is consumed once on the next onResume and then cleared.
	 */
	public static String path = null;

	int selected_frame_id = -1;

	ImageView deleteImageView;

	HorizontalListView stickerSelector;

	int size;

	protected static String mCurrentPhotoPath;

	ArrayList<CustomFrameLayouts> customFrameLayouts;

	ArrayList<BitmapCollection> arrayList_bitmap = new ArrayList<BitmapCollection>();

	ArrayList<HashMap<String, String>> mframeList;
	ArrayList<ArrayList<HashMap<String, String>>> mframes;
	ImageView downloader;

	@Override
	public void onResume() {
		super.onResume();
		if (path != null) {
			Picasso.with(getActivity()).load(new File(path))
					.placeholder(R.drawable.ic_launcher).into(target);
			path = null;
		}

	}

	boolean first = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_save, container, false);
		baseLayout = (RelativeLayout) view.findViewById(R.id.baseLayout);
		imageView = (ImageView) view.findViewById(R.id.save_image);
		// The argument is copied into the static field, so it takes effect in the onResume that
		// follows view creation.
		path = getArguments() == null ? null : getArguments().getString("path");
		// A picture named by path is loaded on resume; without one the result is bitmap1.
		if (path == null) {
			imageView.setImageBitmap(TransferUtilPhoto.bitmap1);
		}
		// An edited photo's working copy is removed once the picture is saved.
		mTempImagePath = path;
		// The folder is created up front, and getNextFileName returns null if it still does not
		// exist.
		mGalleryFolder = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "CRE_Photo_Editor");
		mGalleryFolder.mkdirs();
		return view;

	}

	/**
	 * Kept in a field because Picasso holds Target callbacks weakly, so a local one could be
	 * collected before the load completes.
	 */
	Target target = new Target() {

		@Override
		public void onPrepareLoad(Drawable arg0) {

		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {

			imageView.setImageBitmap(bitmap);
			path = null;

		}

		@Override
		public void onBitmapFailed(Drawable arg0) {

			Toast.makeText(getActivity(), "Internet Connection Problem Occured",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the frame whose id equals selected_frame_id, which is -1 by default, gets
		// setBitmapFromAviaryPath.
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.setBitmapFromAviaryPath();
			}
		}
	}

	/**
	 * Closes the first open panel in the order background, design, frame list, and returns false
	 * to keep the screen open. Returns true only when none of the three flags was set.
	 */
	public boolean onBackPress() {
		if (isBG_layout_visible) {
			isBG_layout_visible = false;
			return false;
		} else if (isDesignVisible) {
			isDesignVisible = false;
			return false;
		} else if (isFrameList_visible) {
			isFrameList_visible = false;
			return false;
		} else
			return true;
	}

	public void setBackground(BitmapDrawable background) {

		baseLayout.setBackgroundDrawable(background);
	}

	public void setBackgroundColor(int color) {
		baseLayout.setBackgroundColor(color);
	}

	String mTempImagePath;

	public class SaveImageTask extends AsyncTask<Void, Void, Void> {
		private View mView;

		public SaveImageTask(View v) {
			mView = v;
		}

		Bitmap bmp = null;
		/**
		 * The dialog is shown as soon as the task object is constructed, so the task has to be
		 * created on the UI thread.
		 */
		private ProgressDialog dialog = ProgressDialog.show(getActivity(),
				"saving_title", "saving_to_sd", true);

		protected void onPreExecute() {
			super.onPreExecute();
			try {

				dialog.show();
				mView.setDrawingCacheEnabled(true);

				// The capture happens here on the UI thread, before doInBackground runs. The copy
				// lets the bitmap outlive destroyDrawingCache, and if the capture throws, bmp
				// stays null.
				bmp = mView.getDrawingCache(true).copy(
						android.graphics.Bitmap.Config.ARGB_8888, false);

				mView.destroyDrawingCache();
			} catch (Exception e) {

			} finally {
				mView.setDrawingCacheEnabled(false);
			}
		}

		boolean SAVEWITHTEXT = false;

		@Override
		protected Void doInBackground(Void... arg0) {
			saved = false;
			if (!SAVEWITHTEXT) {
				try {

					// If no file can be named, a toast is posted to the UI thread and
					// mOutputFilePath keeps its previous value.
					File file = getNextFileName();

					if (file != null) {
						mOutputFilePath = file.getAbsolutePath();
					} else {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(),
										"Failed to create the file", Toast.LENGTH_LONG)
										.show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				saved = FileUtils.saveBitmapPNG(mOutputFilePath, bmp);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The scan runs in finally, so the media index is asked to look at the path after
				// both success and failure.
				updateMedia(mOutputFilePath);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A failed save opens nothing and keeps the edited photo's working copy.
			if (!saved) {
				Toast.makeText(getActivity(), "Failed to save the image", Toast.LENGTH_LONG).show();
				return;
			}
			// mTempImagePath is null when the screen showed bitmap1, so only a file named by the
			// "path" argument is removed.
			if (mTempImagePath != null) {
				new File(mTempImagePath).delete();
			}

			Intent i = new Intent(getActivity(), FinalSaveActivity.class);

			i.putExtra("FILE_NAME", mOutputFilePath);

			startActivity(i);

		}
	}

	/**
	 * Returns a file named aviary_ plus the current milliseconds plus .jpg inside the gallery
	 * folder. Returns null when the field is unset or the folder is missing. The file itself is
	 * not created here.
	 */
	private File getNextFileName() {
		if (mGalleryFolder != null) {
		} else {
			return null;
		}

		if (mGalleryFolder.exists()) {
			return new File(mGalleryFolder, "aviary_"
					+ System.currentTimeMillis() + ".jpg");
		} else {
			return null;
		}
	}

	public void save() {

		new SaveImageTask(baseLayout).execute();
	}

	/**
	 * Logs and returns false; SaveActivity.onBackPressed finishes the activity whenever this is
	 * false.
	 */
	public boolean stopDialog() {

		Log.d("abcd", "Showing");

		return false;
	}

	View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}
	};

	/**
	 * With null MIME types the scanner infers the type from the file name, and no completion
	 * callback is registered.
	 */
	void updateMedia(String filepath) {
		MediaScannerConnection.scanFile(getActivity(),
				new String[] { filepath }, null, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View arg0) {

	}
}
