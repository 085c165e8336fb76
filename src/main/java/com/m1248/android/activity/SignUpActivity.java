/*
 * Registration screen where the user enters a mobile number, a verification code and a password,
 * then submits them to a SignUpPresenter. Three text watchers are attached in init and removed in
 * onDestroy; they toggle each field's clear icon and call checkButtonState, which enables sign-up
 * only when all three fields are filled. Tapping the get-code label sends the mobile number to the
 * presenter. The SignUpView callbacks then swap the label for a spinner and start a
 * RegCodeCountDown, which keeps the label disabled until it ends. A successful sign-up finishes
 * with RESULT_OK and opens either the returned URL or a goods detail page.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.SignUpPresenter;
import com.m1248.android.mvp.user.SignUpPresenterImpl;
import com.m1248.android.mvp.user.SignUpView;
import com.umeng.analytics.MobclickAgent;

public class SignUpActivity extends BaseActivity<SignUpView, SignUpPresenter> implements SignUpView {

    /**
     * Request code checked in onActivityResult; a RESULT_OK answer to it makes this screen finish
     * with RESULT_OK as well.
     */
    private static final int REQUEST_SET_BENEFICIARY = 1;

    @Bind(R.id.tv_country_code)
    TextView mTvCountryCode;
    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.btn_sign_up)
    Button mBtnSignUp;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.iv_clear)
    View mIvClear;
    @Bind(R.id.iv_clear_code)
    View mIvClearCode;
    @Bind(R.id.progressbar)
    ProgressBar mCodeProgressBar;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.iv_look)
    ImageView mIvLookPassword;
    @Bind(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * Countdown currently shown on the get-code label; it is kept so that a new code request or
     * onDestroy can cancel the running one.
     */
    private RegCodeCountDown mTimer;

    /**
     * Shows the show-password and clear icons only while the password field holds text, then
     * rechecks the sign-up button.
     */
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                mIvLookPassword.setVisibility(View.VISIBLE);
                mIvClearPwd.setVisibility(View.VISIBLE);
            } else {
                mIvLookPassword.setVisibility(View.GONE);
                mIvClearPwd.setVisibility(View.GONE);
            }

            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher mMobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon appears only while the mobile field has text; for example, it hides
            // again after clickClear empties the field.
            mIvClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearCode.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sign-up is allowed only when mobile, code and password are all non-empty after trimming. A
     * password of three spaces trims to empty and keeps the button disabled. Every watcher calls
     * this on each change, so the button always follows all three fields.
     */
    private void checkButtonState() {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            mBtnSignUp.setEnabled(false);
        } else {
            mBtnSignUp.setEnabled(true);
        }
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
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later onTick calls from writing to mTvGetCode after the
        // screen is gone. The watchers are removed from the same fields init attached them to.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mEtPassword.removeTextChangedListener(mPasswordWatcher);
        mEtCode.removeTextChangedListener(mCodeWatcher);
        mEtMobile.removeTextChangedListener(mMobileWatcher);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("快速注册");

        // The watchers must be attached before any text is typed, because the clear icons and the
        // button state change only through them.
        mEtPassword.addTextChangedListener(mPasswordWatcher);
        mEtCode.addTextChangedListener(mCodeWatcher);
        mEtMobile.addTextChangedListener(mMobileWatcher);

        // the agreement title, from index 8 to the end, is a clickable link
        SpannableStringBuilder builder = new SpannableStringBuilder("点击注册，即同意《示例商城用户协议》");
        int len = builder.length();
        builder.setSpan(new AgreementLinkSpan(), 8, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(builder);
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        mEtPassword.addTextChangedListener(mPasswordWatcher);

        // Pressing and holding the eye icon reveals the password; lifting the finger or a
        // cancelled touch masks it again.
        mIvLookPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.postInvalidate();
                        break;
                }

                // After every touch event the cursor is put back at the end of the password, so
                // typing continues at the end whichever display mode is active.
                Editable etext = mEtPassword.getText();
                if (etext instanceof Spannable) {
                    Selection.setSelection((Spannable) etext, etext.length());
                }

                // Returning true consumes the gesture, which is what keeps the MOVE, UP and CANCEL
                // events arriving after DOWN.
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. Only a RESULT_OK answer to REQUEST_SET_BENEFICIARY closes
        // this screen, and it passes RESULT_OK on to this screen's own caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SET_BENEFICIARY) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick(R.id.tv_get_code)
    void clickGetCode() {
        // Only the trimmed mobile number is passed on. The spinner, the toasts and the countdown
        // are driven by the SignUpView callbacks further down, not here.
        presenter.requestCode(mEtMobile.getText().toString().trim());
    }

    @OnClick(R.id.btn_sign_up)
    void goNext() {
        // Sends the same trimmed values that checkButtonState tested, so this runs only while none
        // of the three is empty.
        presenter.requestSignUp(mEtMobile.getText().toString().trim(), mEtCode.getText().toString().trim(), mEtPassword.getText().toString().trim());
    }

    @Override
    public void mobileFocus() {
        mEtMobile.requestFocus();
    }

    @Override
    public void codeFocus() {
        mEtCode.requestFocus();
    }

    @Override
    public void passwordFocus() {
        mEtPassword.requestFocus();
    }

    @Override
    public void executeRequestSuccess(GetRegCodeResult result) {
        // Moves focus to the code field, counts the label down from the seconds in the result, and
        // undoes the label and spinner swap that startRequestingCode made.
        Application.showToastShort("已发送验证码");
        mEtCode.requestFocus();
        startCountDown(result.getSeconds());
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void executeRequestCodeFailure(String msg) {
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        Application.showToastShort(msg);
    }

    @Override
    public void startRequestingCode() {
        // INVISIBLE, unlike GONE, keeps the label's space reserved while the spinner shows in its
        // place.
        mTvGetCode.setVisibility(View.INVISIBLE);
        mCodeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void executeSignUpSuccess(SignUpResult result) {
        // The result is set and finish is requested before navigating. finish does not end this
        // method, so the next screen is still started from this activity. An empty URL falls back
        // to openGoodsDetail.
        setResult(RESULT_OK);
        finish();
        if (!TextUtils.isEmpty(result.getUrl())) {
            Navigator.handleInternalUri(this, result.getUrl());
        } else {
            Navigator.openGoodsDetail(this, 1);
        }
    }

    @Override
    public void executeSignUpFailure(String msg) {

    }

    public void startCountDown(int seconds) {

        // Cancelling a timer still running from an earlier request stops two countdowns from
        // writing to the label at the same time.
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new RegCodeCountDown(seconds);

        mTimer.start();
    }

    @OnClick(R.id.iv_clear)
    void clickClear() {
        mEtMobile.getText().clear();
        mEtMobile.requestFocus();
    }

    class RegCodeCountDown extends CountDownTimer {

        public RegCodeCountDown(long seconds) {
            // Converts the seconds to a millisecond total with one tick per second; 60 seconds
            // gives 60000 ms in 1000 ms steps. The multiplication is done in long, so it cannot
            // overflow int.
            super(seconds * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_light));
            // Integer division truncates the remaining time, so 59998 ms left shows 59s. The label
            // stays disabled through every tick.
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, restores the label as clickable, with its blue color and
            // its original text.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.blue));
            mTvGetCode.setText("获取验证码");
        }
    }

    @OnClick(R.id.iv_clear_code)
    void clickClearCode() {
        mEtCode.getText().clear();
        mEtCode.requestFocus();
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClearPwd() {
        mEtPassword.getText().clear();
        mEtPassword.requestFocus();
    }

}
