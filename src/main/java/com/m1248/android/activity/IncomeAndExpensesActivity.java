/*
 * Shows a paged log of income and expense entries in a pinned-section list and loads further pages
 * as the user scrolls to the end. init sets up the list and adapter, then loads page 1. refresh,
 * requestNextPage and executeOnLoadFinish share mState (1 while the first page loads, 2 while a
 * next page loads, 0 when idle), and the scroll listener only pages while it is 0 and the adapter
 * reports more data. The presenter passes each page to executeOnLoadList, which sets the adapter's
 * state code and appends the entries, and then calls executeOnLoadFinish.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.AbsListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.IncomeAndExpensesAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.finance.FinanceLogPage;
import com.m1248.android.mvp.finance.IncomeAndExpensesPresenter;
import com.m1248.android.mvp.finance.IncomeAndExpensesPresenterImpl;
import com.m1248.android.mvp.finance.IncomeAndExpensesView;
import com.m1248.android.widget.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

public class IncomeAndExpensesActivity extends BaseActivity<IncomeAndExpensesView, IncomeAndExpensesPresenter> implements IncomeAndExpensesView {
    @Bind(R.id.list_view)
    PinnedSectionListView mListView;

    /**
     * The last page that loaded. refresh resets it to 1, and executeOnLoadList raises it after a
     * later page.
     */
    private int mCurrentPage = 1;
    private IncomeAndExpensesAdapter mAdapter;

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
        return R.layout.activity_income_and_expenses;
    }

    @Override
    @NonNull
    public IncomeAndExpensesPresenter createPresenter() {
        return new IncomeAndExpensesPresenterImpl();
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
        setActionBarTitle("收支明细");
        // Clears the right-hand text of the toolbar layout chosen in getActionBarCustomView.
        setActionBarRight("");
        mListView.setOnScrollListener(mScrollListener);
        mListView.setShadowVisible(false);
        mAdapter = new IncomeAndExpensesAdapter();
        mListView.setAdapter(mAdapter);

        refresh();
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the last row is visible
            if(mState == 0 && mAdapter != null) {
                if(mAdapter.hasMoreData()) {
                    // The final row is visible when the last visible position equals getCount() -
                    // 1. Repeated onScroll calls are held off by mState staying 2 until the load
                    // finishes.
                    if(mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                        requestNextPage();
                    }
                }
            }
        }
    };

    private void refresh(){
        // Blocks scroll paging until the first page finishes, and resets the counter to 1 in the
        // same call.
        mState = 1;
        presenter.requestFinanceLogList(mCurrentPage = 1);
    }

    /**
     * The page number goes up once the next page has loaded, so a failed page is asked for again.
     */
    private void requestNextPage() {
        mState = 2;
        presenter.requestFinanceLogList(mCurrentPage + 1);
    }

    @Override
    public void executeOnLoadList(FinanceLogPage page) {
        // A first page replaces the old entries. It gets state 4 when it is also the last page,
        // and state 1 otherwise.
        if(page.isFirstPage()) {
            mAdapter.clear();
            if(page.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            // The counter moves to the page just received, for example from 1 to 2. A last page
            // sets state 2, and any other page sets state 1.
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
        mAdapter.addData(page.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Idle again, so the scroll listener may ask for the next page.
        mState = 0;
    }
}
