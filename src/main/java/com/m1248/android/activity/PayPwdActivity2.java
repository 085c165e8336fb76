/*
 * Second step of changing the pay password: the user types a new password twice. init reads the
 * key K that the first step put in the intent and attaches a watcher to each field. The watchers
 * show each field's clear icon and keep submit disabled until both fields hold non-blank text.
 * Submitting checks that the two entries match, then sends K and the password to the presenter. On
 * success the screen returns RESULT_OK, which also closes PayPwdActivity.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.PayPwd2Presenter;
import com.m1248.android.mvp.user.PayPwd2View;
import com.m1248.android.mvp.user.PayPwd2PresenterImpl;
import com.umeng.analytics.MobclickAgent;

public class PayPwdActivity2 extends BaseActivity<PayPwd2View, PayPwd2Presenter> implements PayPwd2View {

    @Bind(R.id.et_password)
    EditText mEtPassword;

    @Bind(R.id.et_password_2)
    EditText mEtPassword2;

    @Bind(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;

    @Bind(R.id.iv_clear_pwd_2)
    ImageView mIvClearPwd2;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Extra name that PayPwdActivity's flow uses to pass the verified-code key to this screen.
     */
    public static final String INTENT_KEY_K = "intent_key_k";
    /**
     * Read once in init and sent unchanged with the new password; getStringExtra gives null if the
     * extra is absent.
     */
    private String K;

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
        return R.layout.activity_pay_pwd2;
    }

    @Override
    @NonNull
    public PayPwd2Presenter createPresenter() {
        return new PayPwd2PresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The icon follows the untrimmed text, so a field of only spaces shows its clear icon.
            mIvClearPwd.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
            // Both fields are checked after trimming, e.g. "abc" and "  " keeps submit disabled.
            if (TextUtils.isEmpty(mEtPassword.getText().toString().trim()) || TextUtils.isEmpty(mEtPassword2.getText().toString().trim())) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Same rule as the first watcher, but for the second field's clear icon; the submit
            // check covers both fields either way.
            mIvClearPwd2.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
            if (TextUtils.isEmpty(mEtPassword.getText().toString().trim()) || TextUtils.isEmpty(mEtPassword2.getText().toString().trim())) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void onDestroy() {
        // Each watcher is removed from the field it was added to in init.
        mEtPassword.removeTextChangedListener(mTextWatcher);
        mEtPassword2.removeTextChangedListener(mTextWatcher2);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setActionBarTitle("支付密码");
        K = getIntent().getStringExtra(INTENT_KEY_K);
        mEtPassword.addTextChangedListener(mTextWatcher);
        mEtPassword2.addTextChangedListener(mTextWatcher2);
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClearPwd1() {
        // Clearing the Editable fires the watcher, which hides the icon and disables submit.
        mEtPassword.getText().clear();
    }

    @OnClick(R.id.iv_clear_pwd_2)
    void clickClearPwd2() {
        mEtPassword2.getText().clear();
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit() {
        String pwd1 = mEtPassword.getText().toString().trim();
        String pwd2 = mEtPassword2.getText().toString().trim();
        // Both entries are compared after trimming, so "abc " and "abc" match and "abc" is sent.
        if (!pwd1.equals(pwd2)) {
            Application.showToastShort("两次输入密码不一致");
            return;
        }
        presenter.requestChangePayPwd(K, pwd1);
    }

    @Override
    public void executeOnChangeSuccess() {
        Application.showToastShort("恭喜您，修改成功");
        // RESULT_OK is what PayPwdActivity's onActivityResult waits for before it closes too.
        setResult(RESULT_OK,new Intent());
        finish();
    }
}
