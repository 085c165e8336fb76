/*
 * Shows a fixed list of prebuilt LinearLayout pages in a ViewPager by attaching and detaching the
 * same layout objects rather than creating new ones.
 */
package com.m1248.android.mobileim.kit.chat.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class SmileyPagerAdapter extends BasePagerAdapter<LinearLayout> {

    public SmileyPagerAdapter(List<LinearLayout> list) {
        super(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list element at position, not the object argument, so the list must not
        // change between instantiate and destroy.
        container.removeView(data.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = data.get(position);
        // A view can only have one parent, and addView throws if the layout is still attached
        // elsewhere, so it is detached first.
        if (layout.getParent() != null) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            parent.removeView(layout);
        }
        container.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Returns the layout itself, which matches BasePagerAdapter's identity check in
        // isViewFromObject and its list lookup in getItemPosition.
        return data.get(position);
    }
}
