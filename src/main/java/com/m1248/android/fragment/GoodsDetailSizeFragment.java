/*
 * Inflates the size-information layout for the goods detail's bottom tabs, using a plain
 * MvpBasePresenter and no further logic.
 */
package com.m1248.android.fragment;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseFragment;

public class GoodsDetailSizeFragment extends BaseFragment {
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragmemt_goods_detail_size;
    }
}
