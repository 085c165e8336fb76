package com.m1248.android.activity;

import com.m1248.android.R;
import com.m1248.android.fragment.CartFragment;
import com.m1248.android.fragment.CategoryFragmentV2;
import com.m1248.android.fragment.IndexFragmentV2;
import com.m1248.android.fragment.MeFragment;

/**
 * The tabs of MainActivity in display order: home 0, category 1, cart 2, me 3. Each has its name,
 * its icon (a selector that follows the tab's selected state) and its fragment.
 */
public enum MainTab {
    HOME(R.string.main_tab_home, R.drawable.main_tab_home, IndexFragmentV2.class),
    CATEGORY(R.string.main_tab_category, R.drawable.main_tab_category, CategoryFragmentV2.class),
    CART(R.string.main_tab_cart, R.drawable.main_tab_cart, CartFragment.class),
    ME(R.string.main_tab_me, R.drawable.main_tab_me, MeFragment.class);

    private final int resName;
    private final int resIcon;
    private final Class<?> clz;

    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
