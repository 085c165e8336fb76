package com.m1248.android.widget.wheel;

/**
 * Told whenever the wheel's current item changes, while scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
