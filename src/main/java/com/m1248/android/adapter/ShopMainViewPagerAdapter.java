/*
 * Supplies the fragments and tab titles for a shop's main pager. Position 0 keeps a single
 * ShopMainAllFragment so tryLoadGoodsIfNeed can reach it later. Positions 1 and 2 build a new
 * fragment on each call. getCount reports one page.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.base.BaseFragment;
import com.m1248.android.fragment.ShopMainAllFragment;
import com.m1248.android.fragment.ShopMainTodayFragment;

public class ShopMainViewPagerAdapter extends CacheFragmentStatePagerAdapter {
    private ShopMainAllFragment all;
    private ShopMainAllFragment news;
    private ShopMainAllFragment today;

    public ShopMainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        // A position outside 0 to 2 matches no case and returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (all == null) {
                    all = new ShopMainAllFragment();
                }
                fragment = all;
                break;
            case 1:
                fragment = new ShopMainAllFragment();
                break;
            case 2:
                fragment = new ShopMainTodayFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = "全部";
                break;
            case 1:
                title = "新品上架";
                break;
            case 2:
                title = "今日特卖";
                break;
            default:
                title = super.getPageTitle(position);
        }
        return title;
    }

    /**
     * Forwards a category id to the cached first-page fragment only after that fragment exists and
     * is added; calls made before then are ignored.
     */
    public void tryLoadGoodsIfNeed(long categoryId) {
        if (all != null && all.isAdded()) {
            all.tryToLoadData(categoryId);
        }
    }
}
