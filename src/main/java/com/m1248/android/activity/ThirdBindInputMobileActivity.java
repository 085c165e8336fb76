/*
 * Screen where a user finishing a third-party login enters a mobile number. Typing shows or hides
 * the clear icon and enables or disables the next button. Pressing next sends the trimmed number
 * to the presenter, which answers through executeOnChecked. An existing number opens the
 * direct-bind screen and a new one opens the verify screen; both receive the number and the key
 * read from the launching intent. When either child returns RESULT_OK, this screen also returns
 * RESULT_OK and closes.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.api.result.VerifyMobileResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.bind.BindInputMobilePresenter;
import com.m1248.android.mvp.bind.BindInputMobilePresenterImpl;
import com.m1248.android.mvp.bind.BindInputMobileView;
import com.umeng.analytics.MobclickAgent;

/**
 * @see ThirdBindVerifyMobileActivity
 * Description: 第三方登录输入输入手机号界面
 */
public class ThirdBindInputMobileActivity extends BaseActivity<BindInputMobileView, BindInputMobilePresenter> implements BindInputMobileView {

    /**
     * Request codes for the two child screens; onActivityResult reacts only to these two.
     */
    private static final int REQUEST_VERIFY = 10;
    private static final int REQUEST_DIRECT = 20;

    public static final String INTENT_K = "key_k";

    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.btn_next)
    View btnNext;

    /**
     * Value passed in under INTENT_K and forwarded unchanged to both child screens.
     */
    private String key;
    /**
     * Number last sent for checking, kept so executeOnChecked forwards the same value the
     * presenter checked.
     */
    private String mMobile;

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
    public BindInputMobilePresenter createPresenter() {
        return new BindInputMobilePresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_third_bind_input_mobile;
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
        // Detaches the watcher added in init before the screen is destroyed.
        mEtMobile.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("验证手机");
        Intent intent = getIntent();
        key = intent.getStringExtra(INTENT_K);
        mEtMobile.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the raw text, so whitespace-only input still enables next; clickNext then
            // trims it to empty and shows a toast instead of calling the presenter.
            if (TextUtils.isEmpty(s)) {
                mIvClear.setVisibility(View.GONE);
                btnNext.setEnabled(false);
            } else {
                mIvClear.setVisibility(View.VISIBLE);
                btnNext.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @OnClick(R.id.btn_next)
    void clickNext() {
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Application.showToastShort("请输入手机号");
            mEtMobile.requestFocus();
            return;
        }
        mMobile = mobile;
        presenter.requestCheckMobile(mMobile);
    }

    @Override
    public void executeOnChecked(VerifyMobileResult result) {
        // A null result opens nothing and leaves the screen as it is.
        if (result != null) {
            if (result.isExist()) {
                Navigator.startThirdBindDirect(ThirdBindInputMobileActivity.this, mMobile, key, REQUEST_DIRECT);
            } else {
                Navigator.startThirdBindVerifyMobile(ThirdBindInputMobileActivity.this, mMobile, key, REQUEST_VERIFY);
            }
        }
    }

    @OnClick(R.id.iv_clear)
    void clickClear() {
        mEtMobile.getText().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing with RESULT_OK passes the child's success up to whoever started this screen; a
        // child that ends any other way leaves the user here to edit the number.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_DIRECT || requestCode == REQUEST_VERIFY)) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
