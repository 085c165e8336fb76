/*
 * Screen for moving money out to the wallet. On init it asks the presenter for the remaining
 * balance, which comes back through executeOnLoadRemain and is shown and kept in less. Submit
 * validates the typed yuan amount against limits and that balance before asking the presenter to
 * roll out. A success reply opens the success screen and closes this one. A text watcher, added in
 * init and removed in onDestroy, keeps the clear icon and submit button in step with whether the
 * field is empty.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DecimalKeyListener;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.mvp.finance.RollOutPresenter;
import com.m1248.android.mvp.finance.RollOutPresenterImpl;
import com.m1248.android.mvp.finance.RollOutView;
import com.umeng.analytics.MobclickAgent;

public class RollOutActivity extends BaseActivity<RollOutView,RollOutPresenter> implements RollOutView {
    @Bind(R.id.tv_less_money)
    TextView mTvLessMoney;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.tv_roll_out_all)
    TextView mTvRollOutAll;

    /**
     * Remaining balance in cents from executeOnLoadRemain; it stays -1 until that arrives, and
     * clickSubmit skips the balance check while it is -1.
     */
    private long less = -1;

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
        return R.layout.activity_roll_out;
    }

    @Override
    @NonNull
    public RollOutPresenter createPresenter() {
        return new RollOutPresenterImpl();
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
    protected void onDestroy() {
        // Detaches the watcher registered in init before the base class tears the screen down.
        mEtNumber.removeTextChangedListener(mWatcher);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedState) {
        super.init(savedState);

        setActionBarTitle("转出到钱包");

        mEtNumber.addTextChangedListener(mWatcher);
        // Configured for two decimal places, matching the cent conversion in clickSubmit.
        DecimalKeyListener listener = new DecimalKeyListener();
        listener.setDecimalPlaces(2);
        mEtNumber.setFilters(new InputFilter[]{listener});
        // The reply arrives in executeOnLoadRemain.
        presenter.requestLessMoney();
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit(){
        // The typed text is in yuan and becomes cents, e.g. "1.5" gives 150, rounded to the cent.
        long amount;
        // Empty or non-numeric text throws here, so the method only shows a toast and returns.
        try {
            amount =Math.round(Double.parseDouble(mEtNumber.getText().toString().trim()) * 100);
        } catch (NumberFormatException e) {
            Application.showToastShort("您输入金额不合法,请重新输入");
            return;
        }

        // Checks run in order. First, over 10000000000 cents is rejected. Next, zero or less is
        // rejected; e.g. "0.004" would round to 0 and get the below-one-cent toast. Last, more
        // than a loaded balance is rejected.
        if (amount > 10000000000L){
            Application.showToastShort("您输入金额不合法,请重新输入");
        }else if (amount <= 0){
            Application.showToastShort("转出金额不能小于1分");
        }else if (amount > less && less != -1){
            Application.showToastShort("转出金额不能大于余额");
        }else {
            // The presenter receives the text parsed again as a yuan double, not the cent amount
            // checked above.
            presenter.requestRollOut(Double.parseDouble(mEtNumber.getText().toString().trim()));
        }
    }

    @OnClick(R.id.iv_clear)
    void clickClear(){
        mEtNumber.getText().clear();
    }

    @Override
    public void executeOnLoadRemain(long remain) {
        // The balance is stored before the roll-out-all link is shown, so clickRollOutAll formats
        // a loaded value.
        less = remain;
        mTvLessMoney.setText(PriceFormatter.format(remain) + "元");
        mTvRollOutAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void executeOnRollOutSuccess(long amount) {
        Navigator.openRollOutSuccess(this,amount);
        // Finishing removes this screen, so back from the success screen does not return here.
        finish();
    }

    @OnClick(R.id.tv_roll_out_all)
    void clickRollOutAll(){
        // setText fires the watcher, which enables submit. The cursor is then moved to the end of
        // the filled text.
        mEtNumber.setText(PriceFormatter.format(less));
        mEtNumber.setSelection(mEtNumber.getText().toString().length());
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear icon and disables submit, so clickSubmit only runs with
            // some text present.
            mIvClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            mBtnSubmit.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
