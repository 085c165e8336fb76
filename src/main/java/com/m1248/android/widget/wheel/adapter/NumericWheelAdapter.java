/*
 * Lists the numbers from minValue to maxValue in steps of gap as wheel text. The count and each
 * item's text are computed from the three bounds, so no array is kept.
 */
package com.m1248.android.widget.wheel.adapter;

import android.content.Context;

/**
 * Wheel adapter over the numbers minValue, minValue + gap, ... up to maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final int gap;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int gap) {
        super(context, 0, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
        // A zero or negative gap becomes 1, so the division in getItemsCount never divides by
        // zero.
        this.gap = gap <= 0 ? 1 : gap;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step: min 0, max 10, gap 3 gives 10 / 3 + 1 = 4
        // items (0, 3, 6, 9).
        return maxValue < minValue ? 0 : (maxValue - minValue) / gap + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index * gap);
        }
        return null;
    }
}
