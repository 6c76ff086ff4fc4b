/*
 * Builds a collage editing screen inside a square container as wide as the display. onCreateView
 * keeps only the templates from the hosting Collage_MainActivity whose frame count equals the
 * number of picked images. addFrameInRelativeLayout turns the current template into frame views
 * and draggable dividers, and addPickedPhotos loads each picked image on a background task into
 * its frame. The spacing, rounding, border and shadow controls each replace every frame's
 * background with a drawable that strokes and clips an outline. selected_frame_id names the frame
 * the toolbar actions act on, with -1 meaning none, and orderings holds the permutations that
 * shuffleImages cycles through.
 */
package com.branerix.fotoeditor.For_collages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branerix.fotoeditor.Pip_Effects_Related.BitmapCollection;
import com.branerix.fotoeditor.Pip_Effects_Related.CustomFrameLayouts;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.ImageLoadingUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class DynamicCollageFragment extends BaseFragment {
	/**
	 * Static, so every instance shares them: baseLayout carries the collage background, and
	 * addframeLayout holds the frames and dividers. Both are sized displayWidth by displayWidth in
	 * onCreateView.
	 */
	public static RelativeLayout	baseLayout, addframeLayout;
	CollageFragment					collageFragment;
	/**
	 * Set by border and inner whenever their progress is non-zero. The drawables from
	 * applyInnerSpacing and applyRoundCorners read it at draw time to decide whether to stroke the
	 * outline.
	 */
	private static boolean			allowed				= false;
	/**
	 * Values for selectedSeekBar; border and inner choose their drawable by comparing
	 * selectedSeekBar with SEEKBAR_INNER.
	 */
	public static final int			SEEKBAR_ROUND		= 111;
	public static final int			SEEKBAR_INNER		= 222;
	DisplayMetrics					displayMetrics;
	private int						displayWidth, displayHeight;
	LinearLayout					img_btn_background, img_btn_frame, img_btn_shuffle, img_btn_design, img_btn_sticker, img_btn_flip,
									img_btn_effect, img_btn_text, img_btn_rotate, img_btn_delete, img_btn_save;
	private ImageLoadingUtils		utils;
	protected static final int		IMAGE_CAPTURE		= 0;
	public ArrayList<CustomFrameLayouts>							customFrameLayouts	;
									 protected static String					mCurrentPhotoPath;
	int								shadow				= 0;
									 
									 /**
									  * Container scale set to 0.95 in onCreateView and reapplied
									  * by onClickStyle. addFrameInRelativeLayout declares its own
									  * local scale, which hides this field there.
									  */
									 public static float					scale;
									 int								border				= 0;
																		 
																		 /**
																		  * Holds int[] permutations of 0..size-1, filled by
																		  * permute on a background thread. There are size!
																		  * entries, so 3 images give 6.
																		  */
																		 ArrayList	orderings				= new ArrayList();

																		 /**
																		  * Number of picked images; it sets the permutation
																		  * length and the template filter.
																		  */
																		 static int					size;
	/**
	 * Index of the next entry of orderings for shuffleImages.
	 */
	int								nextOrdering			= 1;
									 /**
									  * innerSpacing and roundProgress are stored so onClickStyle
									  * can apply the same values again to a newly built template.
									  */
									 public int					innerSpacing, roundProgress, round4;
									 private boolean				isBG_layout_visible	, isFrameList_visible, isDesignVisible,
									 isText_layout_visible;
									 public int						selectedSeekBar		= 0;
									 private View					txt_show_text;
	int								which				= 1;
									 /**
									  * Index of the frame the toolbar actions target; -1 means no
									  * frame is selected.
									  */
									 int							selected_frame_id	= -1;
																					 
																					 /**
																					  * mframeList and mframeDividerList are the frame and
																					  * divider attributes of the current template;
																					  * mframes and mframesDivider hold every matching
																					  * template, with the same index in both.
																					  */
																					 ArrayList<HashMap<String, String>>			mframeList;
																					 ArrayList<HashMap<String, String>>			mframeDividerList;
																					 ArrayList<ArrayList<HashMap<String, String>>> mframes;
																					 ArrayList<ArrayList<HashMap<String, String>>> mframesDivider;

																					 /**
																					  * Loaded images, each tagged with the index of the
																					  * frame it fills. Entries are added in the order the
																					  * loading tasks finish.
																					  */
																					 ArrayList<BitmapCollection>		arrayList_bitmap	= new ArrayList<BitmapCollection>();

																					 // for divider
																					 ArrayList<ImageView>				dividerImageList;
																					 /**
																					  * Scaled starting margin of each divider; vertical
																					  * dividers store their top margin and horizontal
																					  * ones their left margin.
																					  */
																					 ArrayList<Integer>                 margins;
																					 ImageView							dividerImg			= null;
																					 RelativeLayout.LayoutParams		layoutParams;
																					 /**
																					  * Distance between the raw touch point and the
																					  * divider's margin, recorded on ACTION_DOWN. A
																					  * single pair of fields is shared by all dividers,
																					  * so only one drag is tracked at a time.
																					  */
																					 int _xDelta, _yDelta, countBmp;
																					 ArrayList<String> dividerDirection;
																					 String condition =null;
																					 /**
																					  * Holds the outcome of the last entry in the divider
																					  * loop: true after a real divider, false after a
																					  * "null" one. The frame loop then chooses between
																					  * relative rules and absolute placement from it.
																					  */
																					 boolean checkCondition = false;
																					 float viewHeight, viewWidth;
																					 int customviewHeight, customviewWidth;
																					 
																					 float	lastTopMargin;
																					 
																					 ImageView imageView;
																					 
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collage_multi_layout, container, false);
		// The CollageFragment in content_frame owns the toolbars and panels that showTopBar,
		// removeTopBar and the drawables show and hide.
		collageFragment = (CollageFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		displayMetrics = getActivity().getResources().getDisplayMetrics();
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		utils = new ImageLoadingUtils(getActivity());
		baseLayout = (RelativeLayout) view.findViewById(R.id.base_layout);
		addframeLayout = (RelativeLayout) view.findViewById(R.id.addview);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.t1);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		baseLayout.setBackgroundColor(Color.WHITE);
		// Both layouts are square with side displayWidth, so template coordinates can scale by a
		// single factor.
		baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, displayWidth));
		addframeLayout.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, displayWidth));

		// Templates and photos are loaded only when the host is Collage_MainActivity; mframeList
		// must be set before addFrameInRelativeLayout runs.
		if (getActivity() instanceof Collage_MainActivity) {
			Collage_MainActivity collage_MainActivity = ((Collage_MainActivity) getActivity());
			size = Collage_MainActivity.ImageList.size();
			// Generates every permutation of 0..size-1 off the UI thread. For size 3 this adds six
			// orderings, beginning with the identity [0,1,2].
			new Thread(new Runnable() {
				@Override
				public void run() {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					int[] a = new int[size];
					for (int i = 0; i < size; i++) {
						a[i] = i;
					}
					permute(a, 0);
				}
			}).start();
			Log.d("abcd", "mframes");
			mframes = new ArrayList<ArrayList<HashMap<String, String>>>();

			// Keeps only the templates whose frame count matches the picked images. The divider
			// lists are taken at the same pageList indices, so mframes.get(k) and
			// mframesDivider.get(k) describe the same template.
			for (int i = 0; i < collage_MainActivity.pageList.size(); i++) {
				if (collage_MainActivity.pageList.get(i).size() == size) {
					mframes.add(collage_MainActivity.pageList.get(i));
				}
			}
			// The first matching template is the default layout; get(0) throws
			// IndexOutOfBoundsException when no template matches.
			mframeList = mframes.get(0);

			mframesDivider = new ArrayList<ArrayList<HashMap<String, String>>>();

			for (int i = 0; i < collage_MainActivity.pageList.size(); i++) {
				if (collage_MainActivity.pageList.get(i).size() == size) {
					mframesDivider.add(collage_MainActivity.dividerDetailsList.get(i));
				}
			}
			
			mframeDividerList = mframesDivider.get(0);
			
		}
		// The frames must exist before this point, because applyInnerSpacing and addPickedPhotos
		// both iterate customFrameLayouts.
		addFrameInRelativeLayout();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Shrinks the container to 95% around its center. The value is kept in the static
			// scale so onClickStyle can reapply it.
			scale = ((float) 95 / 100);
			addframeLayout.setScaleX(((float) 95 / 100));
			addframeLayout.setScaleY(((float) 95 / 100));
			applyInnerSpacing(2);
			innerSpacing = 2;

		}

		if (getActivity() instanceof Collage_MainActivity) {
			// addPickedPhotos overwrites this for each frame it fills.
			selected_frame_id = 0;
			addPickedPhotos();

		}
		return view;
	}

	/* collects every ordering of the frame indices, used for shuffling */
	void permute(int[] a, int k)
	{
		if (k == a.length) {

			// A copy is stored because a keeps being swapped after this call returns.
			int[] ordering = new int[a.length];
			for (int i = 0; i < a.length; i++) {
				ordering[i] = a[i];
			}
			orderings.add(ordering);
		} else {
			for (int i = k; i < a.length; i++) {
				int temp = a[k];
				a[k] = a[i];
				a[i] = temp;

				permute(a, k + 1);
				temp = a[k];
				a[k] = a[i];
				a[i] = temp;
			}
		}
	}

	@SuppressLint("NewApi")
	private void addFrameInRelativeLayout() {
		addframeLayout.removeAllViews();
		customFrameLayouts = new ArrayList<>();
		customFrameLayouts.clear();
		float scale = (float) displayWidth / 700;
		CollageImageDetails.clearImageInfo();
		

		// for divider
		dividerDirection = new ArrayList<String>();
		dividerDirection.clear();
		dividerImageList = new ArrayList<ImageView>();
		dividerImageList.clear();
		margins = new ArrayList<>();
		margins.clear();
		
		// Frame view ids come from "frameId" so the template's above/below/left/right rules can
		// refer to them.
		for (int i = 0; i < mframeList.size(); i++) {
			CustomFrameLayouts customFrameLayout = new CustomFrameLayouts(getActivity(), DynamicCollageFragment.this);
			customFrameLayout.setId(Integer.parseInt(mframeList.get(i).get("frameId")));
			customFrameLayouts.add(customFrameLayout);
		}

		// A template with n frames has n-1 divider entries; the direction "null" means that gap
		// has no divider.
		for (int i = 0; i < mframeList.size()-1; i++) {
			if (mframeDividerList.get(i).get("direction").equals("null")){
				condition = "null";
				checkCondition =false;
			}
			else{
				final int dividerIndex = i;
				dividerImg = new ImageView(getActivity());
				
				// Divider ids come from the template so the frame rules can anchor frames to
				// dividers.
				dividerImg.setId(Integer.parseInt(mframeDividerList.get(i).get("dividerId")));
				
				// A "vertical" divider spans the full width, is 25 design units thick and is
				// dragged by its top margin. A "horizontal" one spans the full height and is
				// dragged by its left margin. At displayWidth 1080 the thickness is
				// (int)(25*1.543) = 38 px.
				if (mframeDividerList.get(i).get("direction").equals("vertical")) {
					
					dividerImg.setImageResource(R.drawable.veri);
					layoutParams = new RelativeLayout.LayoutParams(					
							RelativeLayout.LayoutParams.MATCH_PARENT, (int) ( 25 * scale));
					condition = "if";
					dividerDirection.add(i, "vertical");
					margins.add(i, (int) (Integer.parseInt(mframeDividerList.get(i).get("margin_top")) * scale));
				}
				else {
					
					dividerImg.setImageResource(R.drawable.horizon);
					layoutParams = new RelativeLayout.LayoutParams(
							(int) (25 * scale), RelativeLayout.LayoutParams.MATCH_PARENT);
					condition = "else";
					dividerDirection.add(i, "horizontal");
					margins.add(i, (int) (Integer.parseInt(mframeDividerList.get(i).get("margin_left")) * scale));
				}
				
				layoutParams.setMargins(
						(int) (Integer.parseInt(mframeDividerList.get(i).get("margin_left")) * scale),
						(int) (Integer.parseInt(mframeDividerList.get(i).get("margin_top")) * scale),
						(int) (Integer.parseInt(mframeDividerList.get(i).get("margin_right")) * scale),
						(int) (Integer.parseInt(mframeDividerList.get(i).get("margin_bottom")) * scale));
				layoutParams.addRule(RelativeLayout.ABOVE,Integer.parseInt(mframeDividerList.get(i).get("above")));
	            layoutParams.addRule(RelativeLayout.BELOW,Integer.parseInt(mframeDividerList.get(i).get("below")));
	            layoutParams.addRule(RelativeLayout.LEFT_OF,Integer.parseInt(mframeDividerList.get(i).get("toLeftOf")));
	            layoutParams.addRule(RelativeLayout.RIGHT_OF,Integer.parseInt(mframeDividerList.get(i).get("toRightOf")));
				
				dividerImg.setLayoutParams(layoutParams);
				
				// The references match the literals added to dividerDirection just above, so one
				// of the two listeners is attached.
				if (dividerDirection.get(i) == "vertical") {
					dividerImg.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							final int X = (int) event.getRawX();
							final int Y = (int) event.getRawY();
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
										.getLayoutParams();
								
								// Records the finger's offset from the current top margin so the
								// divider keeps its grip point instead of jumping under the
								// finger.
								_yDelta = Y - lParams.topMargin;
								break;
							case MotionEvent.ACTION_UP:
								break;
							case MotionEvent.ACTION_POINTER_DOWN:
								break;
							case MotionEvent.ACTION_POINTER_UP:
								
								break;
							case MotionEvent.ACTION_MOVE:
								
								countBmp = arrayList_bitmap.size();
								
									RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
											.getLayoutParams();
									
										// The new top margin is rawY - _yDelta, accepted only
										// between 70 px (not scaled) and the limit from
										// calculateMarginVertical; otherwise the divider stays
										// put. Example: top 300, touch down at rawY 500 gives
										// delta 200; moving to 560 sets 360 if the limit allows
										// it.
										if ((Y - _yDelta >= 70) && (Y - _yDelta  <= calculateMarginVertical(dividerIndex))) {
											
											layoutParams.topMargin = Y - _yDelta;
										}
								
								// Reassigning the params requests a new layout, so frames anchored
								// to this divider by relative rules resize with it.
								v.setLayoutParams(layoutParams);
								break;
							}
							// Returning true claims the gesture so the MOVE events keep arriving
							// at this divider.
							return true;
						}
					});
				}
				else if (dividerDirection.get(i) == "horizontal") {
				dividerImg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int X = (int) event.getRawX();
						final int Y = (int) event.getRawY();
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							
							
							RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
									.getLayoutParams();
							_xDelta = X - lParams.leftMargin;
							break;
						case MotionEvent.ACTION_UP:
								break;
						case MotionEvent.ACTION_POINTER_DOWN:

							break;
						case MotionEvent.ACTION_POINTER_UP:
														
							break;
						case MotionEvent.ACTION_MOVE:
							
							countBmp = arrayList_bitmap.size();
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
										.getLayoutParams();
								
									// Same bounding as the vertical case, on the left margin:
									// between 70 px and calculateMarginHorizontal(dividerIndex).
									if ((X - _xDelta >= 70) && (X - _xDelta <= calculateMarginHorizontal(dividerIndex))) {
										
										layoutParams.leftMargin = X - _xDelta;
									}
								
								v.setLayoutParams(layoutParams);
							break;
						}
						return true;
					}
				});
				}
				// Position i matches the divider's template index; calculateMargin* looks dividers
				// up by these positions.
				dividerImageList.add(i, dividerImg);
				addframeLayout.addView(dividerImg);
				checkCondition = true;
			}
		}
		
		for (int i = 0; i < mframeList.size(); i++) {
			
			int org_posX = Integer.parseInt(mframeList.get(i).get("posX"));
			int org_posY = Integer.parseInt(mframeList.get(i).get("posY"));
			int org_width = Integer.parseInt(mframeList.get(i).get("width"));
			int org_height = Integer.parseInt(mframeList.get(i).get("height"));
			float angle = Float.parseFloat(mframeList.get(i).get("angle"));
			// angle 1 marks a quadrilateral frame: its scaled corners A to D are stored on the
			// frame and later read by the drawables to build a four-sided clip path.
			if(angle == 1)
			{
				float org_Ax = Float.parseFloat(mframeList.get(i).get("Ax"));
                float org_Ay = Float.parseFloat(mframeList.get(i).get("Ay"));
                float org_Bx = Float.parseFloat(mframeList.get(i).get("Bx"));
                float org_By = Float.parseFloat(mframeList.get(i).get("By"));
                float org_Cx = Float.parseFloat(mframeList.get(i).get("Cx"));
                float org_Cy = Float.parseFloat(mframeList.get(i).get("Cy"));
                float org_Dx = Float.parseFloat(mframeList.get(i).get("Dx"));
                float org_Dy = Float.parseFloat(mframeList.get(i).get("Dy"));
                
                
                customFrameLayouts.get(i).setPoligonPostion(org_Ax*scale,org_Ay*scale, org_Bx*scale,org_By*scale,org_Cx*scale,org_Cy*scale,org_Dx*scale,org_Dy*scale);
			}
				customFrameLayouts.get(i).setLayoutPostion((int) (org_posX * scale), (int) (org_posY * scale),
					(int) (org_width * scale), (int) (org_height * scale), angle);
		
				// The frame id is the list position. selected_frame_id, BitmapCollection frame ids
				// and ImageCompressionAsyncTask all rely on this when they index
				// customFrameLayouts.
				customFrameLayouts.get(i).setFrame_id(i);
			
								
			
			// With dividers, each frame fills the space left between its rule anchors, so dragging
			// a divider resizes its neighbours, and only the bottom and right margins come from
			// the template. Without dividers, the frame gets an absolute scaled size and top-left
			// margin.
			if(checkCondition){
				
				layoutParams = new RelativeLayout.LayoutParams(					
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.addRule(RelativeLayout.ABOVE,Integer.parseInt(mframeList.get(i).get("above")));
	            layoutParams.addRule(RelativeLayout.BELOW,Integer.parseInt(mframeList.get(i).get("below")));
	            layoutParams.addRule(RelativeLayout.LEFT_OF,Integer.parseInt(mframeList.get(i).get("toLeftOf")));
	            layoutParams.addRule(RelativeLayout.RIGHT_OF,Integer.parseInt(mframeList.get(i).get("toRightOf")));
	            
	            
				layoutParams.bottomMargin = (int) (Integer.parseInt(mframeList.get(i).get("bottomMargin")) * scale);
				layoutParams.rightMargin = (int) (Integer.parseInt(mframeList.get(i).get("rightMargin")) * scale);
				
				
			}
			else{
				layoutParams = new RelativeLayout.LayoutParams(
						(int) (org_width * scale), (int) (org_height * scale));
				layoutParams.setMargins(
						(int) (org_posX * scale), (int) (org_posY * scale), 0, 0);
			}


			customFrameLayouts.get(i).setLayoutParams(layoutParams);
			addframeLayout.addView(customFrameLayouts.get(i));

		
		}
		// Reattaches the loaded bitmaps in reverse list order. With 3 bitmaps, frame 0 gets index
		// 2, frame 1 gets index 1 and frame 2 gets index 0; frames beyond the bitmap count stay
		// empty.
		if (arrayList_bitmap.size() > 0) {
			int count = arrayList_bitmap.size();
			for (int j = 0; j < customFrameLayouts.size(); j++) {
				if (count > 0) {
					count--;
					CustomFrameLayouts selected_frame = customFrameLayouts.get(j);
					arrayList_bitmap.get(count).setFrame_id(j);
					selected_frame.setBitmapInCollageView(
							arrayList_bitmap.get(count).getBitmap(),
							selected_frame.getLeft(), selected_frame.getTop());
					selected_frame_id = -1;
					selected_frame.invalidate();
				}
			}
		}
	}

	/**
	 * Example with three images: orderings starts [0,1,2], [0,2,1], ..., so the first call uses
	 * [0,2,1]. Frame 0 keeps bitmap 0, frame 1 gets bitmap 2 and frame 2 gets bitmap 1.
	 */
	public void shuffleImages() {
		// Waits until every picked image has loaded, since the orderings index all of them.
		if (arrayList_bitmap.size() > 1 && arrayList_bitmap.size() == size) {
			// Advances through orderings and wraps to 0 after the last, so repeated taps cycle
			// through every arrangement. Because nextOrdering starts at 1, the first shuffle
			// skips ordering 0, which is the unshuffled identity order.
			int[] values = (int[]) (orderings.get(nextOrdering));
			nextOrdering++;
			if (nextOrdering >= orderings.size())
				nextOrdering = 0;
			for (int i = 0; i < customFrameLayouts.size(); i++) {
				CustomFrameLayouts selected_frame = customFrameLayouts.get(i);
				// values[i] picks which loaded bitmap goes into frame i, so orderings must have been
				// built for the same number of images as there are bitmaps and frames. The
				// bitmap's frame id is updated to match its new frame.
				arrayList_bitmap.get(values[i]).setFrame_id(i);
				selected_frame.setBitmapInCollageView(
						arrayList_bitmap.get(values[i]).getBitmap(),
						selected_frame.getLeft(), selected_frame.getTop());
				// Each refill clears the selection, so the toolbar actions act on nothing until a
				// frame is picked again.
				selected_frame_id = -1;
				selected_frame.invalidate();
			}
		}
	}

	/**
	 * Starts one loading task for each frame that has no image yet, up to the number of picked
	 * images. count indexes the images separately from j: if frame 0 already has an image, frame 1
	 * gets image 0 and frame 2 gets image 1. AsyncTask.execute uses the serial executor by
	 * default, so the tasks finish in the order they were started.
	 */
	public void addPickedPhotos() {
		int count = 0;
		int max_pos = Collage_MainActivity.ImageList.size();
		
		for (int j = 0; j < customFrameLayouts.size(); j++) {
			if (j < max_pos) {
				CustomFrameLayouts frame = customFrameLayouts.get(j);
				if (!frame.isImageAttach()) {
					selected_frame_id = frame.getFrame_id();


					new ImageCompressionAsyncTask(selected_frame_id)
							.execute(Collage_MainActivity.ImageList
									.get(count));

					count++;
				}
			}
		}
	}
	/**
	 * Decodes one image path into a bitmap on a worker thread, then places it on the UI thread.
	 * frame_pos_id is used as an index into customFrameLayouts, so it must be a frame position.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private int frame_pos_id;

		public ImageCompressionAsyncTask(int frame_pos_id) {
			this.frame_pos_id = frame_pos_id;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// compressImage runs off the main thread here; only params[0] is read, so each task
			// handles one path.
			return compressImage(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			BitmapCollection bitmapCollection = new BitmapCollection(result,
					frame_pos_id);
			// The bitmap is recorded with its frame index first so shuffleImages and
			// addFrameInRelativeLayout can redistribute it later.
			arrayList_bitmap.add(bitmapCollection);

			CustomFrameLayouts selected_frame = customFrameLayouts.get(frame_pos_id);
			
			selected_frame.setBitmapInCollageView(
					result, selected_frame.getLeft()
					,	
					selected_frame.getTop());
			selected_frame_id = -1;
		}
	}

	/**
	 * Removes the first bitmap tagged with the selected frame. The break right after remove stops
	 * the for-each loop before it advances over the modified list, which would throw
	 * ConcurrentModificationException.
	 */
	private void removeBitmapFromArrayList() {

		for (BitmapCollection bitmapCollection : arrayList_bitmap) {
			if (bitmapCollection.getFrame_id() == selected_frame_id) {
				arrayList_bitmap.remove(bitmapCollection);
				break;
			}
		}
	}

	/* to show segment tool bar */
	public void showTopBar(int selected_pos_id) {
		// removeTopBar resets selected_frame_id to -1, so the new selection has to be assigned
		// afterwards, as done at the end.
		removeTopBar();
		collageFragment.styleLayout.setVisibility(View.INVISIBLE);
		collageFragment.borderLayout.setVisibility(View.INVISIBLE);
		collageFragment.designLayout.setVisibility(View.INVISIBLE);
		CollageFragment.bg_Layout.setVisibility(View.INVISIBLE);

		collageFragment.frameLayout_top.setVisibility(View.VISIBLE);

		collageFragment.mToolsClose.setVisibility(View.VISIBLE);

		selected_frame_id = selected_pos_id;

	}

	public void removeTopBar() 
	{

		collageFragment.frameLayout_top.setVisibility(View.GONE);
		
		collageFragment.mToolsClose.setVisibility(View.GONE);

		selected_frame_id = -1;
	}

	public void deselectFrames() {
		
		// Clears every frame's tick mark and touch flag, so no frame looks selected.
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			customFrameLayout.hideTick();
			customFrameLayout.isTouch = false;
		}
	}

	public void flipImage() {
		
		// Flips only the frame whose id matches the selection; with -1 nothing changes.
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.flipImage();
			}}
	}

	public void rotateImage() {
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.rotateImage();
			}}
	}

	public void ImageEffectAviary() {
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				// Stops at the first matching frame, since frame ids are unique positions.
				customFrameLayout.getBitmapPath();
					break;
					}
		}
	}

	public void drawForegroundRectangle1() {
		Paint paint;
		Canvas canvas;

		paint = new Paint();
		canvas = new Canvas();

		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		canvas.drawRect(30, 30, 80, 80, paint);

		paint.setStrokeWidth(0);
		paint.setColor(Color.CYAN);
		canvas.drawRect(33, 60, 77, 77, paint);

		paint.setColor(Color.YELLOW);
		canvas.drawRect(33, 33, 77, 60, paint);
		// save and restore limit the 100,100 translation to the drawing of addframeLayout.
		canvas.save();
		canvas.translate(100, 100);
		addframeLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the selected frame from its edited image path. The selection set before the
		// editor opened has to still be in place when the result arrives.
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.setBitmapFromAviaryPath();
			}
		}
	}

	/**
	 * Gives each frame a background drawable whose draw builds an outline inset by progress/2,
	 * optionally strokes it, then clips the canvas to it. Example: progress 2 on a 300x200 frame
	 * gives the rect (1,1,299,199). progress and the loop's frame are captured, while shadow,
	 * border and allowed are read each time it draws.
	 */
	public void applyInnerSpacing(int progress) {
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			Drawable d = new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
				}

				@Override
				public void setAlpha(int alpha) {
				}

				@Override
				public int getOpacity() {
					return 0;
				}

				@Override
				public void draw(Canvas c) {
					Path clipPath = new Path();
					float rad = progress / 2.0F;
					// Quadrilateral frames move a zero-size rect to each corner pulled inward by
					// rad, so each arcTo adds a line to that point; the round-corner pager is
					// hidden for them and shown again for rectangular frames.
					if (customFrameLayout.angle == 1) {
						Log.e("in if f resizechildren2", "here///");
						collageFragment.inner_round_layout_pager.setVisibility(View.GONE);
						RectF rect = new RectF(0F, 0F, 0F, 0F);
						rect.offsetTo(rad + customFrameLayout.Ax, rad
								+ customFrameLayout.Ay);
						clipPath.arcTo(rect, 0F, 0F);
						rect.offsetTo(-rad + customFrameLayout.Bx, rad
								+ customFrameLayout.By);
						clipPath.arcTo(rect, 270F, 180F);
						rect.offsetTo(-rad + customFrameLayout.Cx, -rad
								+ customFrameLayout.Cy);
						clipPath.arcTo(rect, 0F, 90F);
						rect.offsetTo(rad + customFrameLayout.Dx, -rad
								+ customFrameLayout.Dy);
						clipPath.arcTo(rect, 90F, 180F);
						clipPath.close();
						if (allowed) {
							Log.e("in if allwd f resizechildren2", "here///");
							Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
							p.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p.setStyle(Paint.Style.STROKE);
							p.setStrokeWidth(border);
							c.drawPath(clipPath, p);
						}
					} else {
						if (collageFragment.inner_round_layout_pager
								.getVisibility() == View.GONE)
							collageFragment.inner_round_layout_pager.setVisibility(View.VISIBLE);
						Log.e("in else f resizechildren2", "here///");
						int w = customFrameLayout.getWidth();
						int h = customFrameLayout.getHeight();
						RectF rect = new RectF(rad, rad, w - rad, h - rad);
						clipPath.addRoundRect(rect, 0, 0, Path.Direction.CW);
						if (allowed) {
							Log.e("in else allwd f resizechildren2", "here///");
							Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
							p.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p.setStyle(Paint.Style.STROKE);
							p.setStrokeWidth(border);
							c.drawPath(clipPath, p);
						}
					}
					c.clipPath(clipPath);
				}
			};
			customFrameLayout.setBackgroundDrawable(d);
		}
	}

	/**
	 * Clips each frame to a rectangle inset by progress/2 with corner radius progress. Example:
	 * progress 20 gives the rect (10,10,w-10,h-10) with 20 px corners. Only width and height are
	 * used, so quadrilateral frames are rounded as rectangles too; invalidate forces the redraw.
	 */
	public void applyRoundCorners(int progress) {
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			Drawable d = new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
				}

				@Override
				public void setAlpha(int alpha) {
				}

				@Override
				public int getOpacity() {
					return 0;
				}

				@Override
				public void draw(Canvas c) {

					Path clipPath = new Path();
					float rad = progress;

					float rad1 = rad / 2;
					int w = customFrameLayout.getWidth();
					int h = customFrameLayout.getHeight();

					RectF rect1 = new RectF(rad1, rad1, w - rad1, h - rad1);
					clipPath.addRoundRect(rect1, rad, rad, Path.Direction.CW);

					if (allowed) {
						Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
						p1.setShadowLayer(shadow, 0, 0, Color.BLACK);
						p1.setStyle(Paint.Style.STROKE);

						p1.setStrokeWidth(border);
						c.drawPath(clipPath, p1);
					}

					c.clipPath(clipPath);
				}
			};
			customFrameLayout.setBackgroundDrawable(d);
			customFrameLayout.invalidate();

		}

	}

	/**
	 * progress 0 turns off the outline stroke in every drawable that checks allowed. The same
	 * value sets the inset (progress/2), the corner radius and the stroke width: progress 8 insets
	 * by 4, rounds corners by 8 and strokes 8 px wide.
	 */
	public void border(int progress) {
		
		if (progress == 0) {
			allowed = false;
		} else {
			allowed = true;
		}
		
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			// The SEEKBAR_INNER drawable also handles quadrilateral frames through their corner
			// points; the other branch always draws a rounded rectangle.
			if (selectedSeekBar == SEEKBAR_INNER) {
				Drawable d = new Drawable() {
					@Override
					public void setColorFilter(ColorFilter cf) {
					}

					@Override
					public void setAlpha(int alpha) {
					}

					@Override
					public int getOpacity() {
						return 0;
					}

					@Override
					public void draw(Canvas c) {
						Path clipPath = new Path();
						float rad = progress;

						Log.e("on border if chngd...", "here/////");
						float rad1 = rad / 2;
						if (customFrameLayout.angle == 1) {
							collageFragment.inner_round_layout_pager.setVisibility(View.GONE);

							RectF rect = new RectF(0F, 0F, 0F, 0F);
							rect.offsetTo(rad1 + customFrameLayout.Ax, rad1
									+ customFrameLayout.Ay);
							clipPath.arcTo(rect, 0F, 0F);
							rect.offsetTo(-rad1 + customFrameLayout.Bx, rad1
									+ customFrameLayout.By);
							clipPath.arcTo(rect, 270F, 90F);
							rect.offsetTo(-rad1 + customFrameLayout.Cx, -rad1
									+ customFrameLayout.Cy);
							clipPath.arcTo(rect, 0F, 90F);
							rect.offsetTo(rad1 + customFrameLayout.Dx, -rad1
									+ customFrameLayout.Dy);
							clipPath.arcTo(rect, 90F, 180F);
							clipPath.close();

							Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
							// border is written only when this drawable draws, so drawables that
							// read border later see the new width only after one of these has been
							// drawn.
							border = progress;
							p.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p.setStyle(Paint.Style.STROKE);
							p.setStrokeWidth(border);
							c.drawPath(clipPath, p);
						} else {
							if (collageFragment.inner_round_layout_pager
									.getVisibility() == View.GONE)
								collageFragment.inner_round_layout_pager.setVisibility(View.VISIBLE);
							Log.e("on border else chngd...", "here/////");
							int w = customFrameLayout.getWidth();
							int h = customFrameLayout.getHeight();

							RectF rect1 = new RectF(rad1, rad1, w - rad1, h
									- rad1);
							clipPath.addRoundRect(rect1, rad, rad,
									Path.Direction.CW);

							Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
							border = progress;
							p1.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p1.setStyle(Paint.Style.STROKE);

							p1.setStrokeWidth(border);
							c.drawPath(clipPath, p1);
						}
						c.clipPath(clipPath);
					}
				};
				customFrameLayout.setBackgroundDrawable(d);
			} else {
				Drawable d = new Drawable() {
					@Override
					public void setColorFilter(ColorFilter cf) {
					}

					@Override
					public void setAlpha(int alpha) {
					}

					@Override
					public int getOpacity() {
						return 0;
					}

					@Override
					public void draw(Canvas c) {
						Path clipPath = new Path();
						float rad = progress;

						float rad1 = rad / 2;
						int w = customFrameLayout.getWidth();
						int h = customFrameLayout.getHeight();

						RectF rect1 = new RectF(rad1, rad1, w - rad1, h - rad1);
						clipPath.addRoundRect(rect1, rad, rad, Path.Direction.CW);

						Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
						border = progress;
						p1.setShadowLayer(shadow, 0, 0, Color.BLACK);
						p1.setStyle(Paint.Style.STROKE);

						p1.setStrokeWidth(border);
						c.drawPath(clipPath, p1);

						c.clipPath(clipPath);
					}
				};

				customFrameLayout.setBackgroundDrawable(d);
				customFrameLayout.invalidate();
			}
		}
	}

	/**
	 * Same outlines as border, except progress is written into shadow and used as the shadow
	 * radius, while the stroke keeps the current border width.
	 */
	public void inner(int progress) {
		Log.e("in  innr skbr", "here///");
		if (progress == 0) {
			allowed = false;
		} else {
			allowed = true;
		}
		for (CustomFrameLayouts customFrameLayout : customFrameLayouts) {
			if (selectedSeekBar == SEEKBAR_INNER) {
				Drawable d = new Drawable() {
					@Override
					public void setColorFilter(ColorFilter cf) {
					}

					@Override
					public void setAlpha(int alpha) {
					}

					@Override
					public int getOpacity() {
						return 0;
					}

					@Override
					public void draw(Canvas c) {
						Path clipPath = new Path();
						float rad = progress;

						Log.e("in drwif f innr skbr", "here///");
						float rad1 = rad / 2;
						if (customFrameLayout.angle == 1) {
							collageFragment.inner_round_layout_pager.setVisibility(View.GONE);
							RectF rect = new RectF(0F, 0F, 0F, 0F);
							rect.offsetTo(rad1 + customFrameLayout.Ax, rad1
									+ customFrameLayout.Ay);
							clipPath.arcTo(rect, 0F, 0F);
							rect.offsetTo(-rad1 + customFrameLayout.Bx, rad1
									+ customFrameLayout.By);
							clipPath.arcTo(rect, 270F, 90F);
							rect.offsetTo(-rad1 + customFrameLayout.Cx, -rad1
									+ customFrameLayout.Cy);
							clipPath.arcTo(rect, 0F, 90F);
							rect.offsetTo(rad1 + customFrameLayout.Dx, -rad1
									+ customFrameLayout.Dy);
							clipPath.arcTo(rect, 90F, 180F);
							clipPath.close();

							Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
							// shadow is updated at draw time, as border is in border().
							shadow = progress;
							p.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p.setStyle(Paint.Style.STROKE);
							p.setStrokeWidth(border);
							c.drawPath(clipPath, p);
						} else {
							if (collageFragment.inner_round_layout_pager
									.getVisibility() == View.GONE)
								collageFragment.inner_round_layout_pager.setVisibility(View.VISIBLE);
							int w = customFrameLayout.getWidth();
							int h = customFrameLayout.getHeight();

							RectF rect1 = new RectF(rad1, rad1, w - rad1, h
									- rad1);
							clipPath.addRoundRect(rect1, rad, rad,
									Path.Direction.CW);
							Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
							shadow = progress;
							p1.setShadowLayer(shadow, 0, 0, Color.BLACK);
							p1.setStyle(Paint.Style.STROKE);
							p1.setStrokeWidth(border);
							c.drawPath(clipPath, p1);
						}
						c.clipPath(clipPath);
					}
				};
				customFrameLayout.setBackgroundDrawable(d);
			} else {
				Drawable d = new Drawable() {
					@Override
					public void setColorFilter(ColorFilter cf) {
					}

					@Override
					public void setAlpha(int alpha) {
					}

					@Override
					public int getOpacity() {
						return 0;
					}

					@Override
					public void draw(Canvas c) {
						Log.e("in else f innr skbr", "here///");
						Path clipPath = new Path();
						float rad = progress;

						float rad1 = rad / 2;
						int w = customFrameLayout.getWidth();
						int h = customFrameLayout.getHeight();

						RectF rect1 = new RectF(rad1, rad1, w - rad1, h - rad1);
						clipPath.addRoundRect(rect1, rad, rad, Path.Direction.CW);

						Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
						shadow = progress;
						p1.setShadowLayer(shadow, 0, 0, Color.BLACK);
						p1.setStyle(Paint.Style.STROKE);

						p1.setStrokeWidth(border);
						c.drawPath(clipPath, p1);

						c.clipPath(clipPath);
					}
				};

				customFrameLayout.setBackgroundDrawable(d);
				customFrameLayout.invalidate();
			}
		}
	}

	/**
	 * Closes the first open panel flag in the order text, background, design, frame list and
	 * returns false. It returns true only when none is open, meaning the caller should handle the
	 * back press itself.
	 */
	public boolean onBackPress() {
		boolean isBackPress = false;
		if (isText_layout_visible) {
			isText_layout_visible = false;

		} else if (isBG_layout_visible) {
			isBG_layout_visible = false;

		} else if (isDesignVisible) {
			isDesignVisible = false;

		} else if (isFrameList_visible) {
			isFrameList_visible = false;

		} else {
			isBackPress = true;

		}
		return isBackPress;
	}

	/**
	 * Sets the background on baseLayout, which sits behind the frame container.
	 */
	public void setBackground(BitmapDrawable bitmapDrawable) {
		baseLayout.setBackgroundDrawable(bitmapDrawable);
	}

	public void setBackgroundColor(int color) {
		baseLayout.setBackgroundColor(color);
	}

	// Save function: hides the dividers
	public void save() {

		// INVISIBLE keeps the dividers in the layout, so frames anchored to them by relative rules
		// keep their positions and sizes.
		for(int i=0;i<dividerImageList.size();i++){
			dividerImageList.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Highest top margin divider dividerIndex may be dragged to: 600 design units scaled to the
	 * display, minus the top margins of the dividers listed in its "maxDividerMargin" entry. Those
	 * entries are 1-based divider numbers separated by commas, and values other than 1 to 4 are
	 * ignored. Example: displayWidth 1080 gives maxTop 925; with "1" and divider 0 at top 300 the
	 * limit is 625.
	 */
	public int calculateMarginVertical(int dividerIndex){
		int usedMargin;
		RelativeLayout.LayoutParams layoutParams;
		
		int maxTop = 600 * displayWidth / 700;
		String[] maxDividerMargin = mframeDividerList.get(dividerIndex).get("maxDividerMargin").split(",");
		usedMargin= 0;
		for(int i=0; i<maxDividerMargin.length;i++){
			switch(maxDividerMargin[i]){
			case "1":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(0)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.topMargin;
				break;
			case "2":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(1)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.topMargin;
				break;
			case "3":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(2)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.topMargin;
				break;
				
			case "4":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(3)
						.getLayoutParams();
				usedMargin = usedMargin +layoutParams.topMargin ;
				break;
			}
		}
		return maxTop - usedMargin;
	}
	
	/**
	 * Horizontal counterpart of calculateMarginVertical, with a 570-unit base and left margins. At
	 * displayWidth 1080, maxLeft is 570*1080/700 = 879; a listed divider at left 400 leaves 479.
	 */
	public int calculateMarginHorizontal(int dividerIndex){
		
		
		RelativeLayout.LayoutParams layoutParams;
		int maxLeft = 570 * displayWidth / 700;
		int usedMargin;
		usedMargin= 0;
		String[] maxDividerMargin = mframeDividerList.get(dividerIndex).get("maxDividerMargin").split(",");
		for(int i=0; i<maxDividerMargin.length;i++){
			switch(maxDividerMargin[i]){
			case "1":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(0)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.leftMargin;
				break;
			case "2":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(1)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.leftMargin;
				break;
			case "3":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(2)
						.getLayoutParams();
				usedMargin = usedMargin + layoutParams.leftMargin;
				break;
				
			case "4":
				layoutParams = (RelativeLayout.LayoutParams) dividerImageList.get(3)
						.getLayoutParams();
				usedMargin = usedMargin +layoutParams.leftMargin ;
				break;
			}
		}
		return maxLeft - usedMargin;
	}
	
	/**
	 * pos indexes the filtered template lists built in onCreateView. The new frames start without
	 * a background, so the stored scale and inner spacing are applied again, and the rounding when
	 * the round slider was the last one moved.
	 */
	public void onClickStyle(int pos) {
		// Both lists are indexed by the same pos because onCreateView filled them in parallel; an
		// out-of-range pos throws.
		mframeList = mframes.get(pos);
		mframeDividerList = mframesDivider.get(pos);
		addFrameInRelativeLayout();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// This uses the static scale set to 0.95 in onCreateView, not the displayWidth/700
			// factor used inside addFrameInRelativeLayout.
			addframeLayout.setScaleX(scale);
			addframeLayout.setScaleY(scale);
			applyInnerSpacing(innerSpacing);
			if (selectedSeekBar == SEEKBAR_ROUND) {
				applyRoundCorners(roundProgress);
			}
		}
	}
}
