/*
 * Supplies a String array to a wheel picker. Each constructor passes its arguments straight to
 * ArrayWheelAdapter, and nothing is overridden.
 */
package com.m1248.android.adapter;

import android.content.Context;

import com.m1248.android.widget.wheel.adapter.ArrayWheelAdapter;

public class TextArrayWheelAdapter extends ArrayWheelAdapter<String> {

    public TextArrayWheelAdapter(Context context, String[] items) {
        super(context, items);
    }

    public TextArrayWheelAdapter(Context context, String[] items, int currentItem, int maxsize) {
        super(context, items, currentItem, maxsize);
    }

}
