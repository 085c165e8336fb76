/*
 * Wallet screen with a back button and a fixed title. Its only action is a tap on tv_wallet, wired
 * by the view binder, which hands off to Navigator.openYouFuWallet. The presenter carries no
 * logic. The MobclickAgent calls in onResume and onPause mark the page session for analytics.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class MyWalletActivity extends BaseActivity {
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
    public MvpPresenter createPresenter() {
        // This screen never calls its presenter, so MvpBasePresenter is used as it stands.
        return new MvpBasePresenter<>();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("我的钱包");
    }

    @OnClick(R.id.tv_wallet)
    void clickWallet() {
        // Passes this activity as the context for the wallet launch; nothing on this screen
        // updates after it.
        Navigator.openYouFuWallet(this);
    }
}
