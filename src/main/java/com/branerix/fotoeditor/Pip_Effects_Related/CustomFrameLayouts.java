/*
 * Implements one cell of a collage: an inflated layout with a touchable image, a tick overlay and
 * a hidden duplicate image holding the cell's current unpanned bitmap. A tap toggles selection
 * through the owning fragment. A long press starts a drag, and dropping on another cell swaps both
 * cells' images through static fields of CollageImageDetails. Set, flip and rotate all scale the
 * bitmap to cover the width and height stored by setLayoutPostion, so that method must run first.
 * For editing, getBitmapPath saves the duplicate bitmap and opens NewActivityEffect, and
 * setBitmapFromAviaryPath later loads the edited file from UserObject and shows it.
 */
package com.branerix.fotoeditor.Pip_Effects_Related;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branerix.fotoeditor.AviaryClass.NewActivityEffect;
import com.branerix.fotoeditor.Collg_Strip.CollageTouchView;
import com.branerix.fotoeditor.For_collages.CollageImageDetails;
import com.branerix.fotoeditor.For_collages.DynamicCollageFragment;
import com.branerix.fotoeditor.For_collages.Util;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class CustomFrameLayouts extends FrameLayout {
	private String image_path;
	/**
	 * Polygon corners and angle are only assigned inside this class.
	 */
	public float Ax, Ay, Bx, By, Cx, Cy, Dx, Dy, angle;
	/**
	 * width and height are the frame size that every cover-scale divides by; with zero height or
	 * width the scale is zero.
	 */
	private float width, height, pos_x, pos_y;
	ImageView imageView;
	CollageTouchView imageViewTouch;
	ImageView duplicateImage;
	private int frame_id;
	private Bitmap scaled_bitmap;
	/**
	 * Stay -1 until the first onMeasure, then hold the measured size.
	 */
	int firstWidth = -1, firstHeight = -1;
	/**
	 * Selection state, flipped by each ACTION_DOWN on the touch image.
	 */
	public boolean isTouch = false;
	/**
	 * Cycles 90, 180, 270, 360, 90; the bitmap itself is always turned by a fixed 90 degrees.
	 */
	private int rotation = 0;
	int REQUESTED_CODE_AVIARY = 10005;
	int x, y;
	float scaleX;
	float scaleY;
	private boolean ImageAttach = false;
	Context context;
	Activity activity;
	int width1, height1;
	DynamicCollageFragment fragment;

	/**
	 * No fragment, duplicate image or listeners are set up here, so drag, flip, rotate and edit
	 * need the two-argument constructor.
	 */
	public CustomFrameLayouts(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_custom_framelayout, this, true);
		imageView = (ImageView) findViewById(R.id.image_add_photo);
		imageViewTouch = (CollageTouchView) findViewById(it.sephiroth.android.library.R.id.image);
	}

	public CustomFrameLayouts(Context context, DynamicCollageFragment fragment) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_custom_framelayout, this, true);
		this.context = context;
		this.activity = fragment.getActivity();
		imageView = (ImageView) findViewById(R.id.image_add_photo);
		this.fragment = fragment;
		imageViewTouch = (CollageTouchView) findViewById(it.sephiroth.android.library.R.id.image);
		duplicateImage = (ImageView) findViewById(R.id.duplicateimage);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		imageViewTouch.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The first tap clears other frames' selection, shows the top bar for this frame
				// id and the tick; the next tap hides both. Returning false passes the event on to
				// the view's own handling, which keeps long click and its gestures working.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (!isTouch) {
							fragment.deselectFrames();
							fragment.showTopBar(frame_id);
							imageView.setVisibility(View.VISIBLE);
							isTouch = true;
						} else {
							isTouch = false;
							imageView.setVisibility(View.INVISIBLE);
							fragment.removeTopBar();
						}

						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						break;
					default:
						break;
				}
				return false;
			}
		});
		imageViewTouch.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Stores the source cell's view, drawable, duplicate view and duplicate bitmap
				// statically so the drop target can swap with them; the duplicate must already
				// hold a bitmap.
				CollageImageDetails.currentImageView = imageViewTouch;
				CollageImageDetails.currentDrawable = imageViewTouch.getDrawable();
				CollageImageDetails.duplicateImageView = duplicateImage;
				CollageImageDetails.duplicateBitmap = ((BitmapDrawable) duplicateImage.getDrawable()).getBitmap();
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						imageViewTouch);
				// The view itself is the local state; no clip data is attached.
				v.startDrag(null, shadowBuilder, v, 0);
				return false;
			}
		});

		imageViewTouch.setOnDragListener(new OnDragListener() {

			@Override
			public boolean onDrag(View v, DragEvent event) {
				int action = event.getAction();
				switch (action) {
		         case DragEvent.ACTION_DRAG_STARTED:
		            Log.e("abcd","Drag event started");
		         break;
		         case DragEvent.ACTION_DRAG_ENTERED:
		            Log.e("abcd","Drag event entered into "+v.toString());
		         break;
		         case DragEvent.ACTION_DRAG_EXITED:
		            Log.e("abcd","Drag event exited from "+v.toString());
		         break;
		         case DragEvent.ACTION_DROP:
		            Log.e("abcd","Dropped");
		            int x_cord = (int) event.getX();
		            int y_cord = (int) event.getY();
		            // Swaps both the shown drawables and the duplicate bitmaps between source and
		            // target. Both switch to CENTER_CROP because each one's previous pan no longer
		            // fits.
		            CollageImageDetails.currentImageView.setImageDrawable(imageViewTouch.getDrawable());
		            imageViewTouch.setImageDrawable(CollageImageDetails.currentDrawable);
		            CollageImageDetails.duplicateImageView.setImageBitmap(((BitmapDrawable) duplicateImage.getDrawable()).getBitmap());
					duplicateImage.setImageBitmap(CollageImageDetails.duplicateBitmap);
		            CollageImageDetails.currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		            CollageImageDetails.currentImageView.invalidate();
		            
		            imageViewTouch.setScaleType(ImageView.ScaleType.CENTER_CROP);
		            imageViewTouch.invalidate();
		         // falls through to the drag-ended log
		         case DragEvent.ACTION_DRAG_ENDED:
		            Log.e("abcd","Drag ended");
		         break;
		     }
		     // Returning true, including for ACTION_DRAG_STARTED, keeps this view receiving the
		     // later drag events, including the drop.
		     return true;
			}
		});
	}



	public boolean isImageAttach() {
		return ImageAttach;
	}

	public int getFrame_id() {
		return frame_id;
	}

	public void setFrame_id(int frame_id) {
		this.frame_id = frame_id;
	}

	public void setLayoutPostion(int x, int y, float width, float height,
			float angle) {
		this.pos_x = x;
		this.pos_y = y;
		this.width = width;
		this.height = height;
		this.angle = angle;
	}

	public void setPoligonPostion(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
		this.Ax = ax;
		this.Ay = ay;
		this.Bx = bx;
		this.By = by;
		this.Cx = cx;
		this.Cy = cy;
		this.Dx = dx;
		this.Dy = dy;
	}

	/**
	 * Cover-scales with the larger ratio. Example: frame 300x200 and bitmap 600x800 give scaleX
	 * 0.5 and scaleY 0.25, so 0.5 is used and the result is 300x400, filling the width and
	 * overflowing the height.
	 */
	public void setBitmapInCollageView(Bitmap bitmap, int width, int height) {

		getBitmapOffset(this, true);
		imageViewTouch.setVisibility(View.VISIBLE);
		scaleX = this.width / bitmap.getWidth();
		scaleY = this.height / bitmap.getHeight();
		Matrix matrix = new Matrix();

		if (scaleX > scaleY)
			matrix.setScale(scaleX, scaleX);
		else
			matrix.setScale(scaleY, scaleY);

		scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
		// The duplicate gets the same bitmap, so flip, rotate, swap and save start from it.
		duplicateImage.setImageBitmap(scaled_bitmap);
	}

	/**
	 * Same as setBitmapInCollageView, except that the duplicate image is left unchanged, so later
	 * flips, rotates and saves use the duplicate's previous bitmap.
	 */
	public void suffle_BitmapInCollageView(Bitmap bitmap, int width, int height) {

		getBitmapOffset(this, true);
		imageViewTouch.setVisibility(View.VISIBLE);
		scaleX = this.width / bitmap.getWidth();
		scaleY = this.height / bitmap.getHeight();
		Matrix matrix = new Matrix();
		if (scaleX > scaleY)
			matrix.setScale(scaleX, scaleX);
		else
			matrix.setScale(scaleY, scaleY);

		scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
	}

	/**
	 * The values array is all zeros, so the translations add nothing. The result is {top margin +
	 * top padding, left margin + left padding}, Y first. With includeLayout true the view must
	 * have MarginLayoutParams.
	 */
	public static int[] getBitmapOffset(View img, Boolean includeLayout) {

		float[] values = new float[9];

		int[] offset = new int[2];
		offset[0] = (int) values[Matrix.MTRANS_Y];
		offset[1] = (int) values[Matrix.MTRANS_X];

		if (includeLayout) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img
					.getLayoutParams();
			int paddingTop = img.getPaddingTop();
			int paddingLeft = img.getPaddingLeft();

			offset[0] += lp.topMargin + paddingTop;
			offset[1] += lp.leftMargin + paddingLeft;
		}

		return offset;
	}

	public void hideTick() {
		imageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Works from the duplicate bitmap. The flip keeps the size, so scaling from the pre-flip size
	 * is exact.
	 */
	public void flipImage() {
		Bitmap bitmap = ((BitmapDrawable) duplicateImage.getDrawable()).getBitmap();

		float scaleX = this.width / bitmap.getWidth();
		float scaleY = this.height / bitmap.getHeight();
		Matrix matrix = new Matrix();
		if (scaleX > scaleY)
			matrix.setScale(scaleX, scaleX);
		else
			matrix.setScale(scaleY, scaleY);

		bitmap = Util.flip(bitmap, Util.FLIP_HORIZONTAL);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// The pan of the old bitmap doesn't fit the new one: centre-crop it, as after a swap.
		imageViewTouch.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageViewTouch.setImageBitmap(bitmap);
		duplicateImage.setImageBitmap(bitmap);
		imageViewTouch.invalidate();

	}

	/**
	 * The scale comes from the unrotated size and the turn comes after it. Example: frame 300x200
	 * and bitmap 300x400 give scales 1 and 0.5, so 1 is used and the rotated result is 400x300.
	 * CENTER_CROP then fits it to the view.
	 */
	public void rotateImage() {
		Bitmap bitmap = ((BitmapDrawable) duplicateImage.getDrawable()).getBitmap();
		if(rotation == 360)
		rotation = 0;
		rotation = rotation + 90;

		float scaleX = this.width / bitmap.getWidth();
		float scaleY = this.height / bitmap.getHeight();
		Matrix matrix = new Matrix();

		if (scaleX > scaleY)
			matrix.setScale(scaleX, scaleX);
		else
			matrix.setScale(scaleY, scaleY);
		matrix.postRotate(90);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		imageViewTouch.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageViewTouch.setImageBitmap(bitmap);
		duplicateImage.setImageBitmap(bitmap);

	}

	/**
	 * Saving runs on a background thread; the editor is launched from onPostExecute once the file
	 * is written.
	 */
	public String getBitmapPath() {
		new SaveTempBitmap().execute();
		return image_path;
	}

	public void setBitmapFromAviaryPath() {
		new AviaryImageCompression().execute();
	}

	/**
	 * Maps a content URI to a file path, or uses the string itself when no path is found. It then
	 * decodes the file at full size and returns null if an OutOfMemoryError is raised.
	 */
	public Bitmap compressImage(String imageUri) {

		String filePath = getRealPathFromURI(imageUri);
		if (filePath == null)
			filePath = imageUri;
		Bitmap bmp = null;

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		try {

			bmp = BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();

		}
		try {

			Matrix matrix = new Matrix();

			matrix.setScale(scaleX, scaleY);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();

		}

		return bmp;
	}

	/**
	 * When the resolver gives no cursor, the URI's path part is returned; otherwise the DATA
	 * column of the first row, which must exist.
	 */
	private String getRealPathFromURI(String contentURI) {
		Uri contentUri = Uri.parse(contentURI);
		Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(idx);
			cursor.close();
			return path;
		}
	}
	public Bitmap getBitmap() {
		return scaled_bitmap;
	}

	/**
	 * Returns true only when the file existed and was deleted; a null path throws in the File
	 * constructor and yields false.
	 */
	private boolean deleteFileNoThrow(String path) {
		boolean result = false;
		File f;
		try {
			f = new File(path);
		} catch (NullPointerException ex) {
			return result;
		}
		if (f.exists()) {
			result = f.delete();
		}
		return result;
	}

	/**
	 * Writes the duplicate bitmap as a JPEG at quality 90 to a Download folder under external
	 * Pictures. The file name holds the time to the second, so two saves within one second write
	 * the same file.
	 */
	class SaveTempBitmap extends AsyncTask<Void, Void, Void> {
		@SuppressLint("SimpleDateFormat")
		@Override
		protected Void doInBackground(Void... params) {
			File mediaStorageDir = new File(
					Environment.getExternalStorageDirectory().toString()
							+ "/Pictures/CRE_Photo_Editor/Download");
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			String imageName = null;
			try {
				SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
				Date d = new Date();
				imageName = mediaStorageDir.getAbsolutePath() + "/aviary_"
						+ s.format(d) + ".jpg";
			} catch (Exception e) {
				e.printStackTrace();
			}

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(imageName);
				((BitmapDrawable)duplicateImage.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90,
						out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {

					// Set in finally, so image_path gets the name even if compression failed.
					// Closing a stream that never opened throws a NullPointerException, which is
					// swallowed.
					image_path = imageName;
					out.close();
				} catch (Throwable ignore) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread; the editor's result returns to the fragment under request
			// code 10005.
			Intent myIntent1 = new Intent(getContext(), NewActivityEffect.class);
			myIntent1.putExtra("IMAGE_DATA", image_path);
			fragment.startActivityForResult(myIntent1,REQUESTED_CODE_AVIARY);
		}
	}

	/**
	 * Decodes the edited image from UserObject's location off the UI thread, then scales it to
	 * cover the frame on the UI thread. duplicateImage gets it too, so a later flip, rotate or swap
	 * keeps the edit.
	 */
	class AviaryImageCompression extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("I am", "true" + image_path);
			// Replaces the saved path with the edited file's location, which is the file deleted
			// after display.
			image_path = UserObject.getFileLocation();
			return compressImage(image_path);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// A failed decode leaves the cell's images and the file untouched.
			if (result != null) {

				scaled_bitmap = result;

				float scaleX = width
						/ scaled_bitmap.getWidth();
				float scaleY = height
						/ scaled_bitmap.getHeight();
				Matrix matrix = new Matrix();
				if (scaleX > scaleY)
					matrix.setScale(scaleX, scaleX);
				else
					matrix.setScale(scaleY, scaleY);

				scaled_bitmap = Bitmap.createBitmap(scaled_bitmap, 0, 0,
						scaled_bitmap.getWidth(), scaled_bitmap.getHeight(),
						matrix, true);
				imageViewTouch.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViewTouch.setImageBitmap(scaled_bitmap);
				duplicateImage.setImageBitmap(scaled_bitmap);
				deleteFileNoThrow(image_path);

			}

		}

	}

	/**
	 * Measures as usual and records the measured size; setMeasuredDimension re-applies the same
	 * values.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		firstWidth = getMeasuredWidth();
		firstHeight = getMeasuredHeight();

		setMeasuredDimension(firstWidth, firstHeight);
	}

}
