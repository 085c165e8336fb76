/*
 * Confirmation screen titled as a successful withdrawal. In init it asks the presenter once for
 * the wallet balance, and it shows the balance when executeOnLoadWalletBrance is called. Its two
 * buttons open either the main screen or the wallet, and each one finishes this screen.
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
import com.m1248.android.mvp.finance.TiXianWalletSuccessPresenter;
import com.m1248.android.mvp.finance.TiXianWalletSuccessPresenterImpl;
import com.m1248.android.mvp.finance.TiXianWalletSuccessView;
import com.umeng.analytics.MobclickAgent;

public class TiXianWalletSuccessActivity extends BaseActivity<TiXianWalletSuccessView, TiXianWalletSuccessPresenter> implements TiXianWalletSuccessView {
    @Bind(R.id.tv_less_money)
    TextView mTvLessMoney;
    @Bind(R.id.ly_less)
    View less;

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
        return R.layout.activity_tixian_wallet_success;
    }

    @NonNull
    @Override
    public TiXianWalletSuccessPresenter createPresenter() {
        return new TiXianWalletSuccessPresenterImpl();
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
        setActionBarTitle("提现成功");
        // The balance row is revealed only when the presenter answers through
        // executeOnLoadWalletBrance.
        presenter.requestLessMoney();
    }

    @OnClick(R.id.btn_index)
    void clickIndex() {
        // finish follows navigation so this confirmation does not stay in the back stack behind
        // the new screen.
        Navigator.openMain(this);
        finish();
    }

    @OnClick(R.id.btn_go_wallet)
    void clickWallet() {
        Navigator.openYouFuWallet(this);
        finish();
    }

    @Override
    public void executeOnLoadWalletBrance(GetWalletBalanceResult balanceResult) {
        // The balance is formatted by PriceFormatter before display, and the row becomes visible
        // only after the text is set.
        mTvLessMoney.setText(PriceFormatter.formatPrice(balanceResult.getBalance()));
        less.setVisibility(View.VISIBLE);
    }
}
