package com.branerix.fotoeditor.For_Magictools;

/**
 * Told when an Animation has ended.
 */
public interface AnimationListener {

	void onAnimationEnd(Animation animation);
}
