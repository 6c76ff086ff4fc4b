/*
 * Shows a steam picture that a finger clears away. The first draw after sizing or setPicture
 * stamps the picture src onto a transparent, view-sized layer, emptyBitmap. Each later draw cuts
 * the current gesture's path out of that layer with steamErasePaint, paints a faint gray trail
 * through the latest touch points, and then shows the layer. onSizeChanged must run before
 * setPicture or any drawing, since it creates the layer, its canvas and the paints. pathArray is
 * static, so all instances share one trail buffer.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;

public class SteamView extends ImageView {

    Bitmap emptyBitmap;
    Canvas steamCanvas;
    Bitmap steamBitmap;
    Paint steamPaint = new Paint();
    public Paint mPaint = new Paint();
    public Paint steamErasePaint = new Paint();
    Path erasePath = new Path();
    /**
     * True until onDraw has stamped src onto the layer; setPicture sets it again so the new
     * picture is stamped on the next draw.
     */
    boolean first = true;

    /**
     * Latest touch points of the current gesture, at most 15, oldest first; emptied when the
     * finger lifts.
     */
    public static ArrayList<PointF> pathArray = new ArrayList<>();
    PointF point = new PointF();
    int flagPos;

    /**
     * Decoded when the view is built; onSizeChanged and setPicture later rescale or replace it to
     * the view size.
     */
    Bitmap src = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.steam_01m));

    public SteamView(Context context) {
        super(context);
    }

    public SteamView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Replaces both steam images with bmp1 and bmp2 scaled to the current layer size and restarts
     * from a blank layer, so earlier wiping is lost and the next onDraw stamps bmp2. onSizeChanged
     * must have run first, as this reads the existing bitmaps' sizes.
     */
    public void setPicture(Bitmap bmp1, Bitmap bmp2){
        steamBitmap.eraseColor(Color.TRANSPARENT);
        steamBitmap = Bitmap.createScaledBitmap(bmp1, steamBitmap.getWidth(),steamBitmap.getHeight(), true);

        src.eraseColor(Color.TRANSPARENT);
        src = Bitmap.createScaledBitmap(bmp2, steamBitmap.getWidth(),steamBitmap.getHeight(), true);

        first = true;
        erasePath.reset();

        emptyBitmap.eraseColor(Color.TRANSPARENT);
        emptyBitmap = Bitmap.createScaledBitmap(emptyBitmap, steamBitmap.getWidth(),steamBitmap.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        steamCanvas = new Canvas(emptyBitmap);

        invalidate();
    }

    /**
     * Sets steamErasePaint to paint steamBitmap through a shader in SRC mode at alpha 180.
     * brushSetup sets CLEAR on the same paint, so whichever of the two ran last decides whether
     * strokes paint steamBitmap or clear the layer.
     */
    public void eraserSetup() {
        steamErasePaint.setShader(new BitmapShader(steamBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        steamErasePaint.setAntiAlias(true);
        steamErasePaint.setAlpha(180);
        steamErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void brushSetup(){

        steamErasePaint.setStyle(Paint.Style.STROKE);
        steamErasePaint.setStrokeWidth(15f);
        steamErasePaint.setAntiAlias(true);
        steamErasePaint.setStrokeCap(Paint.Cap.ROUND);
        steamErasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes the 15 pixel stroke transparent, cutting the path out of the layer.
        steamErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        steamErasePaint.setColor(Color.BLACK);


        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(13f);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The trail is gray at alpha 75 and 2 pixels narrower than the erase stroke.
        mPaint.setColor(Color.argb(75,170,170,170));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        emptyBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        steamBitmap = Bitmap.createScaledBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.steam_02)), w, h, true);
        src = Bitmap.createScaledBitmap(src, w, h, true);
        steamCanvas = new Canvas(emptyBitmap);

        steamPaint = new Paint();
        steamPaint.setAlpha(180);
        // SRC_OUT keeps the source only where the destination is transparent; the layer is blank
        // at the first stamp, so src lands whole, with its alpha scaled by 180 of 255.
        steamPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        steamPaint.setAntiAlias(true);

        brushSetup();
    }

    float currentX;
    float currentY;
    private Path checkPath;
    @Override
    public boolean onTouchEvent(MotionEvent touchevent){
        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                erasePath.reset();
                erasePath = new Path();
                erasePath.moveTo(touchevent.getX(), touchevent.getY());
                currentX = touchevent.getX();
                currentY = touchevent.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (ZoomView.steamViewCheck) {

                    // Keep only the latest 15 touch points, dropping the oldest
                    if (pathArray.size() >= 15) {
                        // Shifts every point one slot toward the front, e.g. with 15 points slot 0
                        // gets old slot 1 and slot 14 gets the new point, so the size stays 15.
                        for (int j = 0; j < pathArray.size() - 1; j++) {
                            pathArray.set(j, pathArray.get(j + 1));
                        }
                        pathArray.set(pathArray.size()-1,new PointF(touchevent.getX(), touchevent.getY()));
                    }else {
                        pathArray.add(new PointF(touchevent.getX(), touchevent.getY()));
                    }
                    Log.e("abcd", "Size:" + pathArray.size());

                    erasePath.quadTo(currentX,currentY,touchevent.getX(), touchevent.getY());
                    currentX=touchevent.getX();
                    currentY=touchevent.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
                pathArray.clear();
                break;
        }

        invalidate();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {

        if(!first) {
            steamCanvas.save();
            steamCanvas.drawPath(erasePath, steamErasePaint);
            checkPath = new Path();
            // Joins the buffered points from oldest to newest; with no points the path is empty
            // and nothing is drawn.
            for (int i = 0; i < pathArray.size(); i++) {
                if (i == 0) {
                    checkPath.moveTo(pathArray.get(0).x, pathArray.get(0).y);
                }
                checkPath.lineTo(pathArray.get(i).x, pathArray.get(i).y);
            }
            steamCanvas.drawPath(checkPath, mPaint);
            steamCanvas.restore();
        }else {

            steamCanvas.drawBitmap(Bitmap.createScaledBitmap(src, steamBitmap.getWidth(),steamBitmap.getHeight(), true), getMatrix(), steamPaint);
            first=false;
        }
        // The layer is shown through the view's own transform; super.onDraw is not called, so the
        // ImageView's own image is not drawn.
        canvas.drawBitmap(emptyBitmap,getMatrix(), null);
    }

}
