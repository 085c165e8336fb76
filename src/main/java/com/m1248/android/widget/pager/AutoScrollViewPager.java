package com.m1248.android.widget.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every interval while auto scroll is on, going back to the
 * first page after the last. A finger on the pager pauses the turning until it is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * At the first or last page the pager keeps a swipe past its border.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * At the first or last page a swipe past the border is left to the parent view.
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private long mInterval = 3000;
    private int mSlideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean mAutoScroll;
    private boolean mPausedByTouch;
    private float mDownX;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (mAutoScroll) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /**
     * Milliseconds between two page turns.
     */
    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        mSlideBorderMode = slideBorderMode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            if (mAutoScroll) {
                mPausedByTouch = true;
                mHandler.removeCallbacks(mScrollTask);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPausedByTouch) {
            mPausedByTouch = false;
            if (mAutoScroll) {
                mHandler.removeCallbacks(mScrollTask);
                mHandler.postDelayed(mScrollTask, mInterval);
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Runs after the pager has handled the move, so its own request to keep the gesture is
        // undone when the swipe goes past the first or last page.
        if (action == MotionEvent.ACTION_MOVE && mSlideBorderMode == SLIDE_BORDER_MODE_TO_PARENT
                && getAdapter() != null && getParent() != null) {
            int last = getAdapter().getCount() - 1;
            float dx = ev.getX() - mDownX;
            if ((getCurrentItem() == 0 && dx > 0) || (getCurrentItem() >= last && dx < 0)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }
}
