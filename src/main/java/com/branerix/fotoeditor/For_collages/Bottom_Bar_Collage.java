/*
 * Inflates collage_bottom_bar1 into itself, so the bar can be placed in XML as a custom view; it
 * has no behaviour of its own.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branerix.fotoeditor.frmssqnc.R;

public class Bottom_Bar_Collage extends FrameLayout {

    public Bottom_Bar_Collage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collage_bottom_bar1, this, true);
    }
}
