/*
 * Lets the user set up to two beneficiary mobile numbers. On init it asks the presenter for the
 * current beneficiaries, and the presenter answers through executeLoadedBeneficiaries. For each
 * slot, that method either shows the saved number with a waiting notice or shows the edit field
 * once the lock period is over. clickSave reads only the visible edit fields and passes them to
 * updateBeneficiaries, and executeOnSetSuccess then returns RESULT_OK and closes. View visibility
 * is the shared state: the load callback sets it, and both the save check and the save button
 * state depend on it.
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
import com.m1248.android.mvp.user.SetBeneficiaryPresenter;
import com.m1248.android.mvp.user.SetBeneficiaryPresenterImpl;
import com.m1248.android.mvp.user.SetBeneficiaryView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.List;

public class SetBeneficiaryActivity extends BaseActivity<SetBeneficiaryView,SetBeneficiaryPresenter> implements SetBeneficiaryView {

    @Bind(R.id.et_mobile_1)
    EditText mEtMobile1;
    @Bind(R.id.et_mobile_2)
    EditText mEtMobile2;
    @Bind(R.id.tv_mobile_1)
    TextView mTvMobile1;
    @Bind(R.id.tv_mobile_2)
    TextView mTvMobile2;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.tv_unable_edit_1)
    TextView mTvUnable1;
    @Bind(R.id.tv_unable_edit_2)
    TextView mTvUnable2;

    @Override
    public boolean isNeedSignIn()
    {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    /**
     * The returned presenter is what init and clickSave reach through the presenter field.
     */
    @Override
    @NonNull
    public SetBeneficiaryPresenter createPresenter() {
        return new SetBeneficiaryPresenterImpl();
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_set_beneficiary;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        // The title reads roughly "Set benefit-sharing beneficiaries". The load request follows,
        // so its answer arrives in executeLoadedBeneficiaries.
        setActionBarTitle("设置受益分享人");
        presenter.requestBeneficiaries();
    }

    /**
     * Closes without saving and without setting a result.
     */
    @OnClick(R.id.btn_not_now)
    void clickNotNow(){
        finish();
    }

    @OnClick(R.id.btn_save)
    void clickSave()
    {
        // A slot whose edit field is hidden stays null, so a locked beneficiary is never resent. A
        // visible field with " x " gives "x", and a visible empty field gives "".
        String mobile1=null;
        String mobile2=null;
        if(mEtMobile1.getVisibility()== View.VISIBLE){
            mobile1=mEtMobile1.getText().toString().trim();
        }
        if(mEtMobile2.getVisibility()==View.VISIBLE){
            mobile2=mEtMobile2.getText().toString().trim();
        }
        // TextUtils.isEmpty treats null and "" alike. If no visible field has text, the toast
        // ("set at least one beneficiary mobile number") appears and focus moves to the first
        // field. Otherwise one argument may still be null or "".
        if(TextUtils.isEmpty(mobile1)&&TextUtils.isEmpty(mobile2)){
            Application.showToastShort("请至少设置一个受益人手机号");
            mEtMobile1.requestFocus();
        }else{
            presenter.updateBeneficiaries(mobile1,mobile2);
        }
    }

    @OnClick(R.id.tv_what_is)
    void clickWhat(){
    }

    @Override
    public void executeLoadedBeneficiaries(List<BeneficiaryItem> items) {
        // A null or empty list returns at once, leaving the layout's initial visibilities and the
        // save button's state as they were.
        if(items==null||items.size()<=0){
            return;
        }
        if(items!=null&&items.size()>0){
            // Items with any toType other than the two handled values are skipped. A later item
            // for the same slot overwrites an earlier one.
            for(BeneficiaryItem item:items){
                // 10: first beneficiary, 20: second beneficiary
                if(item.getToType()==10){
                    try {
                        int days= DateUtils.daysSince(item.getChangeTime());
                        // Only strictly more days than getLimitDays unlocks the slot. With a limit
                        // of 30, day 31 shows the edit field. Day 30 stays locked, and its notice
                        // says 0 days remain.
                        if(days>item.getLimitDays()){
                            mTvUnable1.setVisibility(View.GONE);
                            mTvMobile1.setVisibility(View.GONE);
                            mEtMobile1.setVisibility(View.VISIBLE);
                        }else{
                            // On the day of setting, the notice says it was set today, with the
                            // full limit remaining. Otherwise it says it was set "days" days ago
                            // and that "limit minus days" days remain.
                            if(days==0){
                                mTvUnable1.setText("您今天刚设置第一受益人，"+(item.getLimitDays()-days)+"天后可修改。");
                            }else{
                                mTvUnable1.setText("您已设置第一受益人"+days+"天，"+(item.getLimitDays()-days)+"天后可修改。");
                            }
                            mTvMobile1.setText(item.getToMobile());
                            mTvUnable1.setVisibility(View.VISIBLE);
                            mTvMobile1.setVisibility(View.VISIBLE);
                            mEtMobile1.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(item.getToType()==20){
                    try {
                        int days= DateUtils.daysSince(item.getChangeTime());
                        if(days>item.getLimitDays()){
                            mTvUnable2.setVisibility(View.GONE);
                            mTvMobile2.setVisibility(View.GONE);
                            mEtMobile2.setVisibility(View.VISIBLE);
                        }else{
                            if(days==0){
                                mTvUnable2.setText("您今天刚设置第二受益人，"+(item.getLimitDays()-days)+"天后可修改。");
                            }else{
                                mTvUnable2.setText("您已设置第二受益人"+days+"天，"+(item.getLimitDays()-days)+"天后可修改。");
                            }
                            mTvMobile2.setText(item.getToMobile());
                            mTvUnable2.setVisibility(View.VISIBLE);
                            mTvMobile2.setVisibility(View.VISIBLE);
                            mEtMobile2.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Save is enabled when at least one edit field is visible, so with both slots locked the
        // user cannot submit.
        if(mEtMobile1.getVisibility()== View.VISIBLE||mEtMobile2.getVisibility()==View.VISIBLE){
            mBtnSave.setEnabled(true);
        }else{
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * Reached after the presenter reports a successful update; RESULT_OK tells the caller the
     * beneficiaries changed.
     */
    @Override
    public void executeOnSetSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
