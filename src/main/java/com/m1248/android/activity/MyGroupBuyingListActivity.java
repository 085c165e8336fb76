/*
 * Lists group-buying records in a paged list with pull-to-refresh, and fetches each page through
 * the presenter. init wires the listeners and starts the first load. refresh and requestNextPage
 * set the shared mState flag and the page counter, then call the presenter. executeOnLoadList
 * fills the adapter and sets its footer state, and executeOnLoadFinish puts mState back to idle.
 * The scroll listener asks for the next page only when idle and when the footer allows more. Every
 * item action opens the detail screen, and an OK result from it reloads from page one.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.MyGroupBuyingListAdapter;
import com.m1248.android.api.result.GetMyGroupBuyingRecordListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.groupon.GroupBuyingRecord;
import com.m1248.android.mvp.groupon.MyGroupBuyingListPresenter;
import com.m1248.android.mvp.groupon.MyGroupBuyingListPresenterImpl;
import com.m1248.android.mvp.groupon.MyGroupBuyingListView;
import com.umeng.analytics.MobclickAgent;

public class MyGroupBuyingListActivity extends BaseActivity<MyGroupBuyingListView, MyGroupBuyingListPresenter>
        implements
        SwipeRefreshLayout.OnRefreshListener, MyGroupBuyingListAdapter.IGroupBuyingOperationDelegate,
        MyGroupBuyingListView {
    /**
     * Sent with every detail launch; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_CODE_DETAIL = 1;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private MyGroupBuyingListAdapter mAdapter;
    /**
     * The page counter starts at 1. refresh resets it and requestNextPage pre-increments it, so it
     * holds the page last requested, not the last one received.
     */
    private int mCurrentPage = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics library can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_groupbuying_list;
    }

    @NonNull
    @Override
    public MyGroupBuyingListPresenter createPresenter() {
        return new MyGroupBuyingListPresenterImpl();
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
        setActionBarTitle("我的团购");
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnScrollListener(mScrollListener);
        mAdapter = new MyGroupBuyingListAdapter(this);
        mListView.setAdapter(mAdapter);
        // Only this first load passes true; pull and after-detail refreshes pass false.
        refresh(true);
    }

    // mState: 0 idle, 1 refreshing, 2 loading next page
    @Override
    public void onRefresh() {
        // A pull during a running load starts no request, so the spinner is hidden at once; no
        // finish callback would clear it.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean cancelable) {
        // Set before the request so onRefresh and the scroll listener see a busy state until
        // executeOnLoadFinish clears it.
        mState = 1;
        mCurrentPage = 1;
        presenter.requestMyGroupBuyingList(cancelable, mCurrentPage);
    }

    private void requestNextPage() {
        mState = 2;
        // Pre-increment: after page 1 has loaded, the counter becomes 2 and page 2 is requested.
        presenter.requestMyGroupBuyingList(false, ++mCurrentPage);
    }

    //Presenter回调
    // footer states: 1 load more, 2 no more data, 4 nothing loaded, 5 retry
    @Override
    public void executeOnLoadList(GetMyGroupBuyingRecordListResult result) {
        // The first page replaces the list. Footer 4 if it is also the last page (one page of
        // results), otherwise footer 1 so scrolling can load more.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            // Later pages: footer 2 on the last page, 1 otherwise.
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
        // Appends; only the first-page branch cleared the list, so later pages accumulate.
        mAdapter.addData(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Back to idle, so the scroll listener and pull-to-refresh may start another request.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    //进入团购流程
    @Override
    public void onClickBuy(GroupBuyingRecord item) {
        // Buy, pay and item taps all open the same detail screen for the record's team id.
        Navigator.startMyGroupBuyingDetailForResult(this, item.getTeamId(), REQUEST_CODE_DETAIL);
    }

    //付款
    @Override
    public void onClickPay(GroupBuyingRecord item) {
        Navigator.startMyGroupBuyingDetailForResult(this, item.getTeamId(), REQUEST_CODE_DETAIL);
    }

    //进入团购详情
    @Override
    public void onClickItem(GroupBuyingRecord item) {
        Navigator.startMyGroupBuyingDetailForResult(this, item.getTeamId(), REQUEST_CODE_DETAIL);
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scroll events keep arriving during a load; this stops duplicate page requests.
            if (mState != 0) return;
            if (mAdapter == null) return;
            // Footer 1 (more) or 5 (retry) permits paging; 2 and 4 mean nothing more to fetch.
            if (mAdapter.getState() == 1 || mAdapter.getState() == 5) {
                if (mAdapter.getDataSize() <= 0) return;
                // Fires when the last row is visible, e.g. with getCount 11, when position 10
                // shows.
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    requestNextPage();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the detail request reloads from page one; every result still reaches
        // super.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_DETAIL:
                        refresh(false);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
