/*
 * Resets a password with a verification code in one of two modes, chosen by the INTENT_FROM_CHANGE
 * extra. In recovery mode the user types the mobile number; in change mode the logged-in user's
 * number is shown masked and the input is hidden. Three text watchers keep each field's icons in
 * sync and re-run checkButtonState, which enables submit only when the required fields are
 * non-blank. Taps on get-code and submit pass the mobile, code and password to the presenter,
 * which reports back through the ForgetPwdView callbacks. A successful code request starts a
 * countdown that disables the get-code label for the number of seconds the result carries, and a
 * successful reset shows a toast and closes the screen.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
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
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.User;
import com.m1248.android.mvp.user.ForgetPwdPresenter;
import com.m1248.android.mvp.user.ForgetPwdPresenterImpl;
import com.m1248.android.mvp.user.ForgetPwdView;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends BaseActivity<ForgetPwdView,ForgetPwdPresenter> implements ForgetPwdView{
    /**
     * Boolean intent extra; init copies it into mFromChange.
     */
    public static final String INTENT_FROM_CHANGE="key_change";
    /**
     * Set once in init and read by checkButtonState, clickGetCode and goNext to decide where the
     * mobile number comes from.
     */
    boolean mFromChange=false;
    @Bind(R.id.et_mobile) EditText mEtMobile;
    @Bind(R.id.et_code)EditText mEtCode;
    @Bind(R.id.ly_mobile) View lyMobile;
    @Bind(R.id.tv_mobile) TextView mTvMobile;
    @Bind(R.id.btn_submit) Button mBtnSubmit;
    @Bind(R.id.et_password) EditText mEtPassword;
    @Bind(R.id.progressbar) ProgressBar mCodeProgressBar;
    @Bind(R.id.tv_get_code) TextView mTvGetCode;
    @Bind(R.id.iv_clear) View mIvClear;
    @Bind(R.id.iv_clear_code) View mIvClearCode;
    @Bind(R.id.iv_look) ImageView mIvLookPassword;
    @Bind(R.id.iv_clear_pwd) ImageView mIvClearPwd;

    /**
     * At most one countdown runs: startCountDown cancels the previous timer before replacing it,
     * and onDestroy cancels the last one.
     */
    private CodeCountDownTimer mTimer;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng analytics can track the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The clear icon for the code is shown only while the field has text; checkButtonState
            // then re-reads all three fields, not just this one.
            mIvClearCode.setVisibility(TextUtils.isEmpty(charSequence)?View.GONE:View.VISIBLE);
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher mMobileWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mIvClear.setVisibility(TextUtils.isEmpty(charSequence)?View.GONE:View.VISIBLE);
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextWatcher mPasswordWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The show-password and clear icons appear and hide together, following whether the
            // password field is empty.
            if(!TextUtils.isEmpty(charSequence)){
                mIvLookPassword.setVisibility(View.VISIBLE);
                mIvClearPwd.setVisibility(View.VISIBLE);
            }else{
                mIvLookPassword.setVisibility(View.GONE);
                mIvClearPwd.setVisibility(View.GONE);
            }
            checkButtonState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Fields are trimmed first, so a value of only spaces counts as empty and keeps the button
     * disabled.
     */
    private void checkButtonState(){
        String mobile=mEtMobile.getText().toString().trim();
        String code=mEtCode.getText().toString().trim();
        String password=mEtPassword.getText().toString().trim();
        // In change mode the mobile input is hidden and the number comes from the current user, so
        // only code and password are required.
        if(mFromChange){
            if(TextUtils.isEmpty(code)||TextUtils.isEmpty(password)){
                mBtnSubmit.setEnabled(false);
            }else{
                mBtnSubmit.setEnabled(true);
            }
        }else {
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    }

    @NonNull
    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sign_up_forget_password;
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
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from updating mTvGetCode after the
        // activity is gone; the watchers are then detached from the edit texts.
        if(mTimer!=null){
            mTimer.cancel();
        }
        mEtMobile.removeTextChangedListener(mMobileWatcher);
        mEtCode.removeTextChangedListener(mCodeWatcher);
        mEtPassword.removeTextChangedListener(mPasswordWatcher);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra defaults to recovery mode.
        mFromChange=getIntent().getBooleanExtra(INTENT_FROM_CHANGE,false);
        if(mFromChange){
            setActionBarTitle("修改密码");
            User user=Application.getCurrentUser();
            if(user!=null){
                String mobile=user.getMobile();
                // Masks the middle of the number: an 11-digit value such as 12345678901 shows as
                // 123****8901. A shorter number, or a null user or mobile, leaves mTvMobile as it
                // was.
                if(mobile!=null&&mobile.length()>=11){
                    mTvMobile.setText(mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length()));
                }
            }
            lyMobile.setVisibility(View.VISIBLE);
            mEtMobile.setVisibility(View.GONE);
        }else{
            setActionBarTitle("找回密码");
            lyMobile.setVisibility(View.GONE);
            mEtMobile.setVisibility(View.VISIBLE);
        }
        mEtMobile.addTextChangedListener(mMobileWatcher);
        mEtCode.addTextChangedListener(mCodeWatcher);
        mEtPassword.addTextChangedListener(mPasswordWatcher);
        // Holding the eye icon reveals the password, and releasing or cancelling the touch masks
        // it again.
        mIvLookPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.postInvalidate();
                        break;
                }
                // After either switch, the cursor is put back at the end of the text.
                CharSequence text=mEtPassword.getText();
                if(text instanceof Spannable){
                    Spannable spanText=(Spannable)text;
                    Selection.setSelection(spanText,text.length());
                }
                // Returning true consumes the whole gesture, so the icon receives no click events.
                return true;
            }
        });
    }

    @OnClick(R.id.tv_get_code)void clickGetCode(){
        String mobile;
        if(mFromChange){
            // In change mode the number comes from the logged-in user, not from the hidden input
            // field.
            mobile=Application.getCurrentUser().getMobile();
        }else{
            mobile=mEtMobile.getText().toString().trim();
        }
        presenter.requestCode(mobile,mFromChange);
    }

    @OnClick(R.id.btn_submit)void goNext(){
        String mobile;
        if(mFromChange){
            mobile=Application.getCurrentUser().getMobile();
        }else{
            mobile=mEtMobile.getText().toString().trim();
        }
        // Code and password are trimmed the same way checkButtonState trims them, so the submitted
        // values match the ones that enabled the button.
        String code=mEtCode.getText().toString().trim();
        String password=mEtPassword.getText().toString().trim();
        presenter.requestResetPwd(mobile,code,password,mFromChange);
    }

    @Override
    public void mobileFocus() {
        mEtMobile.requestFocus();
    }

    @Override
    public void codeFocus() {mEtCode.requestFocus();}

    @Override
    public void passwordFocus() {
        mEtPassword.requestFocus();
    }

    @Override
    public void executeRequestSuccess(GetRegCodeResult result) {
        Application.showToastShort("已发送验证码");
        mEtCode.requestFocus();
        // The countdown length comes from the result, and the label replaces the progress bar that
        // startRequestingCode showed.
        startCountDown(result.getSeconds());
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void executeRequestCodeFailure(String error) {
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        Application.showToastShort(error);
    }

    @Override
    public void startRequestingCode() {
        // INVISIBLE rather than GONE keeps the label's space in the layout while the progress bar
        // is shown.
        mTvGetCode.setVisibility(View.INVISIBLE);
        mCodeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void executeResetSuccess() {
        Application.showToastShort("密码修改成功");
        // Closing the screen is the only step after success; the fields are not cleared.
        finish();
    }

    @Override
    public void executeResetFailure(String error) {
        Application.showToastShort(error);
    }

    public void startCountDown(int seconds){
        if(mTimer!=null){
            mTimer.cancel();
        }
        // Cancelling first keeps two timers from writing to the same label.
        mTimer=new CodeCountDownTimer(seconds);
        mTimer.start();
    }

    class CodeCountDownTimer extends CountDownTimer{

        public CodeCountDownTimer(long seconds) {
            // Converts seconds to milliseconds with one-second ticks: 60 seconds gives a 60000 ms
            // timer that ticks every 1000 ms.
            super(seconds*1000,1000);
        }

        @Override
        public void onTick(long millis) {
            // The label is disabled and greyed on every tick, so it stays unclickable until
            // onFinish.
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_light));
            // Integer division truncates, so 59400 ms remaining shows as 59s.
            mTvGetCode.setText(millis/1000+"s");
        }

        @Override
        public void onFinish() {
            // Restores the label to its clickable blue state with the original text.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.blue));
            mTvGetCode.setText("获取验证码");
        }
    }

    @OnClick(R.id.iv_clear)void clickClear(){
        // Clearing the text fires mMobileWatcher, which hides this icon and re-checks the submit
        // button.
        mEtMobile.getText().clear();
        mEtMobile.requestFocus();
    }

    @OnClick(R.id.iv_clear_code)
    void clickClearCode() {
        // Clearing fires mCodeWatcher, which hides this icon and disables submit.
        mEtCode.getText().clear();
        mEtCode.requestFocus();
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClearPwd() {
        // Clearing fires mPasswordWatcher, which hides both password icons and disables submit.
        mEtPassword.getText().clear();
        mEtPassword.requestFocus();
    }
}
