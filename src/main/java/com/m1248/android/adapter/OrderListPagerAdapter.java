/*
 * Supplies the six tabs of an order list pager, with the tab title and the fragment for each
 * index. createItem turns each tab into an order fragment filtered by a status code. Tabs 0, 1, 2,
 * 3 and 5 pass 0, 10, 20, 30 and 40, which are the same codes OrderListAdapter switches on. Tab 4
 * uses a separate fragment. getCount fixes the tab count at six, and the two switches must cover
 * the same indices.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.base.BaseFragment;
import com.m1248.android.fragment.NeedCommentOrderFragment;
import com.m1248.android.fragment.OrderFragment;

public class OrderListPagerAdapter extends CacheFragmentStatePagerAdapter {

    public OrderListPagerAdapter(FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int paramInt) {
        String tabName = null;
        switch (paramInt) {
            case 0:
                tabName = "全部";
                break;
            case 1:
                tabName = "待付款";
                break;
            case 2:
                tabName = "待发货";
                break;
            case 3:
                tabName = "待收货";
                break;
            case 4:
                tabName = "待评价";
                break;
            case 5:
                tabName = "已完成";
                break;
        }
        // An index outside 0 to 5 falls back to the superclass title.
        return tabName != null ? tabName : super.getPageTitle(paramInt);
    }

    @Override
    protected Fragment createItem(int paramInt) {
        BaseFragment fragment = null;
        switch (paramInt) {
            case 0:
                fragment = OrderFragment.newInstance(0);
                break;
            case 1:
                fragment = OrderFragment.newInstance(10);
                break;
            case 2:
                fragment = OrderFragment.newInstance(20);
                break;
            case 3:
                fragment = OrderFragment.newInstance(30);
                break;
            case 4:
                // This tab is the only one that does not go through OrderFragment.newInstance with
                // a status code.
                fragment = new NeedCommentOrderFragment();
                break;
            case 5:
                fragment = OrderFragment.newInstance(40);
                break;
        }
        // An index outside the switch returns null. Since getCount returns 6, only indices 0 to 5
        // are requested.
        return fragment;
    }

    @Override
    public int getCount() {
        return 6;
    }
}
