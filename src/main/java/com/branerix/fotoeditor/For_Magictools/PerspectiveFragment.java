/*
 * Shows the shared full bitmap and lets the user tilt it with a 3D flip animation driven by two
 * discrete seek bars: the horizontal bar turns the image about the Y axis, the vertical bar about
 * the X axis. onCreateView inflates the layout, publishes several views through static fields and
 * then calls startTool, which loads UserObject's full bitmap into TransferUtilPhoto.bitmap1 and
 * resets both bars. Choosing a mode first snapshots the image area from its drawing cache into
 * image1, so the next tilt starts from what the area currently shows. Apply snapshots the area
 * again, stores it in TransferUtilPhoto.bitmap1 and opens SaveActivity, while the effect list
 * swaps this fragment for another tool. A nested AsyncTask writes a bitmap as a PNG under
 * Pictures/Perspective and offers to share it.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branerix.fotoeditor.RGB.ColorTone;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.ImageLoadingUtils;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class PerspectiveFragment extends Fragment implements View.OnClickListener,
		DiscreteSeekBar.OnProgressChangeListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so every instance shares these views and the most recent onCreateView decides which
	 * views they point to.
	 */
	public static RelativeLayout EffectListLayout, listLayout, okLayout, resetLayout,
			magicLayout, backlayout, applyLayout, horizontalLayout,
			verticalLayout,zoomContainer;
	public static LinearLayout cropRatioLayout; 
	private static final int REQUEST_GALLERY = 1;
	RelativeLayout imageLayout;
	ImageLoadingUtils utils;
	String IMAGE_PATH;
	ImageButton done, gallery;
	String image_URI;
	ImageView image1,upperView;
	View view;
	Bitmap bmp, bmp1;
	Bitmap saveBitmap;
	public static DiscreteSeekBar seekBarH, seekBarV;
	public static HorizontalListView effectlist;
	/**
	 * Signed, doubled offset of the horizontal bar from its midpoint of 100, so it spans -200 to
	 * 200 and becomes -20 to 20 degrees after division by 10.
	 */
	static int progressH = 0;
	/**
	 * Same as progressH for the vertical bar, whose midpoint is 70, so it spans -140 to 140, or
	 * -14 to 14 degrees.
	 */
	static int progressV = 0;
	/**
	 * Records the axis of the last rotation: "Y" for the horizontal bar, "X" for the vertical one.
	 */
	static String rotationXY = null;
	ImageView imageCanvas;
	Bitmap capturedScreen;
	TextView original, square, two_three, three_four, sixteen_nine;
	int  imageHeight, imageWidth;
	int mainWidth, mainHeight;
	int newImageHeight, newImageWidth;
	Bitmap currentBitmap;
	ImageButton saveImage, resetImage, back;
	/**
	 * 0 at a bar's midpoint, 1 above it, 2 below it; the rotation methods use it to pick the pivot
	 * edge.
	 */
	int tiltSide = 0;
	int diffWidth, diffHeight;
	float percent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		final int screenWidth = size.x;
		final int screenHeight = size.y;
		// below code is to inflate the layout of the fragment and initializing
		// layouts
		view = inflater.inflate(R.layout.perspective_frag, container, false);
		// The layout is locked to portrait.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		EffectListLayout = (RelativeLayout) view
				.findViewById(R.id.EffectlistLayout);
		listLayout = (RelativeLayout) view.findViewById(R.id.listLayout);
		okLayout = (RelativeLayout) view.findViewById(R.id.okLayout);
		resetLayout = (RelativeLayout) view.findViewById(R.id.resetLayout);
		magicLayout = (RelativeLayout) view.findViewById(R.id.magiclayout);
		backlayout = (RelativeLayout) view.findViewById(R.id.backLayout);
		applyLayout = (RelativeLayout) view.findViewById(R.id.applyLayout);
		cropRatioLayout = (LinearLayout) view.findViewById(R.id.cropRatioLAyout);
		horizontalLayout = (RelativeLayout) view
				.findViewById(R.id.horizontalLayout);
		verticalLayout = (RelativeLayout) view
				.findViewById(R.id.verticalLayout);
	
		okLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		magicLayout.setOnClickListener(this);
		backlayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		verticalLayout.setOnClickListener(this);
		horizontalLayout.setOnClickListener(this);
		imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
		image1 = (ImageView) view.findViewById(R.id.image1);
		imageCanvas = (ImageView) view.findViewById(R.id.imageCanvas);
		effectlist = (HorizontalListView) view.findViewById(R.id.listviewEffect);
		effectlist.setAdapter(new EffectAdapter(view.getContext()));
		effectlist.setOnItemClickListener(this);
		seekBarH = (DiscreteSeekBar) view.findViewById(R.id.seekBarH);
		seekBarH.setOnProgressChangeListener(this);
		seekBarV = (DiscreteSeekBar) view.findViewById(R.id.seekBarV);
		seekBarV.setOnProgressChangeListener(this);
		// Both bars stay hidden until the horizontal or vertical mode is chosen.
		seekBarH.setVisibility(View.INVISIBLE);
		seekBarV.setVisibility(View.INVISIBLE);
		// startTool reads imageCanvas, image1 and both seek bars, so it must run after the lookups
		// above.
		startTool();
		return view;
	}

	/**
	 * Reloads the source image and puts both bars at their midpoints, which means zero tilt; reset
	 * calls it too, so any earlier snapshot is discarded.
	 */
	public void startTool(){
		TransferUtilPhoto.bitmap1=UserObject.getFullBitmap();
		RelativeLayout.LayoutParams canvasParams = (android.widget.RelativeLayout.LayoutParams) imageCanvas.getLayoutParams();
		canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageCanvas.setLayoutParams(canvasParams);
		imageCanvas.setScaleType(ScaleType.FIT_XY);
		// image1, the view that gets rotated, shows the plain bitmap, while imageCanvas shows the
		// result of UseMesh.drawTransformHorizontal; both are centred in the parent.
		image1.setImageBitmap(TransferUtilPhoto.bitmap1);
		imageCanvas.setImageBitmap(UseMesh.drawTransformHorizontal(TransferUtilPhoto.bitmap1));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				TransferUtilPhoto.bitmap1.getWidth(), TransferUtilPhoto.bitmap1.getHeight());
		RelativeLayout.LayoutParams imgvwMargin = (android.widget.RelativeLayout.LayoutParams) imageCanvas
				.getLayoutParams();
		imgvwMargin.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageCanvas.setLayoutParams(imgvwMargin);
		imageCanvas.setScaleType(ScaleType.FIT_CENTER);
		// A max of 200 with progress 100 puts the horizontal bar at its midpoint.
		seekBarH.setMax(200);
		seekBarH.setProgress(100);
		seekBarV.setProgress(70);
		seekBarV.setMax(140);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verticalLayout:
			EffectListLayout.setVisibility(View.INVISIBLE);
			seekBarH.setVisibility(View.INVISIBLE);
			seekBarV.setVisibility(View.VISIBLE);
			imageLayout.setDrawingCacheEnabled(true);
			imageLayout.setDrawingCacheQuality(RelativeLayout.DRAWING_CACHE_QUALITY_HIGH);
			// The cache bitmap belongs to the view and is dropped once caching is turned off, so
			// it is copied first to keep the pixels.
			currentBitmap = imageLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);  
			imageLayout.setDrawingCacheEnabled(false);
			// Cuts a centred region the size of imageCanvas. For a 1080x1500 capture and a
			// 900x1200 canvas it starts at (90,150). If the canvas were larger than the capture,
			// the offsets would go negative and createBitmap would throw.
			currentBitmap = Bitmap.createBitmap(currentBitmap,
					(currentBitmap.getWidth() - imageCanvas.getWidth()) / 2,
					(currentBitmap.getHeight() - imageCanvas.getHeight()) / 2,
					imageCanvas.getWidth(),
					imageCanvas.getHeight());
			// The snapshot replaces image1's bitmap, so the tilt shown so far becomes the flat
			// base for the new vertical tilt.
			image1.setImageBitmap(currentBitmap);
			image1.invalidate();
			seekBarH.setProgress(100);
			seekBarV.setProgress(70);
			
			break;
		case R.id.horizontalLayout:
			EffectListLayout.setVisibility(View.INVISIBLE);
			seekBarH.setVisibility(View.VISIBLE);
			seekBarV.setVisibility(View.INVISIBLE);
			imageLayout.setDrawingCacheEnabled(true);
			imageLayout.setDrawingCacheQuality(RelativeLayout.DRAWING_CACHE_QUALITY_HIGH);
			currentBitmap = imageLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);  
			imageLayout.setDrawingCacheEnabled(false);
			// Same centred crop as in the vertical case.
			currentBitmap = Bitmap.createBitmap(currentBitmap,
					(currentBitmap.getWidth() - imageCanvas.getWidth()) / 2,
					(currentBitmap.getHeight() - imageCanvas.getHeight()) / 2,
					imageCanvas.getWidth(),
					imageCanvas.getHeight());
		
			image1.setImageBitmap(currentBitmap);
			image1.invalidate();
			seekBarV.setProgress(70);
			seekBarH.setProgress(100);
		
			break;

		case R.id.backLayout:
			 getActivity().onBackPressed();
			
			break;

		case R.id.applyLayout:
			// The old cache is destroyed first, so the capture reflects the current frame rather
			// than an earlier one.
			imageLayout.destroyDrawingCache();
			imageLayout.setDrawingCacheEnabled(true);
			imageLayout.setDrawingCacheQuality(RelativeLayout.DRAWING_CACHE_QUALITY_HIGH);
			capturedScreen = imageLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
			// The capture is handed on through the shared static field before SaveActivity is
			// started.
			TransferUtilPhoto.bitmap1=capturedScreen;
			
			Intent intent=new Intent(getActivity(),SaveActivity.class);
		 	startActivity(intent);
			break;

		// Hides both bars and shows the effect list.
		case R.id.magiclayout:
			seekBarH.setVisibility(View.GONE);
			seekBarV.setVisibility(View.GONE);
			EffectListLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.resetLayout:
			startTool();
			
			
			
			break;

		default:
			break;
		}

	}

	

	/**
	 * Rotation with 3D animation.
	 */
	private void applyRotationHorizontal(float start, float end) {
		// The pivot of the rotation
		final float pivotX;
		// tiltSide is set by the last seek bar change. For 1 (tilt above centre) the first pivot
		// value is image1's right edge. Otherwise it is the left edge.
		if (tiltSide == 1) {
			pivotX = image1.getWidth();
		} else if (tiltSide == 2) {
			pivotX = 0.0f;
		} else {
			pivotX = 0.0f;
		}
		// Integer division happens first, so a height of 801 gives 400, not 400.5.
		float pivotY = image1.getHeight() / 2;
		// Create a new 3D rotation with the supplied parameter
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, pivotX,
				pivotY);
		// Start and end angles are always equal here, so the view jumps straight to the angle, and
		// fill-after keeps it there after the animation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		image1.startAnimation(rotation);
	}

	/**
	 * Rotation with 3D animation.
	 */
	private void applyRotationVertical(float start, float end) {
		// The pivot of the rotation
		float pivotX = image1.getWidth() / 2;
		// tiltSide 1 pivots on image1's top edge and tiltSide 2 on its bottom edge. The midpoint
		// case also uses the top edge, but its angle is 0.
		float pivotY;

		if (tiltSide == 1) {
			pivotY = 0.0f;
		} else if (tiltSide == 2) {
			pivotY = image1.getHeight();
		} else {
			pivotY = 0.0f;
		}
		// Create a new 3D rotation with the supplied parameter
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, pivotX,
				pivotY);
		rotation.setFillAfter(true);
		// No repeat, so the rotation runs once and then holds through fill-after.
		rotation.setRepeatCount(0);
		rotation.setInterpolator(new AccelerateInterpolator());

		image1.startAnimation(rotation);

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Clicks from lists backed by any adapter other than EffectAdapter are ignored. A
		// temporary adapter is built only to get its class for the comparison.
		if (adapter.getAdapter().getClass() != new EffectAdapter(view.getContext()).getClass()) {
			return;
		}
		// Positions 0 to 6 each swap the fragFrames container's content for one tool, and position
		// 4 recreates this same tool. Every replacement uses the same tag, and any other position
		// changes nothing.
		if (position < 8) {

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (position == 0) {

				ft.replace(R.id.fragFrames, new SparkleDrawing(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 1) {
				ft.replace(R.id.fragFrames, new Firework(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 2) {
				ft.replace(R.id.fragFrames, new SteamyGlass(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 3) {
				ft.replace(R.id.fragFrames, new PixellateDraw(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 4) {
				ft.replace(R.id.fragFrames, new PerspectiveFragment(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 5) {
				ft.replace(R.id.fragFrames, new MirrorFragment(), "NewFragmentTag");
				ft.commit();
			}
			if (position == 6) {
				ft.replace(R.id.fragFrames, new ColorTone(), "NewFragmentTag");
				ft.commit();
			}

		}

	}

	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int value,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekBarH:
			
			rotationXY = "Y";
			
			// Example: a bar at 130 gives (130-100)*2 = 60, tiltSide 1 and 6 degrees about Y, with
			// the pivot on the right edge.
			progressH = seekBarH.getProgress();
			if (progressH > 100) {
				progressH = (progressH - 100) * 2;
				tiltSide = 1;
			} else if (progressH < 100) {
				progressH = (100 - progressH) * 2;
				// Subtracting twice the value negates it, since x - 2x = -x.
				progressH -= progressH * 2;
				tiltSide = 2;
			} else if (progressH == 100) {
				progressH = 0;
				tiltSide = 0;
			}
			// The int division runs before widening to float, so the angle moves in whole degrees,
			// truncated toward zero: -55 gives -5.
			applyRotationHorizontal((progressH / 10), (progressH / 10));

			break;
		case R.id.seekBarV:
			rotationXY = "X";
			progressV = seekBarV.getProgress();
				// Example: a bar at 100 out of 140 gives (100-70)*2 = 60, tiltSide 1 and 6 degrees
				// about X, pivoting on the top edge. A bar at 40 gives -60 and -6 degrees,
				// pivoting on the bottom edge.
				if (progressV > 70) {
					progressV = (progressV - 70) * 2;
					tiltSide = 1; 
				} else if (progressV < 70) {
					progressV = (70 - progressV) * 2;
					progressV -= progressV * 2;
					tiltSide = 2;
				} else if (progressV == 70) {
					progressV = 0;
					tiltSide = 0;
				}
				applyRotationVertical((progressV / 10), (progressV / 10));
		
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

	}

	/**
	 * On the UI thread, onPreExecute shows a progress dialog and crops saveBitmap to a centred
	 * imageCanvas-sized region. doInBackground writes that crop as a PNG, and onPostExecute
	 * registers the file with the media scanner and asks whether to share it. saveBitmap must be
	 * set before execute.
	 */
	class SaveImage extends AsyncTask<Void, Void, Void> { // AsyncTask allows to
															// run a task in
															// background

		ProgressDialog pd;
		Bitmap transferBitmap;
		boolean isSaved = false;
		Bitmap savepicbmp = null;
		boolean isShare = false;
		String fileName = null;

		public SaveImage(boolean share) {
			isShare = share;
		}

		@Override
		protected void onPreExecute() { // Something to do before the actual
										// saving
			super.onPreExecute();
			pd = new ProgressDialog(view.getContext());
			pd.setTitle("Please Wait:");
			pd.setMessage("Your Image is Saving.......");
			pd.show();
			// If the crop throws, savepicbmp stays null, so the later compress call throws, the
			// exception is caught there, and isSaved stays false.
			try {

				transferBitmap = Bitmap.createBitmap(saveBitmap,(saveBitmap.getWidth() - imageCanvas.getWidth()) / 2,
						(saveBitmap.getHeight() - imageCanvas.getHeight()) / 2,
						imageCanvas.getWidth(),
						imageCanvas.getHeight());

				savepicbmp = transferBitmap;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected Void doInBackground(Void... params) {
			// The directory is created on first use under external storage.
			File dir = new File(Environment.getExternalStorageDirectory()
					.toString() + "/Pictures/Perspective");

			if (!dir.exists()) { // to check the directory is available or not
				dir.mkdirs();
			}
			try {

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				Date date = new Date();
				// The name has second resolution, so two saves within the same second target the
				// same file.
				fileName = dir.getAbsolutePath() + "/"
						+ simpleDateFormat.format(date) + ".png";
			} catch (Exception e) {
			}

			FileOutputStream os = null;

			try {
				os = new FileOutputStream(fileName); // saving code
				// PNG is lossless, so Bitmap.compress ignores the quality value of 90.
				isSaved = savepicbmp.compress(Bitmap.CompressFormat.PNG, 90, os);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// If the stream was never opened, os is null here, and the resulting exception
					// is swallowed by the Throwable catch.
					os.close();
				} catch (Throwable t) {
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) { // to perform task after
													// execution
			super.onPostExecute(result);
			Toast.makeText(view.getContext(), "Picture Is Saved!",
					Toast.LENGTH_SHORT).show();
			// The scan lets gallery apps list the new file.
			updateMedia(fileName);
			pd.dismiss();

			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					view.getContext());
			alertDialogBuilder2.setTitle("Share Picture");

			// set dialog message
			alertDialogBuilder2
					.setMessage(
							"Your Picture has been saved in Gallery. Do you want to share this image?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									// Builds a URI from the plain file path, attaches it as the
									// shared stream and starts a send chooser for image/png.
									Uri uri = Uri.parse(fileName);
									Intent emailIntent1;
									emailIntent1 = new Intent();
									emailIntent1
											.setAction(Intent.ACTION_SEND);
									emailIntent1
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									emailIntent1.putExtra(
											Intent.EXTRA_STREAM, uri);
									emailIntent1.setType("image/png");
									startActivity(emailIntent1);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {

								}
							});
			alertDialogBuilder2.show();
			Toast.makeText(view.getContext(), "Picture Is Saved!",
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * MIME types are passed as null, so the scanner infers the type from the .png extension;
		 * no completion callback is given.
		 */
		void updateMedia(String filepath) {
			MediaScannerConnection.scanFile(view.getContext(),
					new String[] { filepath }, null, null);
		}

	}

}
