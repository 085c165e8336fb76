package com.m1248.android.kit.utils;

import com.nineoldandroids.animation.Animator;

/**
 * An animator listener for callers that only act when the animation ends.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
