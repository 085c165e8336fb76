/*
 * Form for creating or editing the withdrawal bank account: three text fields (holder name,
 * account, branch), a bank picked from SelectBankDialog and a province, city and district picked
 * from SelectLocationDialog. Picked ids are kept in fields where -1 means not chosen yet, and
 * every edit or pick reruns checkSubmitEnable, which enables submit only when all seven values are
 * present. Submit checks the same values again and asks the presenter to create or to update,
 * depending on whether a BankInfo came in the intent. After a successful create the new BankInfo
 * goes back as the result and the screen closes.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.SelectBankDialog;
import com.m1248.android.activity.view.SelectLocationDialog;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.address.Address;
import com.m1248.android.model.finance.BankInfo;
import com.m1248.android.mvp.finance.SelectBankPresenter;
import com.m1248.android.mvp.finance.SelectBankPresenterImpl;
import com.m1248.android.mvp.finance.SelectBankView;

/**
 * 设置提现银行
 */
public class SelectBankActivity extends BaseActivity<SelectBankView, SelectBankPresenter> implements SelectBankView {

    /**
     * Extra key used both for the bank passed in for editing and for the bank returned as the
     * result.
     */
    public static final String INTENT_BANK = "key_bank";


    /**
     * 需要更新的银行
     */
    private BankInfo mBankInfo;

    @Bind(R.id.et_bank_user)
    EditText mEtBankUser;

    @Bind(R.id.et_bank_account)
    EditText mEtBankAccount;

    @Bind(R.id.et_bank_name)
    EditText mEtBankName;

    @Bind(R.id.iv_clear_bank_user)
    ImageView mIvClearBankUser;

    @Bind(R.id.iv_clear_bank_name)
    ImageView mIvClearBankName;

    @Bind(R.id.iv_clear_bank_account)
    ImageView mIvClearBankAccount;

    @Bind(R.id.tv_bank_name)
    TextView mTvBankName;

    @Bind(R.id.tv_bank_location)
    TextView mTvBankLocation;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 银行id
     */
    private long mCurrentBankId = -1;


    private int mCurrentProvinceId = -1;

    private int mCurrentCityId = -1;

    private int mCurrentDistrictId = -1;


    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_bank;
    }

    @NonNull
    @Override
    public SelectBankPresenter createPresenter() {
        return new SelectBankPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    /**
     * Each of the three watchers shows its clear icon only while its field has text, then
     * recomputes the submit state.
     */
    private TextWatcher mBankUserWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearBankUser.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkSubmitEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mBankAccountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearBankAccount.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkSubmitEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mBankNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearBankName.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            checkSubmitEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        // 移除监听
        mEtBankUser.removeTextChangedListener(mBankUserWatcher);
        mEtBankAccount.removeTextChangedListener(mBankAccountWatcher);
        mEtBankName.removeTextChangedListener(mBankNameWatcher);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 设置标题
        setActionBarTitle("设置提现银行");
        // May be null, which leaves the form empty and in create mode.
        mBankInfo = getIntent().getParcelableExtra(INTENT_BANK);

        // 添加监听
        mEtBankUser.addTextChangedListener(mBankUserWatcher);
        mEtBankAccount.addTextChangedListener(mBankAccountWatcher);
        mEtBankName.addTextChangedListener(mBankNameWatcher);

        // setText fires the watchers while the ids are still -1, so the button stays disabled
        // until the ids are copied and checkSubmitEnable runs again below.
        if (mBankInfo != null) {
            mEtBankAccount.setText(mBankInfo.getAccount());
            mEtBankName.setText(mBankInfo.getBranchName());
            mEtBankUser.setText(mBankInfo.getName());
            // Province, city and district names are joined with no separator.
            mTvBankLocation.setText(mBankInfo.getProvinceName() + mBankInfo.getCityName() + mBankInfo.getDistrictName());
            mTvBankName.setText(mBankInfo.getBankAbbr());

            mCurrentBankId = mBankInfo.getBankId();
            mCurrentCityId = mBankInfo.getCityId();
            mCurrentDistrictId = mBankInfo.getDistrictId();
            mCurrentProvinceId = mBankInfo.getProvinceId();

            // Moves the cursor to the end of the prefilled holder name.
            mEtBankUser.setSelection(mEtBankUser.getText().toString().length());

            checkSubmitEnable();
        }
    }

    /**
     * 清空开户名
     */
    @OnClick(R.id.iv_clear_bank_user)
    void clickClearBankUser() {
        mEtBankUser.getText().clear();
    }

    /**
     * 清空开户账户
     */
    @OnClick(R.id.iv_clear_bank_account)
    void clickClearBankAccount() {
        mEtBankAccount.getText().clear();
    }

    /**
     * 清空开户行名称
     */
    @OnClick(R.id.iv_clear_bank_name)
    void clickClearBankName() {
        mEtBankName.getText().clear();
    }

    /**
     * 选择银行
     */
    @OnClick(R.id.ly_select_bank)
    void clickSelectBank() {
        // The current bank id goes to the dialog, still -1 when nothing has been chosen.
        SelectBankDialog dialog = new SelectBankDialog(this, mCurrentBankId);
        dialog.setOnBankSelectedListener(new SelectBankDialog.OnBankSelectListener() {
            @Override
            public void onBankSelected(long bankId, String bankName) {
                mTvBankName.setText(bankName);
                mCurrentBankId = bankId;
                checkSubmitEnable();
            }
        });
        dialog.show();
    }

    /**
     * 选择开户支行所在地
     */
    @OnClick(R.id.ly_select_location)
    void clickSelectLocation() {
        SelectLocationDialog dialog = new SelectLocationDialog(this);
        dialog.setSelectLocationDelegate(new SelectLocationDialog.SelectLocationDelegate() {
            @Override
            public void onLocationSelected(Address provinceAddress, Address cityAddress, Address districtAddress) {
                // The three ids are always replaced together. The label joins only non-empty
                // abbreviations: a province and a city with an empty district abbreviation show
                // just the first two.
                mCurrentProvinceId = provinceAddress.getId();
                mCurrentCityId = cityAddress.getId();
                mCurrentDistrictId = districtAddress.getId();
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(provinceAddress.getAbbr())) {
                    buffer.append(provinceAddress.getAbbr());
                }
                if (!TextUtils.isEmpty(cityAddress.getAbbr())) {
                    buffer.append(cityAddress.getAbbr());
                }
                if (!TextUtils.isEmpty(districtAddress.getAbbr())) {
                    buffer.append(districtAddress.getAbbr());
                }
                mTvBankLocation.setText(buffer.toString());
                checkSubmitEnable();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit() {
        // The checks run in the order of the form and stop at the first failure with a toast; text
        // fields also get focus, the two pickers do not.
        String bankUserName = mEtBankUser.getText().toString().trim();
        String account = mEtBankAccount.getText().toString().trim();
        String branchName = mEtBankName.getText().toString().trim();
        if (TextUtils.isEmpty(bankUserName)) {
            Application.showToastShort("请输入开户名");
            mEtBankUser.requestFocus();
        } else if (TextUtils.isEmpty(account)) {
            Application.showToastShort("请输入开户账号");
            mEtBankAccount.requestFocus();
        } else if (TextUtils.isEmpty(branchName)) {
            Application.showToastShort("请输入开户行");
            mEtBankName.requestFocus();
        } else if (mCurrentBankId == -1) {
            Application.showToastShort("请选择开户行");
        } else if (mCurrentCityId == -1 || mCurrentDistrictId == -1 || mCurrentProvinceId == -1) {
            Application.showToastShort("请选择开户支行所在地");
        } else {
            // With no BankInfo passed in, a new bank is created; otherwise the record is updated
            // by its id with the same values.
            if(mBankInfo == null) {
                presenter.requestCreateBank(bankUserName, account, mCurrentBankId, mCurrentProvinceId, mCurrentCityId, mCurrentDistrictId, branchName);
            }else {
                presenter.requestUpdateBank(mBankInfo.getId(),bankUserName,account,mCurrentBankId,mCurrentProvinceId,mCurrentCityId,mCurrentDistrictId,branchName);
            }
        }
    }

    /**
     * Enables submit only when the three trimmed texts are non-empty and none of the four ids is
     * -1; a name of spaces alone keeps it disabled.
     */
    private void checkSubmitEnable() {
        String bankUserName = mEtBankUser.getText().toString().trim();
        String account = mEtBankAccount.getText().toString().trim();
        String branchName = mEtBankName.getText().toString().trim();

        if (TextUtils.isEmpty(bankUserName) || TextUtils.isEmpty(account) || TextUtils.isEmpty(branchName) ||
                mCurrentBankId == -1 || mCurrentCityId == -1 || mCurrentDistrictId == -1 || mCurrentProvinceId == -1) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    @Override
    public void executeOnCreateSuccess(BankInfo bankInfo) {
        Intent data = new Intent();
        data.putExtra(SelectBankActivity.INTENT_BANK,bankInfo);
        setResult(RESULT_OK,data);
        finish();
    }
}
