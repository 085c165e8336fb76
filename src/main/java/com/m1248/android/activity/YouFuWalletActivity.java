/*
 * Shows the signed-in user's wallet balance and links to the recharge, withdraw,
 * transaction-record and pay-password screens. init first shows a formatted 0.0. Each onResume
 * then asks the presenter for the balance, which arrives in executeOnLoadWalletBrance and replaces
 * the text. Coming back from recharge or withdraw therefore reloads the balance. The four click
 * handlers only open other screens through Navigator.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.mvp.user.YouFuWalletPresenter;
import com.m1248.android.mvp.user.YouFuWalletPresenterImpl;
import com.m1248.android.mvp.user.YouFuWalletView;
import com.umeng.analytics.MobclickAgent;

/**
 * 优付钱包
 */
public class YouFuWalletActivity extends BaseActivity<YouFuWalletView,YouFuWalletPresenter> implements YouFuWalletView {

    @Bind(R.id.tv_value)
    TextView mTvValue;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume rather than once in init, so the balance shown is current
        // after returning from another screen.
        presenter.requestLessValue();


        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_youfu_wallet;
    }

    @NonNull
    @Override
    public YouFuWalletPresenter createPresenter() {
        return new YouFuWalletPresenterImpl();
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
        setActionBarTitle("优付钱包");
        // Placeholder until the presenter delivers the balance: 0.0 passed through PriceFormatter,
        // the same formatter used for the real value.
        mTvValue.setText(PriceFormatter.format(0.0));
    }

    @OnClick(R.id.tv_recharge)
    void clickRecharge(){
        Navigator.openRechargeWallet(this);
    }

    @OnClick(R.id.tv_tixian)
    void clickTiXian(){
        Navigator.openTiXianWallet(this);
    }

    @OnClick(R.id.tv_transaction_record)
    void clickTransactionRecord(){
        Navigator.openTransactionRecord(this);
    }

    @OnClick(R.id.ly_pay_pwd)
    void clickPayPwd(){
        Navigator.openPayPwd(this);
    }

    @Override
    public void executeOnLoadWalletBrance(GetWalletBalanceResult walletBalanceResult) {
        mTvValue.setText(PriceFormatter.format(walletBalanceResult.getBalance()));
    }
}
