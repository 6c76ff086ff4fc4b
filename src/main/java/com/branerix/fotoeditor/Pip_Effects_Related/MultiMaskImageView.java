package com.branerix.fotoeditor.Pip_Effects_Related;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

/**
 * View that composites a mask, a background bitmap and a front overlay, all stretched
 * to the view's size.
 */
public class MultiMaskImageView extends View {
    private Bitmap mIcon;
	private Bitmap mBackgroundBitmap;
    Bitmap  frontImage,background;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mIconMask;
	/**
	 * Field initializers run after super(context) returns, so getResources() is available here,
	 * before the constructor body.
	 */
	public DisplayMetrics display = getResources().getDisplayMetrics();
	int animal_index = 0;
	boolean maskFlag = false;
	private Bitmap bitmap_mask;
	Bitmap bgImages;
	int HEIGHT=0,WIDTH;
    @SuppressLint("NewApi")
	public MultiMaskImageView(Context context,  Bitmap mask, Bitmap frame,Bitmap background) {
        super(context);
        this.bitmap_mask=mask;
        this.frontImage=frame;
        this.background=background;
        init();
	}
    private void init() {
        // DST_IN keeps what is already drawn only where the mask is opaque. DST_ATOP paints the
        // fill only inside that kept area.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // Every layer is stretched to the full display size without keeping its aspect ratio.
        mIconMask = scaleBitmap(bitmap_mask, display.widthPixels, display.heightPixels);
        mBackgroundBitmap = scaleBitmap(background, display.widthPixels, display.heightPixels);
        frontImage = scaleBitmap(frontImage, display.widthPixels, display.heightPixels);
        bgImages=Bitmap.createScaledBitmap(mIconMask, display.widthPixels, display.heightPixels, false);
        Log.d("Width", String.valueOf(display.widthPixels));
        Log.d("Height", String.valueOf(display.heightPixels));
    }
   
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's size is captured once, on the first draw. A later size change is not picked
        // up, because WIDTH is no longer 0.
        if (WIDTH==0) {
        	WIDTH=getWidth();
        	HEIGHT=getHeight();
		}
        if (maskFlag){
            drawMask1(canvas);
        }else {
            drawMask2(canvas);
        }
    }
    private void drawMask1(Canvas canvas) {
        canvas.save();
        canvas.translate((getWidth() - mIcon.getWidth()) >> 1, (getHeight() - mIcon.getHeight()) >> 1);
        canvas.drawBitmap(mIcon, 0, 0, null);
        canvas.drawBitmap(mIconMask, 0, 0, mPaint);
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, mPaint1);
        canvas.restore();
    }
    /**
     * Order matters. The mask first cuts whatever is already on the canvas, then the fill lands
     * only inside the cut area, then the overlay is drawn on top unmasked.
     */
    private void drawMask2(Canvas canvas)
    {
    	Log.e("gggkk",getHeight()+","+display.widthPixels);
        canvas.drawBitmap(mIconMask,null,new RectF(0, 0, WIDTH, HEIGHT), mPaint);
        canvas.drawBitmap(mBackgroundBitmap, null, new RectF(0, 0, WIDTH, HEIGHT), mPaint1);
        canvas.drawBitmap(frontImage,null,new RectF(0, 0, WIDTH, HEIGHT), null);
    }
/**
 * Stretches to exactly newWidth x newHeight with filtering, ignoring the aspect ratio. For
 * example, 500x500 on a 1080x1920 display becomes 1080x1920.
 */
public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		Log.e("BitmapWidth", scaledBitmap.getWidth()+"");
		Log.e("BitmapHeight", scaledBitmap.getHeight()+"");
		return scaledBitmap;
	}
    
   /**
    * Takes height before width. Scales by the larger ratio so the result covers the target, then
    * centres it and crops the overflow. Example: 200x100 into 100x100 gives scale 1, left -50, so
    * the middle 100 columns are kept. A zero source dimension makes the scale infinite.
    */
   public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		// The target rectangle for the new, scaled version of the source
		// bitmap will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top
				+ scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our
		// new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
				source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}
   /**
    * Uses the same covering scale as scaleCenterCrop, but anchors the image to the bottom-right
    * corner. Example: 200x100 into 100x100 gives left -100, so the right half is kept.
    */
   public Bitmap scaleCoverBottomRight(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates so that the scaled bitmap
		// is aligned to the bottom right of the new size give by the parameters
		float left = newWidth - scaledWidth;
		float top = newHeight - scaledHeight;

		// The target rectangle for the new, scaled version of the source
		// bitmap will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top
				+ scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our
		// new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
				source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}
/**
 * The new fill is scaled to a square, display width on both sides. drawMask2 then stretches it to
 * the view's rectangle.
 */
public void changeBgImage(Bitmap bg) {
	this.mBackgroundBitmap=scaleBitmap(bg, display.widthPixels, display.widthPixels);
	
	invalidate();
}
}
