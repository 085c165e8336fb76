/*
 * Confirmation screen shown after comments are published; it requires sign-in, reports resume and
 * pause to the analytics agent, and offers two ways on: back to the main screen or on to the
 * user's comments.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述:发表口碑
 */

public class PublishCommentSuccessActivity extends BaseActivity {

    @Override
    public boolean isNeedSignIn() {
        return true;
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

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_publish_comment_success;
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter() {
        return new MvpBasePresenter();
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
        setActionBarTitle("发布口碑成功");
    }

    @OnClick(R.id.btn_index)
    void clickIndex(){
        // Opens the main screen without finishing this one.
        Navigator.openMain(PublishCommentSuccessActivity.this);
    }

    @OnClick(R.id.btn_go_my_comments)
    void clickWallet(){
        // Opens the user's comment list and closes this screen so that Back does not return to the
        // confirmation.
        Navigator.openMyComments(this);
        finish();
    }
}
