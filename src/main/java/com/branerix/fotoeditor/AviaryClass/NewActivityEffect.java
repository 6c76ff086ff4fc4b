/*
 * Opens an image in the Aviary editor activity and handles what comes back. onCreate takes a file
 * path from the IMAGE_DATA extra and checks that the file exists. startFeather then launches the
 * editor with that path as both input and output, keeping it in mOutputFilePath. onActivityResult
 * either records and media-scans the saved file, moving on to SaveActivity when
 * PreMainActivity.if_edt is set, or on cancel clears the recorded location and deletes the file;
 * every result ends by finishing the activity. Pressing back resets static selection state held by
 * the gallery classes.
 */
package com.branerix.fotoeditor.AviaryClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.io.File;

public class NewActivityEffect extends Activity {

	public static final String LOG_TAG = "photo-launcher";
	private static final String FOLDER_NAME = "Foto_Editor";
	private static final String API_SECRET = "YOUR_API_SECRET";

	// Key is kept here in base64 format
	public static final String Base64Key = "YOUR_BILLING_PUBLIC_KEY";

	int imageWidth, imageHeight;

	/**
	 * Set by startFeather and read in onActivityResult, then reset to null once the result has
	 * been handled.
	 */
	String mOutputFilePath;
	Uri mImageUri;

	private File mGalleryFolder;
	Button galleryBtn;
	Button shotBtn;
	Button freeHandDrawingBtn, openBtn, tutorialBtn;
	Uri selectedImage = null;
	String Image;
	String subImage = "";
	String imagefromFlickr;
	String imagePathShare;
	String mCurrentPhotoPath;

	ImageView mImage;
	View mImageContainer;
	String imagePath;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The extra is used both as a Uri string and as a plain file path, so the exists check
			// passes only for a bare filesystem path.
			Image = extras.getString("IMAGE_DATA");

			selectedImage = (Uri.parse(Image));

			Log.e("selectedimage", "selectedimage =" + selectedImage);

			if (selectedImage == null) {
				Toast.makeText(getApplicationContext(), "Impossible to find image.",
						Toast.LENGTH_SHORT).show();

			} else {

				Log.e("image path", "image path= " + selectedImage);

				File f = new File(Image);

				// When the file is missing the editor is never started, and the activity stays
				// open showing only the toast.
				if (!f.exists()) {

					Toast.makeText(getApplicationContext(), "Impossible to find image.",
							Toast.LENGTH_SHORT).show();

				} else if (selectedImage != null) {

					startFeather(selectedImage);

				}
			}

		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case ACTION_REQUEST_FEATHER:
				// Defaults to true when the editor returns no extras; the flag only affects
				// logging, and the file is treated as saved either way.
				boolean changed = true;

				if (null != data) {
					final Bundle extras = data.getExtras();
					if (null != extras) {
						changed = extras.getBoolean("bitmap-changed");
					}
				}

				if (!changed) {
					Log.w(LOG_TAG,
							"User did not modify the image, but just clicked on 'Done' button");
				}

				// Publishes the edited file's path for other screens before the field is cleared
				// below.
				UserObject.setFileLocation(mOutputFilePath);

				updateMedia(mOutputFilePath);

				if (PreMainActivity.if_edt) {
					Intent next = new Intent(this, SaveActivity.class);
					startActivity(next);
				}

				mOutputFilePath = null;
				break;
			}
			;

			break;
		case Activity.RESULT_CANCELED:

			switch (requestCode) {
			case ACTION_REQUEST_FEATHER:
				if (null != mOutputFilePath) {

					UserObject.setFileLocation("");
					// mOutputFilePath is the same path the editor was given as input, so this
					// deletes that image file.
					deleteFileNoThrow(mOutputFilePath);
					mOutputFilePath = null;

				}

				this.finish();
				break;
			}
			;
			break;
		}
		// Reached after every branch, including result codes other than OK and CANCELED, so the
		// activity never remains open after the editor returns.
		this.finish();
	}

	/**
	 * Asks the media scanner to index the given file.
	 */
	private void updateMedia(final String filepath) {
		Log.i(LOG_TAG, "updateMedia: " + filepath);
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { filepath }, null, null);
	}

	/**
	 * Returns true only if the file existed and was deleted. A null path makes new File throw
	 * NullPointerException, which is swallowed, so the method returns false.
	 */
	private boolean deleteFileNoThrow(final String filepath) {

		boolean status = false;
		try {
			File file = new File(filepath);
			if (null != file) {
				if (file.exists()) {
					status = file.delete();
				}
			}
		} catch (NullPointerException e) {

		}
		return status;
	}

	private static final int EXTERNAL_STORAGE_UNAVAILABLE = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only EXTERNAL_STORAGE_UNAVAILABLE yields a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case EXTERNAL_STORAGE_UNAVAILABLE:
			dialog = new AlertDialog.Builder(this)
					.setTitle("External Storage !")
					.setMessage(
							"Foto Editor did not find any extenal storage in the system")
					.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Request code that onActivityResult matches to recognise the editor's result.
	 */
	private static final int ACTION_REQUEST_FEATHER = 100;

	public void startFeather(final Uri uri) {

		if (!isExternalStorageAvilable()) {
			showDialog(EXTERNAL_STORAGE_UNAVAILABLE);
		} else {

			// The output is written back to the input path, so a saved edit replaces the source
			// file.
			mOutputFilePath = uri.toString();

			final Intent newIntent = new Intent(this, FeatherActivity.class);

			newIntent.setData(uri);
			newIntent.putExtra("extra-api-key-secret", API_SECRET);
			newIntent.putExtra("output", Uri.parse("file://"
					+ mOutputFilePath));
			newIntent.putExtra("output-format",
					Bitmap.CompressFormat.JPEG.name());
			newIntent.putExtra("output-quality", 90);
			newIntent.putExtra("save-on-no-changes", true);
			newIntent.putExtra("extra-billing-public-key", Base64Key);

			startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
		}
	}

	private boolean isExternalStorageAvilable() {
		// Only MEDIA_MOUNTED counts as available; a read-only mount is treated as unavailable.
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Resets static state shared with the gallery and collage screens, so the next selection
		// starts empty.
		PreMainActivity.if_edt = false;
		Gallery_Main.ImageList.clear();
		CustomGalleryFragment.totalSelected = 0;
		CustomGalleryFragment.toaddView.removeAllViews();
		PreMainActivity.pip_bln = true;

		finish();

	}

}
