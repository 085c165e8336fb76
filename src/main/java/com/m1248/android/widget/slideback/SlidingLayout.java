package com.m1248.android.widget.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-back frame: the last child is a panel that a drag from the left edge slides to the right,
 * uncovering the children below it. Let go past a third of the width (or flung to the right) the
 * panel slides out fully, otherwise back. The listener hears the slide offset, from 0 (closed)
 * to 1 (slid out). A shadow is drawn along the panel's left edge, and the uncovered children are
 * tinted with the fade colour, less as the panel opens.
 */
public class SlidingLayout extends FrameLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
    }

    private final ViewDragHelper mDragHelper;
    private PanelSlideListener mListener;
    private Drawable mShadow;
    private int mFadeColor = 0xCCCCCCCC;
    private int mSlideLeft;
    private float mSlideOffset;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(400 * context.getResources().getDisplayMetrics().density);
    }

    public void setShadowResource(int resId) {
        mShadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSliderFadeColor(int color) {
        mFadeColor = color;
        invalidate();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    private View getPanel() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (panel != null && mSlideLeft != 0) {
            // keeps a slid panel where it is when the content asks for a new layout
            panel.offsetLeftAndRight(mSlideLeft - (panel.getLeft() - getPaddingLeft()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pointer index lost between two events; the drag helper starts over
            mDragHelper.cancel();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            mDragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            mDragHelper.cancel();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getPanel();
        if (child != panel && panel != null && Color.alpha(mFadeColor) > 0 && mSlideOffset < 1) {
            int alpha = (int) (Color.alpha(mFadeColor) * (1 - mSlideOffset));
            canvas.save();
            canvas.clipRect(child.getLeft(), child.getTop(), panel.getLeft(), child.getBottom());
            canvas.drawColor((alpha << 24) | (mFadeColor & 0xFFFFFF));
            canvas.restore();
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (mShadow != null && panel != null && mSlideLeft > 0) {
            mShadow.setBounds(panel.getLeft() - mShadow.getIntrinsicWidth(), panel.getTop(), panel.getLeft(), panel.getBottom());
            mShadow.draw(canvas);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // only a drag that starts at the left edge moves the panel (see onEdgeDragStarted)
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View panel = getPanel();
            if (panel != null) {
                mDragHelper.captureChildView(panel, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(getPaddingLeft(), Math.min(left, getPaddingLeft() + getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSlideLeft = left - getPaddingLeft();
            mSlideOffset = getWidth() > 0 ? (float) mSlideLeft / getWidth() : 0;
            invalidate();
            if (mListener != null) {
                mListener.onPanelSlide(changedView, mSlideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open = xvel > 0 || (xvel == 0 && mSlideLeft > getWidth() / 3);
            int left = getPaddingLeft() + (open ? getWidth() : 0);
            mDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }
    }
}
