/*
 * Shows the screen that follows a wallet recharge and needs a signed-in user. On init it sets the
 * title and asks the presenter for the wallet balance. When the presenter calls back with the
 * result, the balance is formatted into the text view and its panel is made visible. The presenter
 * comes from createPresenter and is reached through the inherited presenter field. One button
 * opens the main screen; the other just closes this one.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.mvp.finance.RechargeSuccessPresenter;
import com.m1248.android.mvp.finance.RechargeSuccessView;
import com.m1248.android.mvp.finance.RechargeSuccessPresenterImpl;
import com.umeng.analytics.MobclickAgent;

public class RechargeWalletSuccessActivity extends BaseActivity<RechargeSuccessView,RechargeSuccessPresenter>
        implements RechargeSuccessView {
    @Bind(R.id.tv_less_money)TextView mTvLessMoney;
    @Bind(R.id.ly_less)View less;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        // Umeng session tracking needs onResume and onPause paired in each activity, hence the
        // matching call in onPause.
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
        return R.layout.activity_recharge_wallet_success;
    }

    @Override
    @NonNull
    public RechargeSuccessPresenter createPresenter() {
        return new RechargeSuccessPresenterImpl();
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
        setActionBarTitle("充值成功");
        presenter.requestLessMoney();
    }

    @Override
    public void executeOnLoadWalletBrance(GetWalletBalanceResult result) {
        // The balance panel is made visible only here, once a result has arrived.
        mTvLessMoney.setText(PriceFormatter.formatPrice(result.getBalance()));
        less.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.btn_index)
    void clickIndex(){
        Navigator.openMain(RechargeWalletSuccessActivity.this);
    }
    @OnClick(R.id.btn_go_wallet)
    void clickWallet(){
        // Closing returns to whatever screen started this one.
        finish();
    }


}
