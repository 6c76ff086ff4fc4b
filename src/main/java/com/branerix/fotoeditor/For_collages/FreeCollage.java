package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branerix.fotoeditor.AviaryClass.NewActivityEffect;
import com.branerix.fotoeditor.Collg_Strip.CollageTouchView;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Free collage: the picked photos placed apart on one square background. Each photo is moved,
 * scaled and turned by touch; the touched one is selected and kept last in stickerImgList.
 */
public class FreeCollage extends BaseFragment {

	static final int REQUESTED_CODE_AVIARY = 10005;

	/**
	 * One free photo. Its padding is the border and its background the border colour. With
	 * touchMode (crop) the touches go to the photo inside, which pans and zooms in its frame.
	 */
	public class StickerView extends FrameLayout {
		public boolean touchMode;
		CollageTouchView image;
		TextView delete;
		boolean marked;
		/** Set when a gesture starts on the delete mark, which then gets the whole gesture. */
		boolean onDelete;
		/** How far the frame reaches past its first size on each side, for the border. */
		int grow;
		float startX, startY, startTx, startTy, startScale, startRotation, startDist, startAngle;
		Paint markPaint = new Paint();

		public StickerView(Context context, Bitmap bitmap) {
			super(context);
			setBackgroundColor(Color.WHITE);
			image = new CollageTouchView(context);
			image.setImageBitmap(bitmap);
			// The starting corner and border follow the sliders' starting values (8 / 4 and 1 * 2).
			image.progress = 2;
			setPadding(2, 2, 2, 2);
			addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			delete = new TextView(context);
			delete.setText("X");
			delete.setTextColor(Color.WHITE);
			delete.setBackgroundColor(0xff33786b);
			delete.setPadding(12, 4, 12, 4);
			delete.setVisibility(View.GONE);
			addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeSticker(StickerView.this);
				}
			});
			markPaint.setStyle(Paint.Style.STROKE);
			markPaint.setStrokeWidth(3);
			markPaint.setColor(0xff33786b);
			setWillNotDraw(false);
		}

		/**
		 * The caller pads this view by 4 * margin on each side (progress * 2 with margin
		 * progress / 2), so the frame grows by that much about its centre and the photo keeps its
		 * size.
		 */
		public void setMargin(int margin) {
			int newGrow = margin * 4;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.width += 2 * (newGrow - grow);
			params.height += 2 * (newGrow - grow);
			params.leftMargin -= newGrow - grow;
			params.topMargin -= newGrow - grow;
			// The parent caps the width at the room between the margins, so the far ones go out too.
			params.rightMargin -= newGrow - grow;
			params.bottomMargin -= newGrow - grow;
			grow = newGrow;
			setLayoutParams(params);
		}

		void mark(boolean on) {
			marked = on;
			delete.setVisibility(on ? View.VISIBLE : View.GONE);
			invalidate();
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			if (marked) {
				canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, markPaint);
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				onDelete = delete.getVisibility() == View.VISIBLE
						&& event.getX() >= delete.getLeft() && event.getX() < delete.getRight()
						&& event.getY() >= delete.getTop() && event.getY() < delete.getBottom();
			}
			return !touchMode && !onDelete;
		}

		@Override
		public boolean onTouchEvent(MotionEvent motionEvent) {
			// Points are taken in the container's coordinates, so this view's own turn and scale
			// don't change the measure while it moves.
			MotionEvent event = MotionEvent.obtain(motionEvent);
			event.transform(getMatrix());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				select(this);
				begin(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				begin(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2 && startDist > 0) {
					float dist = spacing(event, 0, 1);
					setScaleX(startScale * dist / startDist);
					setScaleY(startScale * dist / startDist);
					setRotation(startRotation + angle(event, 0, 1) - startAngle);
					setTranslationX(startTx + (event.getX(0) + event.getX(1)) / 2 - startX);
					setTranslationY(startTy + (event.getY(0) + event.getY(1)) / 2 - startY);
				} else {
					setTranslationX(startTx + event.getX(0) - startX);
					setTranslationY(startTy + event.getY(0) - startY);
				}
				break;
			}
			event.recycle();
			return true;
		}

		/**
		 * Starts the gesture again from the current transform with the first two fingers that stay
		 * down: one finger moves, two scale and turn about their middle.
		 */
		private void begin(MotionEvent event) {
			int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			int a = lifted == 0 ? 1 : 0;
			int b = lifted == a + 1 ? a + 2 : a + 1;
			startTx = getTranslationX();
			startTy = getTranslationY();
			startScale = getScaleX();
			startRotation = getRotation();
			if (b < event.getPointerCount()) {
				startDist = spacing(event, a, b);
				startAngle = angle(event, a, b);
				startX = (event.getX(a) + event.getX(b)) / 2;
				startY = (event.getY(a) + event.getY(b)) / 2;
			} else {
				startDist = 0;
				startX = event.getX(a);
				startY = event.getY(a);
			}
		}
	}

	private static float spacing(MotionEvent event, int a, int b) {
		float x = event.getX(a) - event.getX(b);
		float y = event.getY(a) - event.getY(b);
		return (float) Math.sqrt(x * x + y * y);
	}

	private static float angle(MotionEvent event, int a, int b) {
		return (float) Math.toDegrees(Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)));
	}

	public static ArrayList<StickerView> stickerImgList = new ArrayList<StickerView>();
	public static RelativeLayout rl_imagesContainer;
	public static RelativeLayout free_mainBackground;
	/** Set by the border-colour button: the next background goes to the selected photo's border. */
	public boolean backgroundToBorder;
	CollageFragment collageFragment;
	int displayWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		collageFragment = (CollageFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		displayWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		stickerImgList.clear();
		Collage_MainActivity.selectedView = null;

		FrameLayout view = new FrameLayout(getActivity());
		// The collage is a square as wide as the screen, like the grid.
		free_mainBackground = new RelativeLayout(getActivity());
		free_mainBackground.setBackgroundColor(Color.WHITE);
		view.addView(free_mainBackground, new FrameLayout.LayoutParams(displayWidth, displayWidth, Gravity.CENTER));
		rl_imagesContainer = new RelativeLayout(getActivity());
		free_mainBackground.addView(rl_imagesContainer, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A tap beside the photos ends the selection.
		free_mainBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Collage_MainActivity.getSelectedView() != null) {
					collageFragment.invisibleFreeBtn();
					((StickerView) Collage_MainActivity.getSelectedView()).mark(false);
					Collage_MainActivity.selectedView = null;
				}
			}
		});

		for (int i = 0; i < Collage_MainActivity.ImageList.size(); i++) {
			new ImageCompressionAsyncTask(i).execute(Collage_MainActivity.ImageList.get(i));
		}
		return view;
	}

	/**
	 * Decodes one picked photo off the UI thread and puts it in its own place: two to a row,
	 * a lone last one in the middle of its row.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private int index;

		ImageCompressionAsyncTask(int index) {
			this.index = index;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return compressImage(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null || getActivity() == null) {
				return;
			}
			int count = Collage_MainActivity.ImageList.size();
			int rows = (count + 1) / 2;
			int row = index / 2;
			int inRow = (row == rows - 1 && count % 2 == 1) ? 1 : 2;
			float cellWidth = (float) displayWidth / inRow, cellHeight = (float) displayWidth / rows;
			float fit = 0.85f * Math.min(cellWidth / result.getWidth(), cellHeight / result.getHeight());
			int width = (int) (result.getWidth() * fit), height = (int) (result.getHeight() * fit);

			StickerView sticker = new StickerView(getActivity(), result);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.leftMargin = (int) (cellWidth * (index % 2) + (cellWidth - width) / 2);
			params.topMargin = (int) (cellHeight * row + (cellHeight - height) / 2);
			rl_imagesContainer.addView(sticker, params);
			// The selected photo stays last, so a new one goes before it.
			if (Collage_MainActivity.getSelectedView() != null) {
				stickerImgList.add(stickerImgList.size() - 1, sticker);
				Collage_MainActivity.getSelectedView().bringToFront();
			} else {
				stickerImgList.add(sticker);
			}
		}
	}

	/** Makes a touched photo the selected one: on top, last in stickerImgList, its options shown. */
	void select(StickerView sticker) {
		if (Collage_MainActivity.getSelectedView() != sticker) {
			if (Collage_MainActivity.getSelectedView() != null) {
				stickerImgList.get(stickerImgList.size() - 1).touchMode = false;
			}
			stickerImgList.remove(sticker);
			stickerImgList.add(sticker);
			sticker.bringToFront();
			CollageFragment.selectObject();
		}
		CollageFragment.showFreeOptions();
	}

	/** Marks the last photo of stickerImgList as the selected one. */
	public static void selectObject() {
		for (StickerView sticker : stickerImgList) {
			sticker.mark(false);
		}
		StickerView selected = stickerImgList.get(stickerImgList.size() - 1);
		selected.mark(true);
		Collage_MainActivity.selectedView = selected;
	}

	/** The delete mark of the selected photo: it goes, and without photos the picker comes back. */
	void removeSticker(StickerView sticker) {
		rl_imagesContainer.removeView(sticker);
		stickerImgList.remove(sticker);
		Collage_MainActivity.selectedView = null;
		collageFragment.invisibleFreeBtn();
		if (stickerImgList.isEmpty()) {
			CollageFragment.returnPage();
		}
	}

	/**
	 * Saves the selected photo to a file and opens it in the effect editor; onActivityResult takes
	 * the edited picture back.
	 */
	public void clickEffect() {
		final Bitmap bitmap = ((BitmapDrawable) stickerImgList.get(stickerImgList.size() - 1).image.getDrawable()).getBitmap();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				File folder = new File(Environment.getExternalStorageDirectory().toString()
						+ "/Pictures/CRE_Photo_Editor/Download");
				folder.mkdirs();
				File file = new File(folder, "aviary_" + System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return file.getAbsolutePath();
			}

			@Override
			protected void onPostExecute(String path) {
				Intent intent = new Intent(getActivity(), NewActivityEffect.class);
				intent.putExtra("IMAGE_DATA", path);
				startActivityForResult(intent, REQUESTED_CODE_AVIARY);
			}
		}.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final StickerView sticker = stickerImgList.get(stickerImgList.size() - 1);
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				return compressImage(params[0]);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A cancelled edit leaves an empty location and the photo as it was.
				if (result != null) {
					sticker.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					sticker.image.setImageBitmap(result);
					new File(UserObject.getFileLocation()).delete();
				}
			}
		}.execute(UserObject.getFileLocation());
	}

	/** Hides the selection mark and the delete mark before the collage is captured. */
	public void save() {
		for (StickerView sticker : stickerImgList) {
			sticker.mark(false);
		}
	}

	/** Corner radius of every photo, which also insets it by half that in its border. */
	public void resizeChildren(int progress) {
		for (StickerView sticker : stickerImgList) {
			sticker.image.progress = progress;
			sticker.image.invalidate();
		}
	}

	/** To the selected photo's border (every border when none is selected) or to the whole. */
	public void setBackground(BitmapDrawable bitmapDrawable) {
		if (!backgroundToBorder) {
			free_mainBackground.setBackgroundDrawable(bitmapDrawable);
		} else if (Collage_MainActivity.getSelectedView() != null) {
			Collage_MainActivity.getSelectedView().setBackgroundDrawable(bitmapDrawable);
		} else {
			for (StickerView sticker : stickerImgList) {
				sticker.setBackgroundDrawable(bitmapDrawable.getConstantState().newDrawable());
			}
		}
	}

	public void setBackgroundColor(int color) {
		if (!backgroundToBorder) {
			free_mainBackground.setBackgroundColor(color);
		} else if (Collage_MainActivity.getSelectedView() != null) {
			Collage_MainActivity.getSelectedView().setBackgroundColor(color);
		} else {
			for (StickerView sticker : stickerImgList) {
				sticker.setBackgroundColor(color);
			}
		}
	}
}
