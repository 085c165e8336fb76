/*
 * Asks for a password to complete a bind request. The mobile number and key arrive as intent
 * extras, the user types the password, and clickDone passes all three to the presenter's
 * requestBind. A text watcher keeps the done button, clear icon and eye icon in step with whether
 * the password is empty. A touch listener on the eye icon shows the password only while the icon
 * is pressed. When the presenter reports success through executeOnBindSuccess, the activity sets
 * RESULT_OK, opens any URL in the result through Navigator and finishes.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.bind.BindDirectPresenter;
import com.m1248.android.mvp.bind.BindDirectPresenterImpl;
import com.m1248.android.mvp.bind.BindDirectView;
import com.umeng.analytics.MobclickAgent;

public class ThirdBindDirectActivity extends BaseActivity<BindDirectView, BindDirectPresenter>
    implements BindDirectView {

  /**
   * Extra keys that callers fill. The mobile number is shown in mTvMobile and, together with the
   * key, is sent to requestBind.
   */
  public static final String INTENT_MOBILE = "key_mobile";
  public static final String INTENT_K      = "key_k";
  @Bind (R.id.et_mobile)
  EditText  mEtMobile;
  @Bind (R.id.tv_mobile)
  TextView mTvMobile;
  @Bind (R.id.et_password)
  EditText  mEtPassword;
  @Bind (R.id.iv_clear_pwd)
  ImageView mIvClearPwd;
  @Bind (R.id.iv_look)
  ImageView mIvLookPassword;
  @Bind (R.id.btn_done)
  Button    mBtnDone;
  private String mMobile;
  private String mKey;

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @NonNull @Override public BindDirectPresenter createPresenter() {
    return new BindDirectPresenterImpl();
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_third_bind_direct;
  }

  @Override protected int getActionBarCustomView() {
    return R.layout.toolbar_simple_back;
  }

  @Override protected boolean hasBackButton() {
    return true;
  }

  @Override protected void onDestroy() {
    // Removes the watcher added in init so it stops changing the views during teardown.
    mEtPassword.removeTextChangedListener(mPasswordWatcher);
    super.onDestroy();
  }

  @Override protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    setActionBarTitle("");
    // The extras are not checked. A missing one gives null, which setText shows as empty and which
    // is passed unchanged to requestBind.
    mMobile = getIntent().getStringExtra(INTENT_MOBILE);
    mKey = getIntent().getStringExtra(INTENT_K);
    mTvMobile.setText(mMobile);

    // The watcher reacts only to changes, so until the first edit the icons and button keep the
    // state the layout gives them.
    mEtPassword.addTextChangedListener(mPasswordWatcher);

    // Show the password in plain text while the eye icon is held down.
    mIvLookPassword.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE show the text as typed, and UP and CANCEL restore the masking. Any other
        // action leaves the current state as it is.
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
        }
        // Moves the cursor back to the end of the text after the transformation method has
        // changed.
        CharSequence text = mEtPassword.getText();
        if (text instanceof Spannable) {
          Spannable spanText = (Spannable) text;
          Selection.setSelection(spanText, text.length());
        }
        // Returning true consumes the gesture, so the icon keeps receiving the MOVE and UP events
        // that switch the masking back.
        return true;
      }
    });
  }

  private TextWatcher mPasswordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // An empty password hides both icons (INVISIBLE keeps their space in the layout) and
      // disables done. Any text shows the icons and enables done again.
      if (TextUtils.isEmpty(s)) {
        mIvLookPassword.setVisibility(View.INVISIBLE);
        mIvClearPwd.setVisibility(View.INVISIBLE);
        mBtnDone.setEnabled(false);
      } else {
        mIvLookPassword.setVisibility(View.VISIBLE);
        mIvClearPwd.setVisibility(View.VISIBLE);
        mBtnDone.setEnabled(true);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  @OnClick (R.id.btn_done)
  void clickDone() {
    // The text is trimmed here but not in the watcher. A password of only spaces enables the
    // button, but here it counts as empty, so focus returns to the field and no request is sent.
    String password = mEtPassword.getText().toString().trim();
    if (TextUtils.isEmpty(password)) {
      mEtPassword.requestFocus();
    } else {
      presenter.requestBind(mMobile, password, mKey);
    }
  }

  @OnClick (R.id.tv_forget_pwd)
  void clickForgetPwd() {
    Navigator.openForgetPassword(this);
  }

  @Override
  public void executeOnBindSuccess(SignUpResult result) {
    // RESULT_OK lets the caller know the bind succeeded. A non-empty URL in the result is opened
    // before the activity finishes.
    setResult(Activity.RESULT_OK);
    Application.showToastShort("");
    if (!TextUtils.isEmpty(result.getUrl())) {
      Navigator.handleInternalUri(this,result.getUrl());
    }
    finish();
  }
}
