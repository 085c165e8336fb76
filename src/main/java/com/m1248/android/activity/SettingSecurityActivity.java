/*
 * Account and security screen. On init it shows the current user's user name, and taps on its rows
 * open the wallet or password-change screens through Navigator. It has no presenter work and
 * returns a plain MvpBasePresenter.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.User;
import com.umeng.analytics.MobclickAgent;

public class SettingSecurityActivity extends BaseActivity {

    @Bind(R.id.tv_account)
    TextView mTvAccount;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_setting_security;
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        // The title reads "Account and security".
        setActionBarTitle("账号与安全");
        updateValue();
    }

    /**
     * The user name is read from Application.getCurrentUser when called. Since only init calls
     * this, the shown name is the one current when the screen opened.
     */
    private void updateValue(){
        User user=Application.getCurrentUser();
        mTvAccount.setText(user.getUserName());
    }

    @OnClick(R.id.ly_wallet)
    void clickWallet(){
        // Navigation is handed to Navigator with this activity as the context; this screen stays
        // underneath.
        Navigator.openYouFuWallet(this);
    }

    @OnClick(R.id.ly_bind)
    void clickBind(){

    }

    @OnClick(R.id.ly_change_pwd)
    void clickChangePwd(){
        // The true flag is passed through unchanged to Navigator, which decides how the password
        // screen behaves.
        Navigator.openForgetPasswordChange(this, true);
    }



}
