/*
 * Shows the beneficiary description layout under a toolbar with a back button and a fixed title.
 * It loads no data. onResume and onPause report the page session to the MobclickAgent analytics
 * agent.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BeneficiaryDescActivity extends BaseActivity {

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The base activity requires a non-null presenter. A bare MvpBasePresenter meets that
        // requirement without adding any logic.
        return new MvpBasePresenter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_beneficiary_desc;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("什么是受益分享人");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
