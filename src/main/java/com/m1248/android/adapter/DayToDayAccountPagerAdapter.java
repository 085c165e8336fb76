/*
 * Supplies two pages: position 0 creates a new earnings list fragment and every other position a
 * new transaction list fragment, while getCount fixes the page count at 2.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.fragment.EarningsListFragment;
import com.m1248.android.fragment.TransactionListFragment;

public class DayToDayAccountPagerAdapter extends CacheFragmentStatePagerAdapter {
    public DayToDayAccountPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        switch (position) {
            case 0: {
                return new EarningsListFragment();
            }
        }
        return new TransactionListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
