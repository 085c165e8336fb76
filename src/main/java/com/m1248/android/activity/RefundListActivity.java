/*
 * Lists order goods on the refund and after-sales screen, loaded page by page through the
 * presenter. init wires the adapter and listeners and starts the first load. refresh and
 * requestNextPage set the inherited mState to 1 or 2 before asking for a page, and
 * executeOnLoadFinish puts it back to 0; only at 0 do onRefresh and the scroll listener start
 * another request. executeOnLoadList fills the adapter and sets the adapter state that gates
 * paging. Tapping a row with a refund opens its detail for a result, and a RESULT_OK reply reloads
 * the list.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.RefundListAdapter;
import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.mvp.order.RefundListPresenter;
import com.m1248.android.mvp.order.RefundListView;
import com.m1248.android.mvp.order.RefundListPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RefundListActivity extends BaseActivity<RefundListView,RefundListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,RefundListView {

    @Bind(R.id.list_view)ListView mListView;
    @Bind(R.id.refresh_view)SwipeRefreshLayout mRefreshView;

    private RefundListAdapter mAdapter;
    /**
     * Page number of the latest page that loaded. It is reset to 1 on every refresh.
     */
    private int mCurrentPage;

    /**
     * Request code for the refund detail screen; onActivityResult reloads only on this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_REFUND_EDIT = 1;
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
    public RefundListPresenter createPresenter() {
        return new RefundListPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_refund_list;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("退款/售后");
        mListView.setOnScrollListener(mScrollListener);
        mAdapter = new RefundListAdapter();
        mListView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // The right action bar item stays hidden until a page of data arrives, and showEmpty hides
        // it again.
        hideActionBarRight();
        refresh(true);
    }

    @Override
    protected void refresh(boolean showLoading) {
        // mState 1 marks a refresh in flight, 2 a next-page load and 0 idle.
        mState = 1;
        presenter.requestList(showLoading, mCurrentPage = 1);
    }

    private void requestNextPage() {
        mState = 2;
        // After page 1 has loaded, this asks for page 2; a failed page is asked for again.
        presenter.requestList(false, mCurrentPage + 1);
    }

    @Override
    public void executeOnLoadFinish() {
        // Clears the busy state set by refresh or requestNextPage and stops the spinner, which
        // reopens both ways of loading.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void executeOnLoadList(GetOrderListResult result, List<OrderGoods> goodsList) {
        showActionBarRight();
        // A first page replaces the adapter's contents; later pages are appended. The adapter gets
        // state 4 when the first page is also the last, 1 when more pages follow, and 2 when a
        // later page is the last. The scroll listener only pages on state 1 or 5.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            // Incremented here rather than in requestNextPage, so the counter moves only once a
            // page has actually arrived.
            mCurrentPage++;
            if (result.isLastPage()) {
                if (result.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(goodsList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        hideActionBarRight();
        super.showEmpty();
    }

    @Override
    public void onRefresh() {
        // A pull while another load is busy is dropped and its spinner cancelled, so this path
        // never starts a second overlapping request.
        if (mState==0){
            refresh(false);
        }else{
            mRefreshView.setRefreshing(false);
        }
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // load the next page once the last row is visible and the adapter allows more
            if (mState==0 && mAdapter!=null &&
                    (mAdapter.getState() == 1 ||
                            mAdapter.getState() == 5) &&
                    mAdapter.getDataSize()>0){
                // onScroll fires repeatedly while the last row stays visible; the mState check
                // stops repeat requests until the pending one finishes.
                if (mListView.getLastVisiblePosition()==mListView.getCount()-1){
                    requestNextPage();
                }
            }
        }
    };

    @Override
    protected void onEmptyActionClick() {
        // From the empty view, this screen closes and the main screen opens on tab index 0.
        finish();
        Navigator.openMainTab((Context) this, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tapping a row whose goods have no refund does nothing.
        OrderGoods orderGoods = (OrderGoods) mAdapter.getItem(position);
        if(orderGoods.getRefund()!=null){
            // The price passed on is unit price times quantity less the discount, e.g. 1500 × 2 - 200
            // = 2800, in the same unit as getPrice, as the order screen passes it.
            Navigator.openRefundWaiting(this,orderGoods.getRefund().getRefundNumber(),orderGoods.getPrice()*orderGoods.getQuantity()-orderGoods.getDiscountAmount(),orderGoods.getOrder().getStatus(),REQUEST_CODE_REFUND_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply reloads the list from page 1 with the loading indicator shown; any
        // other reply is ignored.
        if(resultCode==RESULT_OK && requestCode==REQUEST_CODE_REFUND_EDIT){
            refresh(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
