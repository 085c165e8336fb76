/*
 * Profile-completion screen with a back button and a done button that simply closes it. It creates
 * a SignUpPresenterImpl and implements SignUpView. Every SignUpView callback here is empty, so
 * nothing reported to them changes the screen. Analytics sessions are opened in onResume and
 * closed in onPause.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.SignUpPresenter;
import com.m1248.android.mvp.user.SignUpPresenterImpl;
import com.m1248.android.mvp.user.SignUpView;
import com.umeng.analytics.MobclickAgent;

public class SignUpInfoActivity extends BaseActivity<SignUpView, SignUpPresenter> implements SignUpView {

    /**
     * Tells the analytics agent the screen is active; the onPause call below closes the same
     * session.
     */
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
    @NonNull
    public SignUpPresenter createPresenter() {
        return new SignUpPresenterImpl();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sign_up_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("完善个人资料");
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick(R.id.btn_done)
    void goNext() {
        // Done only closes the activity. No result is set, so the caller receives the default
        // cancelled result code.
        finish();
    }


    @Override
    public void mobileFocus() {

    }

    @Override
    public void codeFocus() {

    }

    @Override
    public void passwordFocus() {

    }

    @Override
    public void executeRequestSuccess(GetRegCodeResult result) {

    }

    @Override
    public void executeRequestCodeFailure(String msg) {

    }

    @Override
    public void startRequestingCode() {

    }

    @Override
    public void executeSignUpSuccess(SignUpResult result) {

    }

    @Override
    public void executeSignUpFailure(String msg) {

    }

}
