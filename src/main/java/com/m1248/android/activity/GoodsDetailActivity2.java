/*
 * Shows a goods detail screen on top of BaseActivity, supplying its layout, a custom toolbar with
 * a back button, and a title set during init. Its presenter is a bare MvpBasePresenter, so nothing
 * is loaded here, and the toolbar's share icon opens a new ShareDialog on every tap.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.activity.view.ShareDialog;
import com.m1248.android.base.BaseActivity;

public class GoodsDetailActivity2 extends BaseActivity {
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_goods_detail_2;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_goods_detail_2;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        // The share view is looked up inside the custom toolbar layout returned by
        // getActionBarCustomView, so that layout must contain iv_share.
        toolbar.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(v.getContext()).show();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("商品详情");
    }
}
