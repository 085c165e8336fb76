/*
 * About screen with a back-button toolbar and a fixed title. Its evaluate row hands the click to
 * DisplayUtils.openEvaluate, and its resume and pause are reported to the analytics agent.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.push_token)
    TextView mTvPushToken;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // No requests are made from this screen, so the plain base presenter is enough.
        return new MvpBasePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("关于Acme");
    }

    @OnClick(R.id.ly_evaluate)
    void clickEvaluate(){
        DisplayUtils.openEvaluate((Context) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are reported in pairs, one call per lifecycle event, so the agent
        // can time each visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
