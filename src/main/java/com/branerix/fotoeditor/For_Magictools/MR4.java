/*
 * Builds a stacked mirror effect with the reflection underneath. A band half as tall as the source
 * bitmap goes into the top pane, and its vertical flip goes into the bottom pane. The constructor
 * stacks both panes in the given RelativeLayout, centres the band and attaches a touch listener to
 * that layout. Vertical drags move the band between row 0 and half the height and redraw both
 * panes. Every field except ctx is static, so right_onTouch and Update use whatever the latest
 * constructor stored.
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

public class MR4 extends View {

	/**
	 * bmp is the source picture; cropBmp is the half-height band shown unflipped in the top pane.
	 */
	static Bitmap bmp,cropBmp;
	Context ctx;
	/**
	 * limit keeps the band's bottom inside the bitmap. prev is the previous touch y, with 0
	 * meaning the gesture has no anchor yet.
	 */
	static int limit=0,prev=0;
	static RelativeLayout rl;
	static ImageView right;
	/**
	 * First row of the band.
	 */
	static int incr=0;
	static ImageView left;
	public MR4(Bitmap bmp,Context ctx,RelativeLayout rl) {
		super(ctx);
		this.bmp=bmp;
		this.ctx=ctx;
		addLinearLayout(rl);
		limit=bmp.getHeight()/2;
		// Must be set before right_onTouch, which reads only the static rl.
		this.rl=rl;
		incr=bmp.getHeight()/4;
			   
		// For a 900-pixel-tall bitmap, limit is 450 and incr 225, so the band spans rows 225 to
		// 674.
		cropBmp=Bitmap.createBitmap(bmp,0, ((bmp.getHeight()/4)),  bmp.getWidth()*1, bmp.getHeight()/2, null, false);
		left.setImageBitmap(cropBmp);
		Matrix matrix = new Matrix();
		// The x flip then 180-degree turn together flip the band top to bottom for the lower pane.
		matrix.preScale(-1.0f, 1.0f);
		matrix.postRotate(180);
		Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
		right.setImageBitmap(mirrored);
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
						int now=(int) event.getY();
						// Moving the finger down makes diff negative and raises the band: y 300 to
						// 320 subtracts 20 from incr.
						int diff=prev-now;
						incr+=diff;
						if(incr<0){
							incr=0;
						}
						if(incr>limit){
							incr=limit;
						}
					}
					
					// Updated every move, so only the second and later moves of a gesture shift
					// the band.
					prev =(int) event.getY();
					
				try {
					
					cropBmp=Bitmap.createBitmap(bmp, 0, (incr),  bmp.getWidth()*1, bmp.getHeight()/2, null, false);
					left.setImageBitmap(cropBmp);
					Matrix matrix = new Matrix();
					matrix.preScale(-1.0f, 1.0f);
					matrix.postRotate(180);
					Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
					right.setImageBitmap(mirrored);	
					left.invalidate();
					right.invalidate();
					System.gc();
				} catch (Exception e) {
				}
					
					break;
				case MotionEvent.ACTION_UP:
					// Forgetting the anchor stops the next drag from jumping by the gap since the
					// last lift.
					prev=0;
					break;
				}
				
				// Consuming ACTION_DOWN too keeps the later move and up events arriving here.
				return true;
			}
		});	
	}

	
	/**
	 * Swaps the source and re-renders at the current offset. Any exception during the crop or flip
	 * is ignored.
	 */
	public static void Update(Bitmap bmp1) {
		
		bmp=bmp1;
		try {
			
			cropBmp=Bitmap.createBitmap(bmp,0,(incr),  bmp.getWidth()*1, bmp.getHeight()/2, null, false);
			left.setImageBitmap(cropBmp);
			Matrix matrix = new Matrix();
			matrix.preScale(-1.0f, 1.0f);
			matrix.postRotate(180);
			Bitmap mirrored =Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, false);
			right.setImageBitmap(mirrored);	
			left.invalidate();
			right.invalidate();
			System.gc();
		} catch (Exception e) {
		}
	}
	/**
	 * The vertical layout with equal weights gives each pane half the height. left is added first,
	 * so the unflipped band sits on top.
	 */
	private void addLinearLayout(RelativeLayout rl) {
		LinearLayout ll =new LinearLayout(ctx);
		
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ll.setOrientation(LinearLayout.VERTICAL);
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
