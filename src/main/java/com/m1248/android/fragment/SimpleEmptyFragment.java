/*
 * Shows the fragment_simple_empty layout with a plain MvpBasePresenter, adding no views, data
 * loading or callbacks beyond what BaseFragment provides.
 */
package com.m1248.android.fragment;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseFragment;

public class SimpleEmptyFragment extends BaseFragment {
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_simple_empty;
    }
}
