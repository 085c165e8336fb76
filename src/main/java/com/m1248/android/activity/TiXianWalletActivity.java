/*
 * Screen where the signed-in user moves an amount from the wallet to a settlement bank card. init
 * checks the user and mobile, attaches the text watchers, and asks the presenter for the bank info
 * and the balance. The presenter reports back through the execute... callbacks, which update
 * mBank, mLoadBankSuccess, mIsRequestBankInfo and mLess. Submitting runs a fixed chain: bank
 * loaded, code entered, code checked for a verifyToken, then PayKeyboardDialog takes the password
 * and requestTiXian receives the amount in fen, the checked code and the token. checkButtonEnable
 * re-evaluates the submit button whenever the inputs or the bank change.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.m1248.android.kit.utils.DecimalKeyListener;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.User;
import com.m1248.android.model.finance.BankInfo;
import com.m1248.android.mvp.finance.TiXianWalletPresenter;
import com.m1248.android.mvp.finance.TiXianWalletPresenterImpl;
import com.m1248.android.mvp.finance.TiXianWalletView;
import com.m1248.android.widget.PayKeyboardDialog;
import com.umeng.analytics.MobclickAgent;

public class TiXianWalletActivity extends BaseActivity<TiXianWalletView, TiXianWalletPresenter> implements TiXianWalletView {
    /**
     * Request code used both to start bank selection and to match its result in onActivityResult.
     */
    private static final int REQUEST_CODE_BANK = 1;
    @Bind(R.id.tv_bank_user)
    TextView mTvBankUser;
    @Bind(R.id.tv_bank_name)
    TextView mTvBankName;
    @Bind(R.id.tv_bank_no)
    TextView mTvBankNo;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 加载银行信息是否已经成功
     */
    private boolean mLoadBankSuccess;
    /**
     * 是否正在请求银行信息
     */
    private boolean mIsRequestBankInfo;

    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.tv_mobile)
    TextView mTvMobile;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.et_pwd)
    EditText mEtPwd;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.progressbar)
    ProgressBar mCodeProgressBar;
    @Bind(R.id.iv_clear_price)
    ImageView mIvClearPrice;
    @Bind(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    /**
     * Chosen bank card. It stays null when executeOnLoadBank delivers null, and then clickSubmit
     * asks the user to add a card.
     */
    private BankInfo mBank;
    /**
     * Only one countdown runs at a time: startCountDown cancels the previous timer before
     * replacing it, and onDestroy cancels the last one.
     */
    private CodeCountDownTimer mTimer;

    @Bind(R.id.ly_less)
    View mLyLess;
    @Bind(R.id.tv_less_money)
    TextView mTvLess;
    /**
     * Wallet balance in fen, as passed to PriceFormatter.formatPrice. It stays 0 until
     * executeOnLoadRemain runs.
     */
    private long mLess;
    /**
     * Token from a successful code check. While it is non-empty, clickSubmit skips the check and
     * opens the payment keyboard directly. executeRequestSuccess clears it, so a newly sent code
     * must be checked again.
     */
    private String verifyToken;
    /**
     * Code text stored by executeOnVerifyCodeSuccess; requestTiXian receives this value, not the
     * current field text.
     */
    private String mPendingCode;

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
        return R.layout.activity_tixian_wallet;
    }

    @NonNull
    @Override
    public TiXianWalletPresenter createPresenter() {
        return new TiXianWalletPresenterImpl();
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
        // The watchers are removed and the timer is cancelled before the views are torn down, so
        // no further text change or tick touches them.
        mEtPrice.removeTextChangedListener(mPriceWatcher);
        mEtCode.removeTextChangedListener(mCodeWatcher);
        mEtPwd.removeTextChangedListener(mPwdWatcher);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("提现");
        setActionBarRight("提现记录");
        // Without a user or a mobile number the screen closes at once, before any watcher is
        // attached or any request is made.
        User currentUser = Application.getCurrentUser();
        if (currentUser == null) {
            finish();
            Application.showToastShort("请重新登录");
            return;
        }
        String phone = currentUser.getMobile();
        if (TextUtils.isEmpty(phone)) {
            Application.showToastShort("请重新登录");
            finish();
            return;
        }
        // Masks the middle of the number, e.g. "12345678901" shows as "123****8901". A number
        // shorter than 11 characters leaves tv_mobile as the layout set it.
        if (phone.length() >= 11) {
            mTvMobile.setText(getString(R.string.mobile_format, phone.substring(0, 3) + "****" + phone.substring(7, phone.length())));
        }
        mEtPrice.addTextChangedListener(mPriceWatcher);
        mEtCode.addTextChangedListener(mCodeWatcher);
        mEtPwd.addTextChangedListener(mPwdWatcher);
        // The decimal listener, set to 2 places, becomes the only input filter on the amount
        // field.
        DecimalKeyListener digits = new DecimalKeyListener();
        digits.setDecimalPlaces(2);
        mEtPrice.setFilters(new InputFilter[]{digits});
        // The flag is raised before the request so that clickSubmit and clickBank wait instead of
        // acting on missing bank data. Only executeOnLoadBank and executeOnLoadBankFailure clear
        // it.
        mIsRequestBankInfo = true;
        presenter.requestBankInfo();
        presenter.requestLessMoney();
    }

    @Override
    protected void onActionRightClick(View v) {
        Navigator.openTiXianRecord(this);
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit() {
        // Order matters: a pending bank request blocks everything, and a failed load is retried
        // here. Only after a successful load is a null mBank treated as no card.
        if (mIsRequestBankInfo) {
            Application.showToastShort("正在获取您的结算银行信息，请稍后");
            return;
        }
        if (!mLoadBankSuccess) {
            mIsRequestBankInfo = true;
            presenter.requestBankInfo();
            Application.showToastShort("正在获取您的结算银行信息");
            return;
        }
        if (mBank == null) {
            Application.showToastShort("请添加银行卡");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Application.showToastShort("请输入验证码");
            mEtCode.requestFocus();
            return;
        }
        // Without a token, the entered code is sent for checking and the dialog opens later from
        // executeOnVerifyCodeSuccess. If no user is signed in, nothing happens.
        if (TextUtils.isEmpty(verifyToken)) {
            User currentUser = Application.getCurrentUser();
            if (currentUser != null) {
                presenter.requestVerifyCode(currentUser.getMobile(), code);
            }
        } else {
            showPay();
        }
    }

    private void showPay() {
        PayKeyboardDialog dialog = new PayKeyboardDialog(this);
        dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String pwd) {
                // getMoney shows its own toast on bad input and returns -1, so in that case the
                // dialog sends nothing.
                long money = getMoney();
                if (money > 0) {
                    presenter.requestTiXian(money, mPendingCode, verifyToken, pwd);
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取金额，单位是分，如不符合条件，则返回-1
     */
    private long getMoney() {
        String price = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Application.showToastShort("请输入提现金额");
            mEtPrice.requestFocus();
            return -1;
        }
        // Converts yuan to fen, rounded to the fen, e.g. "12.34" gives 1234. This value is used only for
        // the range checks below.
        long money;
        try {
            money = Math.round(Double.parseDouble(price) * 100);
        } catch (NumberFormatException e) {
            Application.showToastShort("您输入的金额不合法,请重新输入");
            mEtPrice.requestFocus();
            return -1;
        }
        // Amounts above 10000000000 fen are rejected. Input such as "0.004" rounds to 0 and fails
        // the next check, and so does "NaN", since Math.round of NaN is 0.
        if (money > 10000000000L) {
            Application.showToastShort("您输入的金额不合法,请重新输入");
            mEtPrice.requestFocus();
            return -1;
        }
        if (money <= 0) {
            Application.showToastShort("转出金额不能小于1分");
            mEtPrice.requestFocus();
            return -1;
        }
        // The returned amount is recomputed through PriceFormatter.formatPrice rather than taken
        // from the value checked above.
        return Math.round(Double.parseDouble(PriceFormatter.formatPrice(Double.parseDouble(price) * 100)) * 100);
    }

    @OnClick(R.id.ly_select_bank)
    void clickBank() {
        // Selection opens only after a successful load, because mBank is passed to the selector;
        // otherwise the load is retried.
        if (mIsRequestBankInfo) {
            Application.showToastShort("正在获取您的结算银行信息，请稍后");
        } else if (mLoadBankSuccess) {
            Navigator.startSelectBank(this, mBank, REQUEST_CODE_BANK);
        } else {
            Application.showToastShort("正在获取您的结算银行信息，请稍后");
            mIsRequestBankInfo = true;
            presenter.requestBankInfo();
        }
    }

    @OnClick(R.id.iv_clear_price)
    void clickClearPrice() {
        mEtPrice.getText().clear();
    }

    @OnClick(R.id.iv_clear_pwd)
    void clickClearPwd() {
        mEtPwd.getText().clear();
    }

    @OnClick(R.id.tv_all)
    void clickAll() {
        // Fills in the whole balance as PriceFormatter renders it and puts the cursor after it;
        // setText also fires mPriceWatcher, which updates the button.
        mEtPrice.setText(PriceFormatter.formatPrice(mLess));
        mEtPrice.setSelection(mEtPrice.getText().toString().length());
    }

    @Override
    public void executeOnLoadBankFailure(String message) {
        // Clearing the pending flag lets the next submit or bank tap retry the load.
        mIsRequestBankInfo = false;
        mLoadBankSuccess = false;
        Application.showToastShort(message);
    }

    @Override
    public void executeOnLoadBank(BankInfo bank) {
        mBank = bank;
        // The load counts as successful even when bank is null, so later taps reach the no-card
        // path instead of requesting again.
        mLoadBankSuccess = true;
        mIsRequestBankInfo = false;
        if (mBank != null) {
            mTvBankUser.setText(bank.getName());
            mTvBankName.setText(bank.getBranchName());
            mTvBankNo.setText(bank.getAccount());
        }

        checkButtonEnable();
    }

    private TextWatcher mPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible only while the field has text.
            mIvClearPrice.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearPwd.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkButtonEnable();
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
            checkButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 检测能否提交申请
     */
    private void checkButtonEnable() {
        String price = mEtPrice.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // The password is not part of this test; the password watcher only re-runs it. For
        // example, with the bank loaded, amount "5" and an empty code, the button stays disabled.
        if (!mLoadBankSuccess || mBank == null || TextUtils.isEmpty(price) || TextUtils.isEmpty(code)) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    @OnClick(R.id.tv_get_code)
    void clickGetCode() {
        User currentUser = Application.getCurrentUser();
        if (currentUser != null) {
            String mobile = currentUser.getMobile();
            presenter.requestCode(mobile);
        }
    }

    /**
     * Called with the seconds from the code response. Replacing the timer keeps two countdowns
     * from writing to tv_get_code at once.
     */
    public void startCountDown(int second) {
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
    public void executeRequestSuccess(GetRegCodeResult getRegCodeResult) {
        // A newly sent code makes any earlier token invalid.
        verifyToken = null;
        Application.showToastShort("已发送验证码");
        mEtCode.requestFocus();
        startCountDown(getRegCodeResult.getSeconds());
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void executeRequestCodeFailure(String message) {
        mTvGetCode.setVisibility(View.VISIBLE);
        mCodeProgressBar.setVisibility(View.GONE);
        Application.showToastShort(message);
    }

    @Override
    public void executeOnTiXianSuccess(String tixianNo) {
        Navigator.openTiXianDetail(this, tixianNo);
        finish();
    }

    @Override
    public void executeOnLoadRemain(long remain) {
        mLess = remain;
        // remain is in fen and is shown through PriceFormatter inside a coloured span. The balance
        // row is made visible only here.
        mTvLess.setText(Html.fromHtml("钱包余额<font color='#E98700'>" + PriceFormatter.formatPrice(remain) + "</font>元"));
        mLyLess.setVisibility(View.VISIBLE);
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long seconds) {
            // Runs for seconds*1000 ms with a tick every 1000 ms; for example, 60 gives about
            // sixty one-second ticks before onFinish.
            super(seconds * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // tv_get_code stays disabled for the whole countdown and is enabled again in onFinish.
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_light));
            // Integer division shows whole seconds left, so 59400 ms remaining displays as "59s".
            mTvGetCode.setText((millisUntilFinished / 1000) + "s");

        }

        @Override
        public void onFinish() {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.blue));
            mTvGetCode.setText("获取验证码");
        }
    }

    @Override
    public void executeOnVerifyCodeSuccess(String token) {
        verifyToken = token;
        // The code that was just checked is captured here. An empty token is still stored but
        // opens no dialog, so the next submit sends the code for checking again.
        mPendingCode = mEtCode.getText().toString().trim();
        if (!TextUtils.isEmpty(verifyToken)) {
            showPay();
        }
    }

    @Override
    public void executeOnTiXianError(String msg) {
        Application.showToastShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE_BANK is handled. A missing bank extra keeps
        // the current card.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_BANK) {
                //选择结算银行成功
                BankInfo bank = data.getParcelableExtra("key_bank");
                if (bank != null) {
                    mBank = bank;
                    mTvBankUser.setText(bank.getName());
                    mTvBankName.setText(bank.getBranchName());
                    mTvBankNo.setText(bank.getAccount());
                }
                // mLoadBankSuccess is left as it is, because clickBank starts selection only once
                // it is already true.
                checkButtonEnable();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
