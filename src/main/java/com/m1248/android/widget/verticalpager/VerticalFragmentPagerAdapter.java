package com.m1248.android.widget.verticalpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment adapter for pages stacked vertically: each page's fragment is made once by getItem and
 * kept in the fragment manager, as FragmentPagerAdapter does.
 */
public abstract class VerticalFragmentPagerAdapter extends FragmentPagerAdapter {

    public VerticalFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
