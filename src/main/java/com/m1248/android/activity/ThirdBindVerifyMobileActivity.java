/*
 * Screen for binding a third-party login to a mobile number that is not yet registered. The user
 * requests a code, enters it with a new password, and submits both together with the mobile and
 * key passed in by the intent. The presenter reports back through executeRequestSuccess,
 * executeRequestCodeFailure, startRequestingCode and executeOnBindSuccess, which switch between
 * the get-code text, progress bar, countdown text and voice link. A CodeCountDownTimer started
 * after each successful request blocks re-requesting and keeps isTicking and mWaitingSecond
 * current, and onClickUrlSpan reads them to refuse voice requests mid-countdown. A successful bind
 * returns RESULT_OK, which makes the input-mobile screen close too.
 */
package com.m1248.android.activity;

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
import com.m1248.android.mvp.bind.BindVerifyMobilePresenter;
import com.m1248.android.mvp.bind.BindVerifyMobilePresenterImpl;
import com.m1248.android.mvp.bind.BindVerifyMobileView;
import com.umeng.analytics.MobclickAgent;

/**
 * @see ThirdBindInputMobileActivity
 * Description: 第三方登录手机号未注册界面
 */
public class ThirdBindVerifyMobileActivity extends BaseActivity<BindVerifyMobileView, BindVerifyMobilePresenter> implements ClickVoiceUrlSpan.Delegate, BindVerifyMobileView {

    public static final String INTENT_MOBILE = "key_mobile";
    public static final String INTENT_K = "key_k";

    @Bind(R.id.btn_done)
    Button mBtnDone;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.progressbar)
    ProgressBar mCodeProgressBar;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @Bind(R.id.iv_look)
    ImageView mIvLookPassword;
    @Bind(R.id.tv_use_voice)
    TextView mTvUserVoice;
    @Bind(R.id.tv_request_code)
    TextView mTvRequestCode;

    /**
     * Remaining time as text such as "42s", set on every tick and null once the countdown
     * finishes.
     */
    private String mWaitingSecond;
    private String mMobile;
    private String key;
    /**
     * True from the first tick until onFinish of the current timer.
     */
    private boolean isTicking;
    /**
     * Only one timer runs at a time because startCountDown cancels the old one before replacing
     * it.
     */
    private CodeCountDownTimer mTimer;

    @Override
    public void onClickUrlSpan() {
        // Ignores taps while the progress bar shows a request in flight, and during a countdown
        // only shows how long to wait.
        if (mCodeProgressBar.getVisibility() != View.VISIBLE) {
            if (isTicking) {
                // 不能连续发送语音更换
                Application.showToastShort(mWaitingSecond + "后可已重新获取验证码");
            } else {
                // The extra true argument distinguishes this voice request from clickGetCode's
                // one-argument call.
                presenter.requestCode(mMobile, true);
            }
        }
    }

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A change in either field re-evaluates the done button, since it needs both filled.
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mIvLookPassword.setVisibility(View.INVISIBLE);
                mIvClearPwd.setVisibility(View.INVISIBLE);
            } else {
                mIvLookPassword.setVisibility(View.VISIBLE);
                mIvClearPwd.setVisibility(View.VISIBLE);
            }
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Enables done only when both code and password contain non-whitespace text; for example, code
     * "1234" with password "  " stays disabled.
     */
    private void checkButtonState() {
        String code = mEtCode.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            mBtnDone.setEnabled(false);
        } else {
            mBtnDone.setEnabled(true);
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

    @NonNull
    @Override
    public BindVerifyMobilePresenter createPresenter() {
        return new BindVerifyMobilePresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_third_bind_verify_mobile;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mEtCode.removeTextChangedListener(mCodeWatcher);
        mEtPassword.removeTextChangedListener(mPasswordWatcher);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("验证手机");
        mMobile = getIntent().getStringExtra(INTENT_MOBILE);
        key = getIntent().getStringExtra(INTENT_K);
        mEtCode.addTextChangedListener(mCodeWatcher);
        mEtPassword.addTextChangedListener(mPasswordWatcher);

        SpannableStringBuilder style = new SpannableStringBuilder("收不到短信？使用语音验证");
        // Index 8 is where 语音验证 begins in the 12-character text, so only those last four
        // characters are clickable and call onClickUrlSpan.
        style.setSpan(new ClickVoiceUrlSpan(this), 8, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUserVoice.setText(style);
        // LinkMovementMethod lets the TextView deliver taps to the span.
        mTvUserVoice.setMovementMethod(LinkMovementMethod.getInstance());

        mIvLookPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the password as plain text while the finger is down or moving on the icon,
                // and masks it again on release or cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.postInvalidate();
                        break;
                    default:
                        break;
                }
                // Puts the caret back at the end after each swap so typing continues from the last
                // character.
                Editable etable = mEtPassword.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection((Spannable) etable, etable.length());
                }
                // Consuming every event keeps the icon from also handling it as a click.
                return true;
            }
        });
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClear() {
        mEtPassword.getText().clear();
    }

    @OnClick(R.id.tv_get_code)
    void clickGetCode() {
        presenter.requestCode(mMobile);
    }

    @Override
    public void executeRequestSuccess(GetRegCodeResult result, boolean isVoice) {
        Application.showToastShort(isVoice ? "请接听语音验证码来电" : "已发送验证码");
        mEtCode.requestFocus();
        // Counts down the number of seconds reported in the result; for example, 60 gives a 60,000
        // ms timer that ticks once per second.
        startCountDown(result.getSeconds());
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        // After a success the countdown text replaces the voice link until onFinish shows the link
        // again.
        mTvRequestCode.setVisibility(View.VISIBLE);
        mTvUserVoice.setVisibility(View.GONE);
    }

    @Override
    public void executeRequestCodeFailure(String toastString) {
        // 发送验证码出错，强制使用语音来发送验证码
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        // The get-code text is also shown again, so a plain retry stays possible alongside the
        // voice link.
        mTvRequestCode.setVisibility(View.GONE);
        mTvUserVoice.setVisibility(View.VISIBLE);
        Application.showToastShort(toastString);
    }

    @Override
    public void executeOnBindSuccess(SignUpResult requestResult) {
        // RESULT_OK is set before finish so the input-mobile screen also closes; a non-empty url
        // from the result is opened first.
        setResult(RESULT_OK);
        Application.showToastShort("绑定成功");
        if (!TextUtils.isEmpty(requestResult.getUrl())) {
            Navigator.handleInternalUri(ThirdBindVerifyMobileActivity.this, requestResult.getUrl());
        }
        finish();
    }

    @Override
    public void startRequestingCode() {
        // While the progress bar is showing, onClickUrlSpan ignores taps until a result arrives.
        mTvGetCode.setVisibility(View.INVISIBLE);
        mCodeProgressBar.setVisibility(View.VISIBLE);
    }

    public void startCountDown(int second) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CodeCountDownTimer(second);
        mTimer.start();
    }

    @OnClick(R.id.btn_done)
    void clickDone() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Application.showToastShort("请输入验证码");
            mEtCode.requestFocus();
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Application.showToastShort("请输入密码");
            mEtPassword.requestFocus();
            return;
        }
        // key travels unchanged from the intent to the bind request.
        presenter.requestBindMobile(mMobile, code, password, key);
    }

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Takes seconds and counts down in milliseconds in one-second steps.
         */
        public CodeCountDownTimer(long second) {
            super(second * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicking = true;
            // Integer division truncates; for example, 41,700 ms left shows as "41s".
            mWaitingSecond = (millisUntilFinished / 1000) + "s";
            mTvGetCode.setEnabled(false);
            // Greys the text while it is disabled; onFinish restores the blue colour.
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_light));
            mTvGetCode.setText(mWaitingSecond);
            mTvRequestCode.setText(mWaitingSecond + "后可重新获取验证码");
        }

        @Override
        public void onFinish() {
            isTicking = false;
            mWaitingSecond = null;
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.blue));
            mTvGetCode.setText("获取验证码");
            // Hides the countdown text and shows the voice link again, so a voice request becomes
            // possible once the wait ends.
            mTvRequestCode.setVisibility(View.GONE);
            mTvUserVoice.setVisibility(View.VISIBLE);
        }
    }

}
