package com.branerix.fotoeditor.For_Magictools;

import android.view.View;

/**
 * Base of the view animations built on an AnimatorSet (ScaleInAnimation): it holds the animated
 * view.
 */
public abstract class Animation {

	View view;
}
