package com.m1248.android.widget.wheel.adapter;

import android.content.Context;

/**
 * Wheel adapter over an array: item i shows items[i].toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this(context, items, 0, 0);
    }

    /**
     * Items are made from the layout itemResource, their text set on its TextView
     * itemTextResource.
     */
    public ArrayWheelAdapter(Context context, T[] items, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? "" : item.toString();
        }
        return null;
    }

    /**
     * Shows the item at index as the selected one.
     */
    public void updateSelection(int index) {
        setCurrentIndex(index);
    }

    /**
     * Shows the item at index as the selected one.
     */
    public void highlightItem(int index) {
        setCurrentIndex(index);
    }
}
