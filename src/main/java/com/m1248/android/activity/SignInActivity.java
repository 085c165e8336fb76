/*
 * Signs a user in either with a mobile number and password or through WeChat authorization, and
 * closes with RESULT_OK on success. Two text watchers keep the clear icons, the password peek icon
 * and the sign-in button's enabled state in step with both fields. The presenter receives the
 * credentials or the OAuth token and calls back `executeSignInSuccess` or `executeOnThirdBind`;
 * the latter either opens a mobile-binding screen or stores the token and user in `Application`.
 * Sign-up and binding screens are started for result, and their RESULT_OK also finishes this
 * screen. A kickoff extra in the launching or a later intent shows a warning and refills the last
 * account.
 */
package com.m1248.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.api.result.ThirdBindResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.SignInPresenter;
import com.m1248.android.mvp.user.SignInPresenterImpl;
import com.m1248.android.mvp.user.SignInView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 登录页面
 */
public class SignInActivity extends BaseActivity<SignInView, SignInPresenter> implements SignInView {

    /**
     * Both request codes lead to the same outcome in `onActivityResult`; they only mark which
     * child screen returned.
     */
    private static final int REQUEST_CODE_SIGN_UP = 111;
    private static final int REQUEST_CODE_BIND = 222;

    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.iv_clear)
    ImageView mIvClearMobile;
    @Bind(R.id.iv_look)
    ImageView mIvLookPassword; //点击查看密码的按钮
    @Bind(R.id.btn_sign_in)
    Button mBtnSignIn;
    @Bind(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;

    /**
     * Boolean extra read by `handleIntent`; a missing extra counts as false.
     */
    public static final String KEY_KICKOFF = "key_kickoff";

    /**
     * Set in `onDestroy`; the asynchronous WeChat auth callbacks check it so they neither call the
     * presenter nor show toasts once the activity is gone.
     */
    private boolean hasDestory;

    /**
     * Shared social-service handle used by `clickWechat` both to clear an existing WeChat
     * authorization and to request a new one.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the `onPause` call below so the analytics agent can track the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public SignInPresenter createPresenter() {
        return new SignInPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasDestory = true;
        // Detaches the mobile watcher added in `init`.
        mEtMobile.removeTextChangedListener(mMobileWatcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("登录");
        setActionBarRight("快速注册");
        // The watchers react only to edits, so the icons and the button keep their layout state
        // until the first change to either field.
        mEtMobile.addTextChangedListener(mMobileWatcher);
        mEtPassword.addTextChangedListener(mPasswordWatcher);
        // The password is shown in plain text only while a finger is down or moving on the eye
        // icon, and masked again on release or cancel.
        mIvLookPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.postInvalidate();
                        break;
                    }
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end after every touch event, e.g. at index 6 for a 6-character password.
                CharSequence text = mEtPassword.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                // Consuming the event keeps MOVE and UP events coming to this listener for the
                // whole gesture, which is what re-masks the password.
                return true;
            }
        });
        handleIntent(getIntent());
    }

    /**
     * Used both at startup and from `onNewIntent`, so a kicked-off user sees the warning even when
     * this screen is already open.
     */
    private void handleIntent(final Intent intent) {
        if (intent.getBooleanExtra(KEY_KICKOFF, false)) {
            new AlertDialog.Builder(this, R.style.Widget_Dialog)
                    .setMessage("您的账号在其他地方登录，请注意账户安全。")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            // Setting the text fires `mMobileWatcher`: the clear icon appears, but the sign-in
            // button stays disabled until a password is typed.
            mEtMobile.setText(Application.getLastSignInAccount());
            mEtMobile.setSelection(mEtMobile.getText().toString().length());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private TextWatcher mMobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon follows the raw text, while the button uses trimmed text. For
            // example, a mobile field of "  " shows the clear icon but leaves sign-in disabled.
            if (TextUtils.isEmpty(s)) {
                mIvClearMobile.setVisibility(View.INVISIBLE);
            } else {
                mIvClearMobile.setVisibility(View.VISIBLE);
            }
            // The same rule appears in both watchers, so the button is enabled only when both
            // trimmed fields are non-empty, whichever field changed.
            if (TextUtils.isEmpty(mEtPassword.getText().toString().trim()) || TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                mBtnSignIn.setEnabled(false);
            } else {
                mBtnSignIn.setEnabled(true);
            }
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
            // The peek and clear icons for the password are shown and hidden together.
            if (TextUtils.isEmpty(s)) {
                mIvLookPassword.setVisibility(View.INVISIBLE);
                mIvClearPwd.setVisibility(View.INVISIBLE);
            } else {
                mIvLookPassword.setVisibility(View.VISIBLE);
                mIvClearPwd.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mEtPassword.getText().toString().trim()) || TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                mBtnSignIn.setEnabled(false);
            } else {
                mBtnSignIn.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled sign-up, leaves this screen open so the user can
        // still sign in here.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SIGN_UP
                    || requestCode == REQUEST_CODE_BIND) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick(R.id.iv_clear)
    void clickClear() {
        // Clearing the `Editable` fires the mobile watcher, which hides this icon and disables the
        // sign-in button.
        mEtMobile.getText().clear();
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClearPwd() {
        mEtPassword.getText().clear();
    }

    @OnClick(R.id.tv_forget_pwd)
    void goForgetPassword() {
        Navigator.openForgetPassword(this);
    }

    @Override
    protected void onActionRightClick(View view) {
        // Handles the toolbar's right-hand "快速注册" action; a successful sign-up returns through
        // `onActivityResult`.
        Navigator.startSignUpForResult(this, REQUEST_CODE_SIGN_UP);
    }

    @OnClick(R.id.btn_sign_in)
    void clickSignIn() {
        // The values are trimmed the same way the watchers test them, so an enabled button never
        // sends a blank field.
        presenter.requestSignIn(mEtMobile.getText().toString().trim(),
                mEtPassword.getText().toString().trim());
    }

    @Override
    public void executeSignInSuccess(SignUpResult signInResult) {
        // Tells the caller that sign-in succeeded; nothing from the result is used here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void executeOnThirdBind(ThirdBindResult result) {
        // A non-empty `getK()` sends the user to enter a mobile number and passes that value along
        // under `REQUEST_CODE_BIND`. Otherwise the result's current user is stored with its token,
        // push registration is attempted, and the screen closes.
        if (!TextUtils.isEmpty(result.getK())) {
            Navigator.startThirdBindInputMobile(this, result.getK(), REQUEST_CODE_BIND);
        } else {
            Application.setAccessToken(result.getCurrentUser().getToken());
            Application.setCurrentUser(result.getCurrentUser());
            Application.tryRegisterPush();
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_wechat_sign_in)
    void clickWechat() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.setRefreshTokenAvailable(false);
        wxHandler.addToSocialSDK();
        // Any existing WeChat authorization is deleted so the user authorizes again. The deletion
        // listener is empty, and `doOauthVerify` below starts without waiting for it.
        if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.WEIXIN)) {
            mController.deleteOauth(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, SocializeEntity entity) {
                }
            });
        }
        mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // Auth can finish after the user has left the screen; the flag stops a
                        // presenter call on a destroyed view.
                        if (!hasDestory) {
                            // A non-empty uid is taken as success; only the access token and
                            // openid are forwarded to the presenter for the third-party bind.
                            if (!TextUtils.isEmpty(value.getString("uid"))) {
                                String accessToken = value.getString("access_token");
                                String openId = value.getString("openid");
                                presenter.requestThirdBind(accessToken, openId);
                            } else {
                                Application.showToastShort("微信授权失败");
                            }
                        }
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        // Same destroyed-screen guard as `onComplete`, so the failure toast
                        // appears only while this screen exists.
                        if (!hasDestory) {
                            Application.showToastShort("微信授权失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (hasDestory) {
                        }
                    }
                }

        );
    }
}
