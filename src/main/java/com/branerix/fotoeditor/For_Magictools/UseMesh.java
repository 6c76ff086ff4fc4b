/*
 * Draws a white border and rule-of-thirds grid onto a new transparent bitmap the size of the
 * input; only the input's dimensions are used, never its pixels.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class UseMesh {
	
	static
	  Rect rect;
	  static
	  int activity=0;
	  static String rotationXY=null;
/**
 * Each guide sits a third in from an edge using integer division, so a 300-pixel-wide bitmap gets
 * vertical lines at x=100 and x=200.
 */
static Bitmap drawTransformHorizontal(Bitmap bitmap)
{
	Bitmap bmp= Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	Canvas c= new Canvas(bmp);
	// The static rect is replaced on every call, so it always holds the last drawn bounds.
	rect= new Rect();
	Paint pRect= new Paint();
	pRect.setColor(Color.WHITE);
	pRect.setStyle(Paint.Style.STROKE);
	pRect.setStrokeWidth(3);
	Paint pLine= new Paint();
	pLine.setColor(Color.WHITE);
	pLine.setStyle(Paint.Style.STROKE);
	pLine.setStrokeWidth(1.5f);
	rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
	c.drawRect(rect, pRect);
	
	c.drawLine(rect.left+(rect.right-rect.left)/3, rect.top, rect.left+(rect.right-rect.left)/3, rect.bottom, pLine);
	c.drawLine(rect.right-(rect.right-rect.left)/3, rect.top, rect.right-(rect.right-rect.left)/3, rect.bottom, pLine);
	
	c.drawLine(rect.left, rect.top+(rect.bottom-rect.top)/3, rect.right, rect.top+(rect.bottom-rect.top)/3, pLine);
	c.drawLine(rect.left, rect.bottom-(rect.bottom-rect.top)/3, rect.right, rect.bottom-(rect.bottom-rect.top)/3, pLine);
	
	
	
	
	return bmp;
}

}
