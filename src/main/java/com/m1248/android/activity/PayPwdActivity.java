/*
 * First step of changing the pay password: proving the signed-in user owns their mobile number.
 * init shows the masked number. A tap on the get-code label asks the presenter for an SMS code.
 * The presenter's callbacks swap the label for a spinner and back, and on success start a
 * countdown that blocks new requests. Submitting sends the typed code for checking. A verified
 * code opens PayPwdActivity2 with the key from the result. This screen then closes only when that
 * step reports RESULT_OK.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.VerifyChangePwdCodeResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.PayPwdPresenter;
import com.m1248.android.mvp.user.PayPwdView;
import com.m1248.android.mvp.user.PayPwdPresenterImpl;
import com.umeng.analytics.MobclickAgent;

public class PayPwdActivity extends BaseActivity<PayPwdView,PayPwdPresenter> implements PayPwdView {

    /**
     * Request code used to recognise the result of PayPwdActivity2 in onActivityResult.
     */
    private static final int REQUEST_CHANGE_PWD = 1;

    @Bind(R.id.tv_mobile)
    TextView mTvMobile;

    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;

    @Bind(R.id.progressbar)
    ProgressBar mCodeProgressBar;

    @Bind(R.id.et_code)
    EditText mEtCode;


    @Bind(R.id.btn_submit)
    Button mBtnNext;

    /**
     * Shared by startCountDown, which replaces it, and onDestroy, which cancels it; null until the
     * first code request succeeds.
     */
    private CodeCountDownTimer mTimer;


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

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enables submit as soon as the field has any character, including only spaces;
            // clickSubmit trims and checks again.
            mBtnNext.setEnabled(!TextUtils.isEmpty(charSequence));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop writing to mTvGetCode once the screen is
        // destroyed.
        mEtCode.removeTextChangedListener(mTextWatcher);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    @NonNull
    public PayPwdPresenter createPresenter() {
        return new PayPwdPresenterImpl();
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

        setActionBarTitle("支付密码");
        String mobile = Application.getCurrentUser().getMobile();
        // Without a mobile number there is nothing to send a code to, so the screen closes;
        // returning here also keeps the text watcher from being attached.
        if (TextUtils.isEmpty(mobile)) {
            Application.showToastShort("请重新登录");
            finish();
            return;
        } else {
            mEtCode.addTextChangedListener(mTextWatcher);
            // show the mobile number with its middle digits masked
            mTvMobile.setText(getString(R.string.mobile_format, mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length())));
        }
    }


    @OnClick(R.id.tv_get_code)
    void clickGetCode() {
        presenter.requestCode(Application.getCurrentUser().getMobile());
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit() {
        // Trimmed, so a code of only spaces is treated as empty even though the watcher enabled
        // the button.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Application.showToastShort("请输入验证码");
            return;
        }
        presenter.requestVerifyCode(code);
    }

    public void startCountDown(int second) {
        // Cancelling the old timer first keeps two timers from writing to the label at the same
        // time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CodeCountDownTimer(second);
        mTimer.start();
    }

    @Override
    public void startRequestingCode() {
        mTvGetCode.setVisibility(View.INVISIBLE);
        mCodeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void executeRequestSuccess(GetRegCodeResult result) {
        Application.showToastShort("已发送验证码");
        mEtCode.requestFocus();
        startCountDown(result.getSeconds());
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void executeRequestCodeFailure(String msg) {
        // On failure the label is shown again without a countdown, so the user can retry at once.
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        Application.showToastShort(msg);
    }

    @Override
    public void executeVerifyCode(VerifyChangePwdCodeResult result) {
        // The key from the verified code is the only thing handed to the next step; its result
        // comes back under REQUEST_CHANGE_PWD.
        Navigator.startPayPwd2(this,result.getK(),REQUEST_CHANGE_PWD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only on a successful change; if the user backs out of the second step, this
        // screen stays open for another try.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_PWD) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long maxTimeInSeconds) {
            // Converts seconds to milliseconds with one tick per second, e.g. 60 gives 60000 ms
            // and ticks every 1000 ms.
            super(maxTimeInSeconds * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_light));
            // Integer division rounds down, so 59500 ms left shows "59s".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Reverses what onTick set, so a new code can be requested.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.blue));
            mTvGetCode.setText("获取验证码");
        }
    }
}
