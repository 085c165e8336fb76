/*
 * Supplies a two-page fragment pager over MyCommentListFragment. Page 0 is built with
 * getInstance(false) and page 1 with getInstance(true), and each page has a fixed tab title.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.fragment.MyCommentListFragment;

public class MyCommentListViewPagerAdapter extends CacheFragmentStatePagerAdapter {

    public MyCommentListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        // Stays null for any position other than 0 or 1; getCount of 2 keeps the pager to those
        // two pages.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyCommentListFragment.getInstance(false);
                break;
            case 1:
                fragment = MyCommentListFragment.getInstance(true);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case 0:
                title = "全部口碑";
                break;
            case 1:
                title = "有图口碑";
                break;
            default:
                // Positions past the two pages fall back to the parent's title.
                title = super.getPageTitle(position);
                break;
        }
        return title;
    }
}
