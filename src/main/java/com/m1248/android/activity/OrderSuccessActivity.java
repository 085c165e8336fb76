/*
 * Shows the order-placed screen: a list built from the total passed in the intent, whose taps come
 * back through the adapter delegate to go to the main screen or to the order. The presenter is a
 * plain base presenter, so everything here is driven by intent extras.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.OrderSuccessAdapter;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OrderSuccessActivity extends BaseActivity implements OrderSuccessAdapter.OrderSuccessDelegate{
    /**
     * Extras read in init; the order number and the multi-order flag decide where
     * onClickOrderDetail goes.
     */
    public static final String INTENT_KEY_NO = "key_no";
    public static final String INTENT_KEY_TOTAL = "key_total";
    public static final String INTENT_MULT = "key_mul";
    @Bind(R.id.list_view)
    ListView mListView;
    private String mOrderNo;
    private boolean isMult;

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
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_icon;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("下单成功");
        mOrderNo = getIntent().getStringExtra(INTENT_KEY_NO);
        isMult = getIntent().getBooleanExtra(INTENT_MULT,false);
        // A missing total extra defaults to 0L before it reaches the adapter.
        mListView.setAdapter(new OrderSuccessAdapter(getIntent().getLongExtra(INTENT_KEY_TOTAL, 0L), this));
    }

    @Override
    public void onClickIndex() {
        Navigator.openMain(this);
        // Calling finish after each navigation removes this screen, so back does not return to it.
        finish();
    }

    @Override
    public void onClickOrderDetail() {
        // With the multi flag set, the order list opens at page 0 and mOrderNo is not used.
        if(isMult){
            Navigator.openOrderList(this,0);
        }else{
            Navigator.openOrderDetail(this, mOrderNo);
        }
        finish();
    }
}
