/*
 * Shows shipment tracking for an order; the screen requires the user to be signed in.
 * goLogisticsDetail passes a serial number, a flag saying whether a tracking number exists, and an
 * address. If the flag is set, init asks the presenter for tracking data, and the presenter
 * returns it through executeOnLoadLogistics to the adapter. If the flag is not set, the adapter is
 * given the address instead.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.LogisticsDetailAdapter;
import com.m1248.android.api.result.GetLogisticsDetailResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.order.LogisticsDetailPresenter;
import com.m1248.android.mvp.order.LogisticsDetailPresenterImpl;
import com.m1248.android.mvp.order.LogisticsDetailView;
import com.umeng.analytics.MobclickAgent;

public class LogisticsDetailActivity extends BaseActivity<LogisticsDetailView, LogisticsDetailPresenter> implements LogisticsDetailView {
    /**
     * Intent extra keys, used by both goLogisticsDetail and init.
     */
    private static final String INTENT_KEY_NO = "key_intent_no";
    private static final String INTENT_KEY_HAS_NO = "key_intent_has_no";
    private static final String INTENT_KEY_ADDRESS = "key_intent_address";
    @Bind(R.id.list_view)
    ListView mListView;

    private LogisticsDetailAdapter mAdapter;
    private String mSerialNumber;
    private boolean hasLogisticsOrderNumner;
    private String address;

    public static void goLogisticsDetail(Context context,String serialNumber, boolean hasLogisticsOrderNumner,String address){
        Intent intent = new Intent(context,LogisticsDetailActivity.class);
        intent.putExtra(INTENT_KEY_NO, serialNumber);
        intent.putExtra(INTENT_KEY_HAS_NO, hasLogisticsOrderNumner);
        intent.putExtra(INTENT_KEY_ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedSignIn() {return true;}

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
    public LogisticsDetailPresenter createPresenter() {
        return new LogisticsDetailPresenterImpl();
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
    protected int getLayoutRes() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("物流详情");

        mSerialNumber = getIntent().getStringExtra(INTENT_KEY_NO);
        // A missing flag defaults to true, so the screen tries to fetch tracking data.
        hasLogisticsOrderNumner = getIntent().getBooleanExtra(INTENT_KEY_HAS_NO, true);
        address = getIntent().getStringExtra(INTENT_KEY_ADDRESS);

        mAdapter = new LogisticsDetailAdapter();
        // Zero divider height removes the lines between list rows.
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        // A network request is made only when a tracking number exists. Otherwise the address is
        // shown straight away and nothing is fetched.
        if(hasLogisticsOrderNumner){
            presenter.requestLogisticsDetail(mSerialNumber);
        } else{
            mAdapter.setLogisticsInfo(address);
        }
    }

    @Override
    public void executeOnLoadLogistics(GetLogisticsDetailResult result) {
        // Hands the fetched tracking result to the adapter, which takes either this result or a
        // plain address string.
        mAdapter.setLogisticsInfo(result);
    }
}
