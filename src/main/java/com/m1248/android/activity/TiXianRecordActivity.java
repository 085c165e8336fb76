/*
 * Lists a signed-in user's withdrawal records page by page, with pull-to-refresh and more rows
 * loaded on scroll. A shared mState field guards against overlapping loads: refresh sets it to 1,
 * requestNextPage sets it to 2, and executeOnLoadFinish returns it to 0. The presenter delivers
 * each page to executeOnLoadList, which resets or extends the adapter and advances mCurrentPage.
 * Tapping a row opens the detail screen for that record's serial number.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.TiXianRecordAdapter;
import com.m1248.android.api.result.GetTiXianRecordListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.finance.TiXianRecord;
import com.m1248.android.mvp.finance.TiXianRecordPresenter;
import com.m1248.android.mvp.finance.TiXianRecordPresenterImpl;
import com.m1248.android.mvp.finance.TiXianRecordView;

public class TiXianRecordActivity extends BaseActivity<TiXianRecordView, TiXianRecordPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, TiXianRecordView {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Last page shown; starts at 1 and is reset to 1 on every refresh.
     */
    private int mCurrentPage = 1;
    private TiXianRecordAdapter mAdapter;
    
    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @NonNull
    @Override
    public TiXianRecordPresenter createPresenter() {
        return new TiXianRecordPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tixian_record;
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
        setActionBarTitle("提现记录");
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        // The adapter is created after the scroll listener is attached, which is why onScroll
        // checks it for null.
        mAdapter = new TiXianRecordAdapter();
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    public void onRefresh() {
        // A pull while another load is running is dropped and the spinner is stopped, so no second
        // request starts.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean silentLoad) {
        mState = 1;
        // Assigns 1 to mCurrentPage and passes that value, so a refresh restarts from the first
        // page.
        presenter.requestTiXianRecordList(silentLoad, mCurrentPage = 1);
    }

    private void requestNextPage() {
        mState = 2;
        // The page is advanced once the next page has loaded.
        presenter.requestTiXianRecordList(false, mCurrentPage + 1);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Load the next page once the last row becomes visible while idle
            if (mState == 0 && mAdapter != null && (mAdapter.getState() == 1||mAdapter.getState() == 5)  && mAdapter.getDataSize() > 0) {
                // With a count of 20, the last visible position must be 19. Because
                // requestNextPage sets mState to 2, further scroll events do not fire again until
                // the load finishes.
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    requestNextPage();
                }
            }
        }
    };

    @Override
    public void executeOnLoadList(GetTiXianRecordListResult result) {
        // A first page replaces the list. State 4 is set when it is also the last page, otherwise
        // state 1.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            // The page number advances only here, when a later page arrives; e.g. with page 1
            // shown, loading page 2 makes mCurrentPage 2.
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
        // Rows are appended in both branches; for a first page, the clear above leaves only the
        // new rows.
        mAdapter.addData(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Clearing the busy state lets pulls and scroll paging be accepted again.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item opens nothing.
        TiXianRecord item = (TiXianRecord) mAdapter.getItem(position);
        if(item != null){
            Navigator.openTiXianDetail(this, item.getSerialNumber());
        }
    }
}
