/*
 * A ViewPager that records when a child asks it not to intercept touches. For events with more
 * than one pointer, it lifts that request for the duration of the dispatch and then restores it,
 * so the pager's own interception can run. Single-pointer events pass through unchanged.
 */
package com.m1248.android.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {
    private boolean mIsDisallowIntercept = false;
    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is recorded so dispatchTouchEvent knows whether to restore the request
        // afterwards.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        boolean value;
        // Example: a two-finger event while a child has disallowed interception clears the flag,
        // dispatches, then sets it again, so mIsDisallowIntercept ends true.
        if (pointerCount > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            value = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            value = super.dispatchTouchEvent(ev);
        }
        return value;
    }
}
