/*
 * Builds a side-by-side mirror effect with the reflection on the left. A window half as wide as
 * the source bitmap goes into the right pane, and its horizontal flip goes into the left pane. The
 * constructor lays out the two panes in the given RelativeLayout, centres the window and hooks a
 * touch listener onto that layout. Horizontal drags slide the window between 0 and half the width
 * and redraw both panes. Every field except ctx is static, so right_onTouch and Update use
 * whatever the latest constructor stored.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MR2 extends View {

	/**
	 * bmp holds the whole source; cropBmp holds the half-width slice shown unflipped in the right
	 * pane.
	 */
	static Bitmap bmp,cropBmp;
	Context ctx;
	/**
	 * limit caps the crop offset at half the width, so the slice always fits. prev is the last
	 * touch x, where 0 marks the start of a gesture.
	 */
	static int limit=0,prev=0;
	static RelativeLayout rl;
	static ImageView  right;
	/**
	 * Column where the crop slice begins.
	 */
	static int incr=0;
	static ImageView left;
	public MR2(Bitmap bmp,Context ctx,RelativeLayout rl) {
		super(ctx);
		this.bmp=bmp;
		this.ctx=ctx;
		// Assigned before right_onTouch runs, since that method reads only the static rl.
		this.rl=rl;
		addLinearLayout(rl);
		limit=bmp.getWidth()/2;
		
		incr=bmp.getWidth()/4;
			   
		// For a 1000-pixel-wide bitmap, limit is 500 and incr 250, so the slice spans columns 250
		// to 749.
		cropBmp=Bitmap.createBitmap(bmp, ((bmp.getWidth()/4)), 0, bmp.getWidth()*1/2, bmp.getHeight(), null, false);
		right.setImageBitmap(cropBmp);
		Matrix matrix = new Matrix();
		// Negative x scale mirrors the slice about its vertical axis for the left pane.
		matrix.preScale(-1.0f, 1.0f);
		Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
		left.setImageBitmap(mirrored);
		left.invalidate();
		right.invalidate();
		right_onTouch();
	}
	
	public static void right_onTouch(){
		rl.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					
					// dragging shifts the cropped half, clamped to [0, limit]
					if(prev!=0){
						int now=(int) event.getX();
						// Finger moving right makes diff negative and moves the slice left: from x
						// 400 to 430, incr drops by 30.
						int diff=prev-now;
						incr+=diff;
						if(incr<0){
							incr=0;
						}
						if(incr>limit){
							incr=limit;
						}
					}
					
					// Updated on every move, so a gesture's first move just anchors and leaves
					// incr alone.
					prev =(int) event.getX();
					
				try {
					
					cropBmp=Bitmap.createBitmap(bmp, (incr), 0, bmp.getWidth()*1/2, bmp.getHeight(), null, false);
					right.setImageBitmap(cropBmp);
					Matrix matrix = new Matrix();
					matrix.preScale(-1.0f, 1.0f);
					Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
					left.setImageBitmap(mirrored);	
					left.invalidate();
					right.invalidate();
					System.gc();
				} catch (Exception e) {
				}
					
					break;
				case MotionEvent.ACTION_UP:
					// Forgetting the anchor keeps the next drag from counting the gap since the
					// previous finger-up.
					prev=0;
					break;
				}
				
				// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
				// routed here.
				return true;
			}
		});	
	}

	
	/**
	 * Replaces the source and re-renders at the existing offset. A failure anywhere in the crop or
	 * flip is swallowed.
	 */
	public static void Update(Bitmap bmp1) {
		
		bmp=bmp1;
		try {
			
			cropBmp=Bitmap.createBitmap(bmp, (incr), 0, bmp.getWidth()*1/2, bmp.getHeight(), null, false);
			right.setImageBitmap(cropBmp);
			Matrix matrix = new Matrix();
			matrix.preScale(-1.0f, 1.0f);
			Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
			left.setImageBitmap(mirrored);	
			left.invalidate();
			right.invalidate();
			System.gc();
		} catch (Exception e) {
		}
	}
	/**
	 * Each ImageView gets weight 1 of a total of 2, so they share the row equally. left is added
	 * first and takes the left side, where the mirrored slice appears.
	 */
	private void addLinearLayout(RelativeLayout rl) {
		LinearLayout ll =new LinearLayout(ctx);
		
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		ll.setWeightSum(2);
		ll.setLayoutParams(lp);
		
	
		right =new ImageView(ctx);
		LinearLayout.LayoutParams lpimgVw =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
		right.setScaleType(ScaleType.FIT_XY);
		left =new ImageView(ctx);
		left.setScaleType(ScaleType.FIT_XY);
		right.setLayoutParams(lpimgVw);
		left.setLayoutParams(lpimgVw);
		
		ll.addView(left);
		ll.addView(right);
		rl.addView(ll);
	}

}
