/*
 * Edits the mobile number of the first or second beneficiary, chosen by a type of 10 or 20 in the
 * intent. init fills the form from an existing BeneficiaryItem, or creates a new item tagged with
 * that type. While a change is still inside its lock-out window, init shows a tip. clickSave stops
 * while that tip is visible or the number is blank. Otherwise it hands the item to the presenter,
 * which reports back through executeOnEditSuccess to set RESULT_OK and close the screen.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.model.BeneficiaryItem;
import com.m1248.android.mvp.finance.BeneficiaryEditPresenter;
import com.m1248.android.mvp.finance.BeneficiaryEditPresenterImpl;
import com.m1248.android.mvp.finance.BeneficiaryEditView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

public class BeneficiaryEditActivity extends BaseActivity<BeneficiaryEditView,BeneficiaryEditPresenter> implements BeneficiaryEditView{

    public static final String INTENT_KEY_BI ="key_bi";
    public static final String INTENT_KEY_TO_TYPE ="key_type";

    @Bind(R.id.tv_label)
    TextView mTvLabel;

    @Bind(R.id.et_mobile)
    EditText mEtMobile;

    @Bind(R.id.tv_tip)
    TextView mTvTip;

    @Bind(R.id.btn_save)
    Button mBtnSave;

    private BeneficiaryItem mBI;
    /**
     * Beneficiary slot read from the intent: 10 is the first and 20 the second. The default of 0
     * leaves the label and the title unchanged.
     */
    private int toType;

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
        return R.layout.activity_beneficiary_edit;
    }

    @Override
    @NonNull
    public BeneficiaryEditPresenter createPresenter() {
        return new BeneficiaryEditPresenterImpl();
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
        setActionBarTitle("修改受益人");
        mBI =getIntent().getParcelableExtra(INTENT_KEY_BI);
        toType=getIntent().getIntExtra(INTENT_KEY_TO_TYPE,0);
        if(toType==10){
            mTvLabel.setText("受益人一");
        }else if(toType==20){
            mTvLabel.setText("受益人二");
        }
        if(mBI !=null){
            mEtMobile.setText(mBI.getToMobile());
            // Moves the cursor after the existing number, so typing adds to its end.
            mEtMobile.setSelection(mBI.getToMobile().length());
            try {
                // days passed since the beneficiary was last changed
                int n= DateUtils.daysSince(mBI.getChangeTime());
                // The tip hides only once more days than the limit have passed. For example, with
                // a 30-day limit, n = 30 still shows the tip with 0 days left, and n = 31 hides
                // it.
                if(n>mBI.getLimitDays()){
                    mTvTip.setVisibility(View.GONE);
                }else{
                    mTvTip.setVisibility(View.VISIBLE);
                    // An n of 0 means the last change was today, so the message says that instead
                    // of counting zero days.
                    if(n==0){
                        mTvTip.setText("您今天刚设置"+(mBI.getToType()==10?"第一":"第二")+"受益人，"+ (mBI.getLimitDays()-n)+"天后可修改。");
                    }else{
                        mTvTip.setText("您已设置"+(mBI.getToType()==10?"第一":"第二")+"受益人"+n+"天，"+ (mBI.getLimitDays()-n)+"天后可修改。");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // A change time that cannot be parsed closes the screen, because the lock-out
                // cannot be worked out.
                finish();
            }
        }else{
            if(toType==10){
                setActionBarTitle("设置第一受益人");
            }else if(toType==20){
                setActionBarTitle("设置第二受益人");
            }
            // When no item is passed in, the new item carries only the slot type. The mobile
            // number is added on save.
            mBI =new BeneficiaryItem();
            mBI.setToType(toType);
        }
    }

    @OnClick(R.id.btn_not_now)
    void clickNotNow(){
        finish();
    }

    @OnClick(R.id.btn_save)
    void clickSave(){
        // The tip's visibility acts as the lock flag set in init. While the change is locked,
        // tapping save repeats the tip as a toast and sends nothing.
        if(mTvTip.getVisibility()==View.VISIBLE){
            Application.showToastShort(mTvTip.getText().toString());
            return;
        }
        // Spaces are trimmed before the blank check, so input made only of spaces counts as empty.
        String mobile=mEtMobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            Application.showToastShort("请输入手机号码");
            mEtMobile.requestFocus();
            return;
        }else{
            mBI.setToMobile(mobile);
            presenter.requestUpdateBeneficiary(mBI);
        }
    }

    @Override
    public void executeOnEditSuccess() {
        Application.showToastShort("已修改受益人信息");
        // RESULT_OK is set without an intent, so the caller gets only the success code and not the
        // updated item.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
