/*
 * Shows the signed-in user's consignee addresses in a list and lets the user add or edit entries
 * through the address edit screen. init sets up the adapter, reads an optional consignee from the
 * starting intent, and asks the presenter for the list. The presenter answers through
 * executeOnLoadedList or showEmpty, and both also record whether the list is empty. When a
 * consignee was passed in, the screen works as a picker: tapping a row, or adding a new address,
 * returns that consignee to the caller as the result and closes the screen.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.AddressListAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.mvp.user.AddressListPresenter;
import com.m1248.android.mvp.user.AddressListPresenterImpl;
import com.m1248.android.mvp.user.AddressListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity<AddressListView,AddressListPresenter> implements AdapterView.OnItemClickListener, AddressListAdapter.AddressOperationDelegate,AddressListView {

    public static final String INTENT_KEY_CONSIGNEE="key_consignee";

    @Bind(R.id.list_address)
    ListView mLvAddress;

    private AddressListAdapter mAdapter;
    /**
     * True only when a consignee arrived in the intent. It gates onItemClick, so rows can be
     * picked only in picker mode.
     */
    private boolean mFromSelect;
    private Consignee mConsignee;
    /**
     * Records whether the last load found no addresses. The value is passed to the add screen when
     * the right-hand action is tapped.
     */
    private boolean mNoAddressList=false;

    private static final int REQUEST_CODE_ADD=1;
    private static final int REQUEST_CODE_EDIT=2;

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
    @NonNull
    public AddressListPresenter createPresenter() {
        return new AddressListPresenterImpl();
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
        return R.layout.activity_address_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("地址管理");
        setActionBarRight("新增");
        mAdapter=new AddressListAdapter(this);
        mLvAddress.setAdapter(mAdapter);
        mLvAddress.setOnItemClickListener(this);
        Intent intent=getIntent();
        if(intent!=null){
            mConsignee=intent.getParcelableExtra(INTENT_KEY_CONSIGNEE);
            if(mConsignee!=null){
                mFromSelect=true;
                // Gives the passed consignee to the adapter as the selected entry before the list
                // has loaded.
                mAdapter.setSelected(mConsignee);
            }
        }
        presenter.requestConsigneeList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(Activity.RESULT_OK==resultCode){
            if(requestCode==REQUEST_CODE_ADD){

                // In picker mode, a newly added address goes straight back to the caller instead
                // of the list being refreshed. Outside picker mode, the list is reloaded so the
                // new address shows.
                if(mConsignee!=null){
                    Consignee consignee=data.getParcelableExtra(INTENT_KEY_CONSIGNEE);
                    if(consignee!=null){
                        Intent intent=new Intent();
                        intent.putExtra(INTENT_KEY_CONSIGNEE, consignee);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }else{
                    presenter.requestConsigneeList();
                }
            }else if(requestCode==REQUEST_CODE_EDIT){
                // An edit changes an entry that is already listed, so the list is reloaded in
                // either mode.
                presenter.requestConsigneeList();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActionRightClick(View v) {
        Navigator.startAddressEditDefault(this,mNoAddressList,REQUEST_CODE_ADD);
    }

    @Override
    public void executeOnLoadedList(List<Consignee> data) {
        // A null list and an empty list both count as having no addresses. For example, 0 items
        // sets the flag to true.
        mNoAddressList=(data==null||data.size()==0);
        mAdapter.setData((ArrayList<Consignee>) data);
    }

    @Override
    public void showEmpty(String message) {
        // An empty response also sets the flag, so the next add request passes true to the edit
        // screen.
        mNoAddressList=true;
        super.showEmpty(message);
    }

    @Override
    public void onEditAddressClick(Consignee consignee) {
        Navigator.startAddressEditWithConsignee(this,consignee,REQUEST_CODE_EDIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside picker mode a tap on a row does nothing. Editing goes through
        // onEditAddressClick, which the adapter calls as its delegate.
        if(mFromSelect){
            Consignee consignee= (Consignee) mAdapter.getItem(position);
            Intent intent=new Intent();
            intent.putExtra(INTENT_KEY_CONSIGNEE,consignee);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


}
