package com.branerix.fotoeditor.For_Magictools;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

/**
 * An animation that can run alone or be played with others through its AnimatorSet.
 */
public interface Combinable {

	void animate();

	AnimatorSet getAnimatorSet();

	android.view.animation.Animation setInterpolator(TimeInterpolator interpolator);

	long getDuration();

	android.view.animation.Animation setDuration(long duration);

	android.view.animation.Animation setListener(AnimationListener listener);
}
