/*
 * Add-or-edit form for a consignee address, whose mode init picks from the launching intent. A
 * Consignee extra means edit: the fields are prefilled and delete is offered. Without it the form
 * adds a new address, taking the default flag from the intent. The area picker writes into the
 * shared mConsignee, clickSave validates and sends it to the presenter, and each success callback
 * returns RESULT_OK and finishes.
 */
package com.m1248.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.SelectLocationDialog;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.address.Address;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.mvp.address.AddressEditPresenter;
import com.m1248.android.mvp.address.AddressEditPresenterImpl;
import com.m1248.android.mvp.address.AddressEditView;
import com.umeng.analytics.MobclickAgent;

public class AddressEditActivity extends BaseActivity<AddressEditView, AddressEditPresenter> implements AddressEditView {

    /**
     * INTENT_KEY_CONSIGNEE is also the key for the result intent on add and edit success.
     */
    public static final String INTENT_KEY_DEF = "key_def";
    public static final String INTENT_KEY_CONSIGNEE = "key_consignee";
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.et_zip_code)
    EditText mEtZipCode;
    @Bind(R.id.cb_default)
    CheckBox mCbDefault;
    /**
     * Form model shared by the area picker, save and delete. An id of 0 marks an address not yet
     * stored, which decides add versus edit and whether delete runs.
     */
    private Consignee mConsignee = new Consignee();
    /**
     * Set only in add mode from the intent; when true, the default checkbox is locked checked.
     */
    private boolean mDef;

    private SelectLocationDialog mLocationDialog;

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

    @NonNull
    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenterImpl();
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
    protected int getLayoutRes() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("新增地址");
        Intent intent = getIntent();
        if(intent!=null){
            Consignee consignee = intent.getParcelableExtra(INTENT_KEY_CONSIGNEE);
            // A Consignee extra switches to edit mode: the right-hand toolbar text becomes delete
            // and the fields are prefilled from it.
            if(consignee!=null){
                setActionBarRight("删除");
                setActionBarTitle("编辑地址");
                mConsignee = consignee;
                fillUI();
            }else{
                // Add mode: mDef is false when the extra is absent, leaving the checkbox unchecked
                // and toggleable.
                mDef = intent.getBooleanExtra(INTENT_KEY_DEF, false);
                mCbDefault.setChecked(mDef);
            }
        }
    }

    @OnClick(R.id.ly_default)
    void clickDefault(){
        // In edit mode mDef is never set, so the checkbox always toggles there.
        if(!mDef){ //不是默认地址的情况下才可以点击
            mCbDefault.setChecked(!(mCbDefault.isChecked()));
        }
    }

    @Override
    protected void onActionRightClick(View v) {
        // The id check keeps delete from running for an unsaved address, such as in add mode,
        // where init sets no right-hand text.
        if(mConsignee!=null && mConsignee.getId()!=0){
            new AlertDialog.Builder(AddressEditActivity.this, R.style.Widget_Dialog)
                    .setMessage("确定删除该地址吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            presenter.requestDeleteConsignee(mConsignee.getId());

                        }
                    })
                    .show();
        }
    }

    private void fillUI(){
        mEtName.setText(mConsignee.getName());
        mEtMobile.setText(mConsignee.getMobile());
        mEtAddress.setText(mConsignee.getAddress());
        mEtZipCode.setText(mConsignee.getZipCode());
        mCbDefault.setChecked(mConsignee.isDefaulted());
        // Province, city and district are joined with no separator, the same as the label the area
        // picker builds.
        mTvLocation.setText(mConsignee.getProvince() + mConsignee.getCity() + mConsignee.getDistrict());
    }

    @OnClick(R.id.btn_save)
    void clickSave(){
        // Inputs are trimmed, so whitespace-only entries count as empty in the checks below.
        String name= mEtName.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        // Zip code is never checked, so an empty one is saved as is.
        String zipCode = mEtZipCode.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();

        if(TextUtils.isEmpty(name)){
            Application.showToastShort("请填写收货人姓名");
            mEtName.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(mobile)){
            Application.showToastShort("请填写手机号码");
            mEtMobile.requestFocus();
            return;
        }

        // Area ids stay 0 until the picker sets them, so an area must be picked. Checks run name,
        // mobile, area, then address, stopping at the first failure.
        if(mConsignee.getProvinceId() == 0
                || mConsignee.getCityId() == 0
                || mConsignee.getDistrictId() == 0){
            Application.showToastShort("请选择所在区域");
            return;
        }

        if(TextUtils.isEmpty(address)){
            Application.showToastShort("请填写详细地址");
            mEtAddress.requestFocus();
            return;
        }

        // mConsignee is changed only after every check passes, though the area fields may already
        // hold the picker's choice.
        mConsignee.setName(name);
        mConsignee.setMobile(mobile);
        mConsignee.setZipCode(zipCode);
        mConsignee.setAddress(address);
        mConsignee.setDefaulted(mCbDefault.isChecked());
        // The branch follows mConsignee's id rather than the launch mode, so a passed-in consignee
        // with id 0 is added as new.
        if(mConsignee.getId()==0){ //新增
            presenter.requestAddAddress(mConsignee);
        }else{ //修改
            presenter.requestEditAddress(mConsignee);
        }
    }

    @OnClick(R.id.ly_location)
    void clickSelectLocation(){
        if(mLocationDialog == null){
            mLocationDialog = new SelectLocationDialog(this);
            mLocationDialog.setSelectLocationDelegate(new SelectLocationDialog.SelectLocationDelegate() {
                @Override
                public void onLocationSelected(Address province, Address city, Address district) {
                    // The picker's ids and names are copied into mConsignee, which satisfies the
                    // area check in clickSave.
                    mConsignee.setProvinceId(province.getId());
                    mConsignee.setProvince(province.getName());
                    mConsignee.setCityId(city.getId());
                    mConsignee.setCity(city.getName());
                    mConsignee.setDistrictId(district.getId());
                    mConsignee.setDistrict(district.getName());

                    // Each empty name is skipped, so the label joins only the names present.
                    StringBuffer sb = new StringBuffer();
                    if(!TextUtils.isEmpty(mConsignee.getProvince())){
                        sb.append(mConsignee.getProvince());
                    }
                    if(!TextUtils.isEmpty(mConsignee.getCity())){
                        sb.append(mConsignee.getCity());
                    }
                    if(!TextUtils.isEmpty(mConsignee.getDistrict())){
                        sb.append(mConsignee.getDistrict());
                    }
                    mTvLocation.setText(sb.toString());
                }
            });
        }
        mLocationDialog.show();
    }

    @Override
    public void executeOnAddSuccess(Consignee consignee) {
        // Add and edit success both return the consignee passed to the callback under
        // INTENT_KEY_CONSIGNEE.
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_CONSIGNEE, consignee);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void executeOnEditSuccess(Consignee consignee) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_CONSIGNEE, consignee);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void executeOnDeleteSuccess() {
        // Delete returns RESULT_OK with an empty intent that carries no consignee.
        setResult(RESULT_OK, new Intent());
        finish();
    }




}
