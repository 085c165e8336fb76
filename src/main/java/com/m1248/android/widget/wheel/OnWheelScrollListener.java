package com.m1248.android.widget.wheel;

/**
 * Told when a drag of the wheel starts and when the wheel has come to rest on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
