/*
 * Paints a glittering brush stroke on a transparent, view-sized layer. Each finger move stamps
 * sparkle bitmaps along and around the moved segment and draws a glowing line under them, or, when
 * clear is set, wipes the layer along the segment instead. The sparkle images start as three gray
 * drawables whose pixels onSizeChanged caches. sparklesImageInit(r, g, b) tints copies of them
 * into the static effectiveSparks, and the static sparklesImageInit() scales and rotates those
 * into the nine static sparkles. The touch code reads sparkles, mScreenPaint, drawPaint and
 * paintBlur without null checks, so before the first stroke the view must be sized, both init
 * methods run in that order, and setPaint then setPaintColor called. The sparkle arrays are
 * static, so every instance draws with whatever the latest init built.
 */
package com.branerix.fotoeditor.For_Magictools;

import Effects.Effects_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

import java.util.Arrays;
import java.util.Random;

public class SparkleDrawingView extends ImageView {
    /**
     * Mutable layer that holds everything painted so far; paintCanvas draws into it and onDraw
     * shows it. A new blank layer replaces it whenever the view changes size.
     */
    Bitmap paintBitmap;
    Paint mScreenPaint;
    Canvas paintCanvas;
    Paint paintBlur;
    /**
     * Line paint used while clear is true; eraserSetup gives it CLEAR mode, so its strokes make
     * the layer transparent again instead of painting over it.
     */
    public Paint erasePaint = new Paint();
    /**
     * Switches move events from painting sparkles to erasing.
     */
    public boolean clear = false;

    /**
     * End of the previous move, or the down point, used as the start of the next segment.
     */
    float lastX;
    float lastY;
    float newX;
    float newY;

    static Matrix sprkMat1;
    static Matrix sprkMat2;
    static Matrix sprkMat3;
    static Matrix sprkMat4;
    static Matrix sprkMat5;
    static Matrix sprkMat6;
    static Matrix sprkMat7;
    static Matrix sprkMat8;
    static Matrix sprkMat9;

    /**
     * Nine sparkles made from three tinted sources, each at three rotations; the static
     * sparklesImageInit rebuilds them all together.
     */
    static Bitmap spark1, spark2, spark3, spark4, spark5, spark6, spark7, spark8, spark9;

    static Bitmap[] sparkles;

    float touchX;
    float touchY;
    int Randomnumber;
    int Randomnumber0;
    int Randomnumber1;
    int Randomnumber2;
    int Randomnumber3;
    int Randomnumber4;
    int Randomnumber5;
    int Randomnumber6;
    int Randomnumber7;
    int Randomnumber8;

    /**
     * Sparkle sources: first the gray drawables, then the tinted bitmaps built from the cached
     * pixels.
     */
    Bitmap spark1e, spark2e, spark3e;

    static Bitmap[] effectiveSparks;

    Paint drawPaint;
    public static int SetstrokeWidth;

    /**
     * Side length in pixels that the sources are scaled to before rotation; the static init keeps
     * it at least 1.
     */
    public static float Size;
    int oldw, oldh;
    /**
     * Row-major ARGB pixels of the gray drawables, width times height entries each, kept so every
     * new tint starts from the gray originals.
     */
    int[] spark1pixels, spark2pixels, spark3pixels;

    public SparkleDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.oldw=oldw; this.oldh=oldh;

        spark1e = BitmapFactory.decodeResource(getResources(), R.drawable.sparkler_1_gray);
        spark2e = BitmapFactory.decodeResource(getResources(), R.drawable.sparkler_2_gray);
        spark3e = BitmapFactory.decodeResource(getResources(), R.drawable.sparkler_3_gray);
        spark1pixels = new int[spark1e.getWidth()*spark1e.getHeight()];
        spark2pixels = new int[spark2e.getWidth()*spark2e.getHeight()];
        spark3pixels = new int[spark3e.getWidth()*spark3e.getHeight()];
        spark1e.getPixels(spark1pixels, 0,spark1e.getWidth(),0,0,spark1e.getWidth(),spark1e.getHeight());
        spark2e.getPixels(spark2pixels, 0,spark2e.getWidth(),0,0,spark2e.getWidth(),spark2e.getHeight());
        spark3e.getPixels(spark3pixels, 0,spark3e.getWidth(),0,0,spark3e.getWidth(),spark3e.getHeight());

        // The layer starts fully transparent, so only what strokes paint shows in onDraw.
        paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        paintCanvas = new Canvas(paintBitmap);

        eraserSetup();
    }

    /**
     * Makes the eraser a 15 pixel line in CLEAR mode; round caps and joins keep consecutive move
     * segments joined without gaps at their ends.
     */
    public void eraserSetup() {
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(15f);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = touchevent.getX();
                touchY = touchevent.getY();
                lastX = touchX;
                lastY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:

                newX = touchevent.getX();
                newY = touchevent.getY();

                // Nothing is painted or erased unless ZoomView.sparkleDrawing is set, but lastX
                // and lastY still advance below, so a later segment never jumps back to an old
                // point.
                if (ZoomView.sparkleDrawing) {
                    if (!clear) {

                        // Random indices, each in 0 to 7, pick the sparkles for this move, so each
                        // segment gets a different mix of shapes and rotations.
                        Random r1 = new Random();
                        Randomnumber = r1.nextInt(8);
                        Randomnumber0 = r1.nextInt(8);
                        Randomnumber1 = r1.nextInt(8);
                        Randomnumber2 = r1.nextInt(8);
                        Randomnumber3 = r1.nextInt(8);
                        Randomnumber4 = r1.nextInt(8);
                        Randomnumber5 = r1.nextInt(8);
                        Randomnumber6 = r1.nextInt(8);
                        Randomnumber7 = r1.nextInt(8);
                        Randomnumber8 = r1.nextInt(8);

                        // Splits the segment into eighths. With lastX 0 and newX 80: middleX
                        // 40, X1 60, X2 20, X3 70, X4 50, X5 10, X6 30. Every eighth gets a stamp
                        // except the start point, which the previous move already stamped as its
                        // newest point.
                        float middleX = (newX + lastX) / 2f;
                        float middleY = (newY + lastY) / 2f;

                        float middleOfMiddleX1 = (newX + middleX) / 2f;
                        float middleOfMiddleY1 = (newY + middleY) / 2f;

                        float middleOfMiddleX2 = (lastX + middleX) / 2f;
                        float middleOfMiddleY2 = (lastY + middleY) / 2f;

                        float middleOfMiddleX3 = (newX + middleOfMiddleX1) / 2f;
                        float middleOfMiddleY3 = (newY + middleOfMiddleY1) / 2f;

                        float middleOfMiddleX4 = (middleOfMiddleX1 + middleX) / 2f;
                        float middleOfMiddleY4 = (middleOfMiddleY1 + middleY) / 2f;

                        float middleOfMiddleX5 = (lastX + middleOfMiddleX2) / 2f;
                        float middleOfMiddleY5 = (lastY + middleOfMiddleY2) / 2f;

                        float middleOfMiddleX6 = (middleOfMiddleX2 + middleX) / 2f;
                        float middleOfMiddleY6 = (middleOfMiddleY2 + middleY) / 2f;

                        // Each stamp below subtracts half its bitmap's width and height so the
                        // sparkle is centered on its point; the rotated sparkles differ in size,
                        // so one fixed offset would not center them all. The small added constants
                        // scatter repeated stamps a few pixels apart. Under mScreenPaint's SCREEN
                        // mode, overlapping sparkles only brighten the layer.
                        paintCanvas.save();

                        paintCanvas.drawBitmap(sparkles[Randomnumber0], newX - sparkles[Randomnumber0].getWidth() / 2, newY - sparkles[Randomnumber0].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber1], middleX - sparkles[Randomnumber1].getWidth() / 2, middleY - sparkles[Randomnumber1].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber2], middleOfMiddleX1 - sparkles[Randomnumber2].getWidth() / 2, middleOfMiddleY1 - sparkles[Randomnumber2].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber3], middleOfMiddleX2 - sparkles[Randomnumber3].getWidth() / 2, middleOfMiddleY2 - sparkles[Randomnumber3].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber4], middleOfMiddleX3 - sparkles[Randomnumber4].getWidth() / 2, middleOfMiddleY3 - sparkles[Randomnumber4].getHeight() / 2 + 3f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber5], middleOfMiddleX4 - sparkles[Randomnumber5].getWidth() / 2 - 2f, middleOfMiddleY4 - sparkles[Randomnumber5].getHeight() / 2 - 2f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber2], middleOfMiddleX5 - sparkles[Randomnumber2].getWidth() / 2 + 2f, middleOfMiddleY5 - sparkles[Randomnumber2].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber1], middleOfMiddleX6 - sparkles[Randomnumber1].getWidth() / 2 - 2f, middleOfMiddleY6 - sparkles[Randomnumber1].getHeight() / 2 + 2f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber6], middleOfMiddleX1 - sparkles[Randomnumber6].getWidth() / 2 - 5f, middleOfMiddleY1 - sparkles[Randomnumber6].getHeight() / 2 - 6f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber7], middleOfMiddleX3 - sparkles[Randomnumber7].getWidth() / 2 + 4f, middleOfMiddleY3 - sparkles[Randomnumber7].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber8], middleOfMiddleX6 - sparkles[Randomnumber8].getWidth() / 2 - 5f, middleOfMiddleY6 - sparkles[Randomnumber8].getHeight() / 2 + 5f, mScreenPaint);

                        // Nine more sparkles cluster around the newest point, each nudged a few
                        // pixels, so the stroke is densest under the finger.
                        paintCanvas.drawBitmap(sparkles[Randomnumber1], newX - sparkles[1].getWidth() / 2 - 6f, newY - sparkles[1].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber5], newX - sparkles[5].getWidth() / 2 + 3f, newY - sparkles[5].getHeight() / 2, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber3], newX - sparkles[3].getWidth() / 2 - 3f, newY - sparkles[3].getHeight() / 2 + 3f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber2], newX - sparkles[2].getWidth() / 2 + 4f, newY - sparkles[2].getHeight() / 2 + 2f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber4], newX - sparkles[4].getWidth() / 2 - 4f, newY - sparkles[4].getHeight() / 2 - 3f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber0], newX - sparkles[0].getWidth() / 2 + 3f, newY - sparkles[0].getHeight() / 2 - 2f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber6], newX - sparkles[6].getWidth() / 2 + 3f, newY - sparkles[2].getHeight() / 2 + 3f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber7], newX - sparkles[7].getWidth() / 2 - 5f, newY - sparkles[4].getHeight() / 2 - 4f, mScreenPaint);
                        paintCanvas.drawBitmap(sparkles[Randomnumber8], newX - sparkles[8].getWidth() / 2 + 2f, newY - sparkles[0].getHeight() / 2 - 2f, mScreenPaint);

                        // The thin line paints the segment in the color at low alpha, and the
                        // blurred copy adds a soft glow along it, joining the sparkles into one
                        // trail.
                        paintCanvas.drawLine(lastX, lastY, newX, newY, drawPaint);
                        paintCanvas.drawLine(lastX, lastY, newX, newY, paintBlur);

                        paintCanvas.restore();
                    } else {
                        // Erasing clears a 15 pixel line along the segment, removing sparkles and
                        // glow alike.
                        paintCanvas.drawLine(lastX, lastY, newX, newY, erasePaint);
                    }
                }

                lastX = newX;
                lastY = newY;
                break;
        }

        invalidate();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(paintBitmap, getMatrix(),null);
}

    /**
     * Empties the layer in place; no invalidate is made here, so the screen changes at the next
     * redraw.
     */
    public void resetDrawing() {
        paintBitmap.eraseColor(Color.TRANSPARENT);
    }

    /**
     * Rebuilds all nine sparkles from effectiveSparks, so sparklesImageInit(r, g, b) must have run
     * first and SparkleDrawing.sparkleSize must already hold the wanted size. Each source is
     * scaled to a Size by Size square and then rotated into a new bitmap. Rotation widens the
     * bitmap to the box around the turned square, e.g. a 20 pixel square turned 35 degrees comes
     * out near 28 pixels wide.
     */
    public static void sparklesImageInit() {

        Size = SparkleDrawing.sparkleSize;

        // Size is truncated to int below, and createScaledBitmap rejects a side of 0, so anything
        // under 1 becomes 1; e.g. 0.4 gives a 1 pixel sparkle and 24.7 gives 24.
        if (Size < 1) {
            Size = 1f;
        }

        sprkMat1 = new Matrix();
        sprkMat1.postRotate(35f);
        sprkMat2 = new Matrix();
        sprkMat2.postRotate(65f);
        sprkMat3 = new Matrix();
        sprkMat3.postRotate(110f);

        // The sources cycle 0, 1, 2 across the nine sparkles while the angles rise from 35 to 330
        // degrees, so each source appears at three different rotations.
        spark1 = Bitmap.createScaledBitmap(effectiveSparks[0], (int) Size, (int) Size, true);
        spark1 = Bitmap.createBitmap(spark1, 0, 0, spark1.getWidth(), spark1.getHeight(), sprkMat1, true);
        spark2 = Bitmap.createScaledBitmap(effectiveSparks[1], (int) Size, (int) Size, true);
        spark2 = Bitmap.createBitmap(spark2, 0, 0, spark2.getWidth(), spark2.getHeight(), sprkMat2, true);
        spark3 = Bitmap.createScaledBitmap(effectiveSparks[2], (int) Size, (int) Size, true);
        spark3 = Bitmap.createBitmap(spark3, 0, 0, spark3.getWidth(), spark3.getHeight(), sprkMat3, true);

        sprkMat4 = new Matrix();
        sprkMat4.postRotate(145f);
        sprkMat5 = new Matrix();
        sprkMat5.postRotate(180f);
        sprkMat6 = new Matrix();
        sprkMat6.postRotate(240f);

        spark4 = Bitmap.createScaledBitmap(effectiveSparks[0], (int) Size, (int) Size, true);
        spark4 = Bitmap.createBitmap(spark4, 0, 0, spark4.getWidth(), spark4.getHeight(), sprkMat4, true);
        spark5 = Bitmap.createScaledBitmap(effectiveSparks[1], (int) Size, (int) Size, true);
        spark5 = Bitmap.createBitmap(spark5, 0, 0, spark5.getWidth(), spark5.getHeight(), sprkMat5, true);
        spark6 = Bitmap.createScaledBitmap(effectiveSparks[2], (int) Size, (int) Size, true);
        spark6 = Bitmap.createBitmap(spark6, 0, 0, spark6.getWidth(), spark6.getHeight(), sprkMat6, true);

        sprkMat7 = new Matrix();
        sprkMat7.postRotate(265f);
        sprkMat8 = new Matrix();
        sprkMat8.postRotate(300f);
        sprkMat9 = new Matrix();
        sprkMat9.postRotate(330f);

        spark7 = Bitmap.createScaledBitmap(effectiveSparks[0], (int) Size, (int) Size, true);
        spark7 = Bitmap.createBitmap(spark7, 0, 0, spark7.getWidth(), spark7.getHeight(), sprkMat7, true);
        spark8 = Bitmap.createScaledBitmap(effectiveSparks[1], (int) Size, (int) Size, true);
        spark8 = Bitmap.createBitmap(spark8, 0, 0, spark8.getWidth(), spark8.getHeight(), sprkMat8, true);
        spark9 = Bitmap.createScaledBitmap(effectiveSparks[2], (int) Size, (int) Size, true);
        spark9 = Bitmap.createBitmap(spark9, 0, 0, spark9.getWidth(), spark9.getHeight(), sprkMat9, true);


        // Positions in this array are what the random indices and the fixed offsets in
        // onTouchEvent refer to.
        sparkles = new Bitmap[]{spark1, spark2, spark3, spark4, spark5, spark6, spark7, spark8, spark9};
    }

    /**
     * Creates the three paints that painting strokes use; it must run before setPaintColor and
     * before any move event. All three use SCREEN mode, so drawing only lightens what is already
     * on the layer. paintBlur starts as a copy of drawPaint, so it shares the 6 pixel width and
     * round ends, and it adds an 8 pixel normal blur for the glow.
     */
    public void setPaint() {
        drawPaint = new Paint();
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeWidth(6f);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        drawPaint.setStyle(Paint.Style.FILL);

        mScreenPaint = new Paint();
        mScreenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paintBlur = new Paint();
        paintBlur.set(drawPaint);
        paintBlur.setStrokeCap(Paint.Cap.ROUND);
        paintBlur.setStrokeJoin(Paint.Join.ROUND);
        paintBlur.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        paintBlur.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * The line gets the color at alpha 80 of 255 and the glow gets it at full alpha. The sparkle
     * bitmaps are not touched here; sparklesImageInit(r, g, b) tints them.
     */
    public void setPaintColor(int r, int g, int b) {
        drawPaint.setColor(Color.argb(80, r, g, b));
        paintBlur.setColor(Color.argb(255, r, g, b));
    }

    @SuppressLint("NewApi")
    public void sparklesImageInit(int r,int g,int b) {
        // Effects_2.applySoftLight gets a fresh copy, so the cached gray array is never handed to
        // it and each later color starts again from the gray pixels. The width and height read
        // here still match, because each tinted bitmap keeps the size of the one it replaces.
        spark1e = Bitmap.createBitmap(Effects_2.applySoftLight(r, g, b, Arrays.copyOf(spark1pixels, spark1pixels.length)),spark1e.getWidth(),spark1e.getHeight(),Bitmap.Config.ARGB_8888);
        spark2e = Bitmap.createBitmap(Effects_2.applySoftLight(r, g, b, Arrays.copyOf(spark2pixels, spark2pixels.length)),spark2e.getWidth(),spark2e.getHeight(),Bitmap.Config.ARGB_8888);
        spark3e = Bitmap.createBitmap(Effects_2.applySoftLight(r, g, b, Arrays.copyOf(spark3pixels, spark3pixels.length)),spark3e.getWidth(),spark3e.getHeight(),Bitmap.Config.ARGB_8888);


        effectiveSparks = new Bitmap[]{spark1e, spark2e, spark3e};
    }
}
