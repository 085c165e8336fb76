/*
 * Feeds a String array to a wheel picker through ArrayWheelAdapter. Both constructors only forward
 * their arguments, including the current item and max size, to the parent.
 */
package com.m1248.android.adapter;

import android.content.Context;

import com.m1248.android.widget.wheel.adapter.ArrayWheelAdapter;

public class StringArrayWheelAdapter extends ArrayWheelAdapter<String>{

    public StringArrayWheelAdapter(Context context, String[] items) {
        super(context, items);
    }

    public StringArrayWheelAdapter(Context context, String[] items, int currentItem, int maxsize) {
        super(context, items, currentItem, maxsize);
    }
}
