package com.m1248.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * White sheet behind a bottom dialog's content. Flat when still; show() plays its entrance: the
 * sheet rises from the bottom with its top edge bowed upwards in the middle, then the bow springs
 * back until the edge is flat. The listener hears the start, the moment the sheet has reached its
 * full height (the content may show from then on) and the end.
 */
public class SweetView extends View {

    public interface AnimationListener {
        void onStart();

        void onEnd();

        void onContentShow();
    }

    private static final int STATE_STILL = 0;
    private static final int STATE_RISING = 1;
    private static final int STATE_SETTLING = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private long mDuration = 600;
    private AnimationListener mListener;

    private int mState = STATE_STILL;
    /**
     * Top of the sheet's sides, from the view's top, while it rises.
     */
    private float mSheetTop;
    /**
     * How far the middle of the top edge stands above the sides.
     */
    private float mBow;
    private ValueAnimator mAnimator;

    public SweetView(Context context) {
        this(context, null);
    }

    public SweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /**
     * Length in milliseconds of the whole entrance.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void show() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mListener != null) {
            mListener.onStart();
        }
        final float maxBow = getResources().getDisplayMetrics().density * 40;
        mState = STATE_RISING;
        mSheetTop = getHeight();
        mBow = 0;
        invalidate();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration / 2);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                float height = getHeight();
                mBow = Math.min(maxBow, height * f);
                // the middle leads: it reaches the top when the sides are still a bow lower
                mSheetTop = (height + maxBow) * (1 - f) + mBow * f;
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(maxBow);
                }
            }
        });
        mAnimator.start();
    }

    private void settle(final float maxBow) {
        if (mListener != null) {
            mListener.onContentShow();
        }
        mState = STATE_SETTLING;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration / 2);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // the sides rise to the top while the bow swings back and dies away
                mSheetTop = maxBow * (1 - f);
                mBow = (float) (maxBow * Math.cos(f * Math.PI * 2.5) * (1 - f));
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = STATE_STILL;
                invalidate();
                if (!cancelled && mListener != null) {
                    mListener.onEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = STATE_STILL;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mState == STATE_STILL) {
            canvas.drawRect(0, 0, width, height, mPaint);
            return;
        }
        float middle = Math.max(0, mSheetTop - mBow);
        mPath.reset();
        mPath.moveTo(0, mSheetTop);
        // a quadratic curve through the raised middle: its control point lies twice as far out
        mPath.quadTo(width / 2f, 2 * middle - mSheetTop, width, mSheetTop);
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
