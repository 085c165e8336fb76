/*
 * Fragment that only inflates the drawer menu layout; initViews binds nothing and does not call
 * super.initViews, and the presenter is a plain MvpBasePresenter, so this class holds no view
 * logic and loads no data.
 */
package com.m1248.android.fragment;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseFragment;

public class DrawerLayoutMenuFragment extends BaseFragment{
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_drawer_layout_menu;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }
}
