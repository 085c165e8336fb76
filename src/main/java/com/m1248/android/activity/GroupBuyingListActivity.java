/*
 * Shows the group-buying list with pull-to-refresh and page-by-page loading as the user scrolls.
 * init attaches the listeners and adapter, then loads page 1. refresh, requestNextPage and
 * executeOnLoadFinish share mState (1 while a refresh runs, 2 while a next page loads, 0 when
 * idle), and both onRefresh and the scroll listener start a request only when it is 0. The
 * presenter hands each loaded page to executeOnLoadList, which picks the adapter's state code and
 * appends the rows, and then calls executeOnLoadFinish to return to idle.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.GroupBuyingListAdapter;
import com.m1248.android.api.result.GetGroupBuyingListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.groupon.GroupBuyingListPresenter;
import com.m1248.android.mvp.groupon.GroupBuyingListPresenterImpl;
import com.m1248.android.mvp.groupon.GroupBuyingListView;
import com.umeng.analytics.MobclickAgent;

public class GroupBuyingListActivity extends BaseActivity<GroupBuyingListView, GroupBuyingListPresenter> implements SwipeRefreshLayout.OnRefreshListener, GroupBuyingListView {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    /**
     * Number of the last page that loaded. refresh resets it to 1, and executeOnLoadList raises it
     * only when a later page arrives.
     */
    private int mCurrentPage = 1;
    private GroupBuyingListAdapter mAdapter;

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
        return R.layout.activity_my_groupbuying_list;
    }

    @Override
    @NonNull
    public GroupBuyingListPresenter createPresenter() {
        return new GroupBuyingListPresenterImpl();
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
        setActionBarTitle("好友团团赚");
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnScrollListener(mScrollListener);
        mAdapter = new GroupBuyingListAdapter();
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    public void onRefresh() {
        // A pull starts a reload only when no request is running. Otherwise the spinner is stopped
        // at once, so two requests never overlap.
        if(mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the last row is visible and the adapter has more or failed before
            if(mState == 0 && mAdapter != null) {
                if(mAdapter.getState() == 1
                        || mAdapter.getState() == 5) {
                    // The last adapter row is on screen when getLastVisiblePosition equals
                    // getCount() - 1, for example position 20 of 21 rows. onScroll fires many
                    // times, but requestNextPage sets mState to 2, which blocks repeats until
                    // executeOnLoadFinish. The getDataSize check keeps an empty list from asking
                    // for page 2.
                    if(mAdapter.getDataSize() > 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                        requestNextPage();
                    }
                }
            }
        }
    };

    @Override
    protected void refresh(boolean showProgress){
        // Setting mState to 1 blocks scroll paging and further pulls until the load finishes. The
        // page counter is reset to 1 in the same call.
        mState = 1;
        presenter.requestGroupBuyingList(showProgress, mCurrentPage = 1);
    }

    /**
     * Asks for the page after the last one loaded, so page 2 is asked for after page 1; the page
     * number goes up only once that page has loaded, so a failed page is asked for again.
     */
    private void requestNextPage() {
        mState = 2;
        presenter.requestGroupBuyingList(false, mCurrentPage + 1);
    }

    @Override
    public void executeOnLoadList(GetGroupBuyingListResult page) {
        // A first page replaces the old rows. If it is also the last page, the state is 2 when
        // there are at least 5 rows in total and 4 otherwise. If more pages remain, the state is
        // 1.
        if(page.isFirstPage()) {
            mAdapter.clear();
            if(page.isLastPage()) {
                if(page.getTotalRow() >= 5)
                    mAdapter.setState(2);
                else
                    mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            // A later page has arrived, so the counter catches up with the page that was asked
            // for: it goes from 1 to 2 after page 2 loads.
            mCurrentPage++;
            if(page.isLastPage()) {
                if(page.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        // The state is chosen before the new rows are appended, and notifyDataSetChanged redraws
        // the list with both.
        mAdapter.addData(page.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Back to idle, which lets scrolling and pulls start requests again. The refresh spinner
        // is also stopped here.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }
}
