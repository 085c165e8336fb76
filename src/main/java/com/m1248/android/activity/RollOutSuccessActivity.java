/*
 * Success screen shown after a roll-out. It reads a long from the intent under INTENT_KEY_REMAINED
 * and shows it as a formatted price. It offers two exits, to the main screen at tab 0 or to the
 * wallet, and each one finishes this screen. createPresenter returns a plain MvpBasePresenter with
 * no screen-specific logic.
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
import com.m1248.android.kit.utils.PriceFormatter;
import com.umeng.analytics.MobclickAgent;

public class RollOutSuccessActivity extends BaseActivity {
    public static final String INTENT_KEY_REMAINED = "key_r";

    @Bind(R.id.tv_less_money)
    TextView mTvLessMoney;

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
        return R.layout.activity_roll_out_success;
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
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
    protected void init(Bundle savedState) {
        super.init(savedState);

        setActionBarTitle("转出成功");

        // If the extra is missing, the value defaults to 0, so the label shows a zero price rather
        // than failing.
        mTvLessMoney.setText(PriceFormatter.formatPrice(getIntent ().getLongExtra (INTENT_KEY_REMAINED,0)));
    }

    @OnClick(R.id.btn_index)
    void clickIndex(){
        // Opens the main screen at tab 0, then finishes so this screen leaves the back stack.
        Navigator.openMainTab ((Context) this,0);
        finish();
    }

    @OnClick(R.id.btn_go_wallet)
    void clickGoWallet(){
        Navigator.openYouFuWallet(this);
        finish();
    }
}
