/*
 * Shows the signed-in user's coupons in a list. init installs an adapter and asks the presenter
 * for the coupons. The presenter's executeOnLoadList callback pushes the server time and the
 * records into the adapter, then redraws. Using a coupon leaves this screen for the main screen.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.CouponListAdapter;
import com.m1248.android.api.result.GetCouponListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.Coupon;
import com.m1248.android.mvp.coupon.CouponListPresenter;
import com.m1248.android.mvp.coupon.CouponListPresenterImpl;
import com.m1248.android.mvp.coupon.CouponListView;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity<CouponListView,CouponListPresenter> implements CouponListAdapter.CouponDelegate,CouponListView{
    @Bind(R.id.list_view)
    ListView mListView;

    private CouponListAdapter mAdapter;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @NonNull
    @Override
    public CouponListPresenter createPresenter() {
        return new CouponListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coupon_list;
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
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("优惠券");
        mAdapter=new CouponListAdapter(this);
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    protected void onActionRightClick(View v) {

    }

    @Override
    protected void refresh(boolean prepare) {
        // The prepare argument is ignored, so each call issues a new request; its result comes
        // back through executeOnLoadList.
        presenter.requestCouponList();
    }

    @Override
    public void onCouponUse(Coupon coupon) {
        Navigator.openMain(this);
        // finish removes this screen from the back stack, so going back from the main screen does
        // not land on the coupon list again.
        finish();
    }

    @Override
    public void executeOnLoadFinish() {

    }

    @Override
    public void executeOnLoadList(GetCouponListResult result) {
        // The time is handed over before the data, so the adapter already has it when
        // notifyDataSetChanged redraws the rows.
        mAdapter.setCurrentTime(result.getCurrentTime());
        // The cast requires the record list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        mAdapter.setData((ArrayList<Coupon>)result.getRecordList());
        mAdapter.notifyDataSetChanged();
    }
}
