/*
 * Base PagerAdapter whose pages come from a list, with each list element also serving as the
 * page's key object; subclasses add and remove the page views.
 */
package com.m1248.android.mobileim.kit.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    /**
     * Must be non-null, since getCount reads its size.
     */
    List<T> data;

    public BasePagerAdapter(List<T> l) {
        data = l;
    }

    @Override
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, with data [a, b], b maps to 1 and a removed page maps to POSITION_NONE, so
        // ViewPager drops it.
        int index = data.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, so instantiateItem must return the view it added.
        return view == object;
    }
}
