/*
 * Draws the editable top layer of the pixellate tool: an off-screen bitmap that starts as a copy
 * of mainBitmap and is changed by touch strokes. onTouchEvent builds a stroke path and a short
 * trail of recent points, and onDraw paints the path with mainErasePaint and the trail with mPaint
 * into that bitmap before showing it. The stroke's effect depends on whether brushSetup or
 * eraserSetup last configured mainErasePaint. onSizeChanged has to run before the first onDraw,
 * because it creates the bitmap and canvas.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class PixellateImageView extends ImageView {
	/**
	 * Base image for the layer and the eraser's shader; it is set by the (Context, Bitmap)
	 * constructor or by direct assignment.
	 */
	public Bitmap mainBitmap;
	public Paint mPaint = new Paint();
	public Paint mainErasePaint = new Paint();
	Paint basePaint = new Paint();
	float currentX=0;
	float currentY=0;
	/**
	 * Holds the layer's pixels; strokes accumulate here from one draw to the next.
	 */
	public Bitmap emptyBitmap;
	Canvas mainDrawCanvas;
	Path erasePath = new Path(), effectPath = new Path();
	private Path checkPath;
	/**
	 * While true, the next onDraw paints mainBitmap as the base instead of drawing strokes.
	 */
	public boolean first = true;
	public PixellateImageView(Context context) {
		super(context);

	}
	/**
	 * Static, so every instance shares one trail; it holds at most 15 points and is cleared when
	 * the finger lifts.
	 */
	public static ArrayList<PointF> pathArray = new ArrayList<PointF>();
	public PixellateImageView(Context context, Bitmap copybmp) {
		super(context);
		mainBitmap=copybmp.copy(Bitmap.Config.ARGB_8888, true);
		
		
	}

	public PixellateImageView(Context context, AttributeSet attrs) {
		 super(context, attrs);
	        
	}
	public void eraserSetup() {
		// Painting with mainBitmap in SRC mode puts the base pixels back over whatever a brush
		// cleared; stroke style and width come from the last brushSetup or size-bar change.
		mainErasePaint.setShader(new BitmapShader(mainBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		mainErasePaint.setAntiAlias(true);
		mainErasePaint.setXfermode(new PorterDuffXfermode(
 				PorterDuff.Mode.SRC));
	}
	public void brushSetup() {
		mainErasePaint.setStyle(Paint.Style.STROKE);
		mainErasePaint.setStrokeWidth(25);
		mainErasePaint.setAntiAlias(true);
		mainErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mainErasePaint.setStrokeJoin(Paint.Join.ROUND);
		// CLEAR makes stroked pixels transparent, so the view beneath shows through, and the
		// colour has no effect in this mode.
		mainErasePaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		mainErasePaint.setColor(Color.BLACK);
		
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(23);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		// Translucent grey, used for the trail of recent points.
		mPaint.setColor(Color.argb(75,170, 170, 170));
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("abcd", "onSizeChange");
		// The canvas is recreated whenever the size changes, so earlier strokes are lost, the next
		// draw copies the base image again and both paints go back to their defaults.
		emptyBitmap= Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		mainDrawCanvas= new Canvas(emptyBitmap);
		first = true;
		basePaint = new Paint();
		brushSetup();
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			erasePath.reset();
            effectPath.reset();
            // Fresh paths per gesture, so onDraw redraws only this stroke from now on.
            erasePath = new Path();
            effectPath = new Path();
            erasePath.moveTo(e.getX(),	e.getY());
            effectPath.moveTo(e.getX(),	e.getY());
            currentX=e.getX();
            currentY=e.getY();
			break;
		case MotionEvent.ACTION_UP:
			// With the trail emptied, the next onDraw draws the stroke alone, which paints over
			// the last grey trail.
			pathArray.clear();
			break;
		case MotionEvent.ACTION_MOVE:
        	
			// Moves extend the stroke only while ZoomView.pixelateCheck is set.
			if(ZoomView.pixelateCheck  ){
				// keep only the latest 15 touch points for the trail
				if (pathArray.size() >= 15)
	    			   {
	    			    // Shifts the points left by one and overwrites the last slot, so the size
	    			    // stays 15: p0..p14 plus q becomes p1..p14, q.
	    			    for(int i=0; i<pathArray.size()-1; i++)
	    			    {
	                   pathArray.set(i, pathArray.get(i+1));
	    			    }
	    			   pathArray.set(pathArray.size()-1, new PointF(e.getX(),e.getY()));
	    			   
	    			   }
	    			   else
	    			   {
	    			    pathArray.add(new PointF(e.getX(), e.getY()));
	    			   }
	    	   // The control point is the previous point, which makes each quad a straight segment
	    	   // from that point to the new one.
	    	   erasePath.quadTo(currentX, currentY, e.getX(), e.getY());
               effectPath.quadTo(currentX, currentY, e.getX(), e.getY());
               currentX = e.getX();
               currentY = e.getY();
		}
			break;
		default:
			break;
		}
		// Every event redraws, and returning true keeps the rest of the gesture coming to this
		// view.
		invalidate();
		return true;

	}

	@Override
	@SuppressLint("NewApi")
	protected void onDraw(Canvas canvas) {

		if (!first) {
			mainDrawCanvas.save();
			 // The whole stroke since ACTION_DOWN is redrawn each frame; it is 2 pixels wider than
			 // the trail, so it covers the grey trail of the previous frame and only the latest
			 // trail stays visible.
			 mainDrawCanvas.drawPath(erasePath, mainErasePaint);
			 checkPath = new Path();

			 for(int i=0; i<pathArray.size(); i++)
			   {
			     if (i == 0){
			      checkPath.moveTo(pathArray.get(0).x, pathArray.get(0).y);
			     }   

			     checkPath.lineTo(pathArray.get(i).x, pathArray.get(i).y);

			   }
			 mainDrawCanvas.drawPath(checkPath, mPaint);
			  mainDrawCanvas.restore();
			
		} else {
			// No touch stroke is drawn on this pass; only the base image is copied in.
			mainDrawCanvas.drawBitmap(mainBitmap, getImageMatrix(), basePaint);
			
			first = false;
		}
		
		canvas.drawBitmap(emptyBitmap, getImageMatrix(), null);

	}
	

}
