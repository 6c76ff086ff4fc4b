/*
 * Scales a view in from zero to full size on both axes, over one second by default, with an
 * accelerate-decelerate curve. getAnimatorSet builds a new AnimatorSet on each call, and animate
 * builds one and starts it. A listener, if set, is told when the set ends.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

@SuppressLint("NewApi")

@TargetApi(Build.VERSION_CODES.HONEYCOMB)

public class ScaleInAnimation extends Animation implements Combinable {

	

    long duration;

    AnimationListener listener;

    TimeInterpolator interpolator;

    

    

    public ScaleInAnimation(View view){

        // view is a field inherited from Animation.
        this.view = view;

        interpolator = new AccelerateDecelerateInterpolator();

        duration = 1000L;

        listener = null;

    }

    

    @Override

    @SuppressLint("NewApi")

	public void animate(){

        getAnimatorSet().start();

    }

    @Override

    public AnimatorSet getAnimatorSet(){

        // These run when the set is built, not when it starts, so the view sits visible at zero
        // scale from the moment getAnimatorSet is called.
        view.setScaleX(0.0f);

        view.setScaleY(0.0f);

        view.setVisibility(View.VISIBLE);

 

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));       

        animatorSet.setInterpolator(interpolator);

        animatorSet.setDuration(duration);

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override

            public void onAnimationEnd(Animator animation) {

                // The listener is read only when the set ends, so one set after the set is built
                // is still notified.
                if(getListener()!=null) {

                    getListener().onAnimationEnd(ScaleInAnimation.this);

                }

            }

        });

        return animatorSet;

    }

        

    

    public TimeInterpolator getInterpolator() {

        return interpolator;

    }

    

    @Override

    public android.view.animation.Animation setInterpolator(TimeInterpolator interpolator) {

        // The value applies to sets built after this call; the setter returns null, so its result
        // cannot be chained.
        this.interpolator = interpolator;

        return null;

    }

 

    @Override

    public long getDuration() {

        return duration;

    }

    

    @Override

    public android.view.animation.Animation setDuration(long duration) {

        // Affects only sets built after this call; a set already returned keeps its old duration.
        this.duration = duration;

        return null;

    }



    public AnimationListener getListener() {

        return listener;

    }

    

    @Override

    public android.view.animation.Animation setListener(AnimationListener listener) {

        this.listener = listener;

        return null;

    }

}
