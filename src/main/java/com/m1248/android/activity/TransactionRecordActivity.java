/*
 * Shows transaction records in a paged list that requires sign-in. The records are filtered by
 * direction through a panel opened from the toolbar's right text. Choosing a filter stores the
 * direction, updates the button selection, reloads page 1 and hides the panel. Paging is driven by
 * mState: refresh sets 1, requestNextPage sets 2, and executeOnLoadFinish resets it to 0. The
 * scroll listener only asks for a new page while mState is 0, and executeOnLoadList fills the
 * adapter and advances mCurrentPage.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.TransactionRecordAdapter;
import com.m1248.android.api.result.TransactionRecordPage;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.finance.TransactionRecordView;
import com.m1248.android.mvp.finance.TransactionRecordPresenterImpl;
import com.m1248.android.mvp.finance.TransationRecordPresenter;
import com.m1248.android.widget.AnimationEndListener;
import com.m1248.android.widget.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

/**
 * @brief 交易记录界面
 */
public class TransactionRecordActivity extends BaseActivity<TransactionRecordView, TransationRecordPresenter> implements TransactionRecordView {
    @Bind(R.id.rl_filter)
    View mRlFilter;
    @Bind(R.id.btn_filter_all)
    Button mBtnFilterAll;
    @Bind(R.id.btn_filter_in)
    Button mBtnFilterIn;
    @Bind(R.id.btn_filter_out)
    Button mBtnFilterOut;
    @Bind(R.id.list_view)
    PinnedSectionListView mListView;

    private TransactionRecordAdapter mAdapter;
    /**
     * The hide animation sets the panel GONE only when it ends, so the panel stays VISIBLE while
     * the animation runs.
     */
    private Animation mAnimShow;
    private Animation mAnimHide;

    /**
     * Filter direction passed to the presenter: -1 for the all button, 0 for in and 1 for out, as
     * changeFilter maps them.
     */
    private int direction = -1;
    /**
     * 1-based page number. It is reset to 1 by refresh and advanced once a later page has loaded.
     */
    private int mCurrentPage = 1;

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
    protected int getLayoutRes() {
        return R.layout.activity_transaction_record;
    }

    @NonNull
    @Override
    public TransationRecordPresenter createPresenter() {
        return new TransactionRecordPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    /**
     * Back first closes an open filter panel and only leaves the screen when the panel is not
     * visible.
     */
    @Override
    public void onBackPressed() {
        if (mRlFilter.getVisibility() == View.VISIBLE) {
            hideFilter();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("交易记录");
        setActionBarRight("筛选");
        mAnimShow = AnimationUtils.loadAnimation(this, R.anim.slow_show);
        mAnimHide = AnimationUtils.loadAnimation(this, R.anim.slow_hide);
        mAnimHide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mRlFilter.setVisibility(View.GONE);
            }
        });

        mListView.setOnScrollListener(mScrollListener);
        mListView.setShadowVisible(false);

        mAdapter = new TransactionRecordAdapter();
        mListView.setAdapter(mAdapter);

        // Marks the all button selected to match the initial direction of -1 before the first
        // load.
        changeFilter();

        refresh();
    }


    /**
     * Exactly one button ends up selected, because each compares direction with a different value.
     */
    private void changeFilter() {
        mBtnFilterAll.setSelected(direction == -1);
        mBtnFilterIn.setSelected(direction == 0);
        mBtnFilterOut.setSelected(direction == 1);
    }

    @OnClick(R.id.btn_filter_all)
    void clickAll() {
        direction = -1;
        changeFilter();
        refresh();
        hideFilter();
    }

    @OnClick(R.id.btn_filter_in)
    void clickIn() {
        direction = 0;
        changeFilter();
        refresh();
        hideFilter();
    }

    @OnClick(R.id.btn_filter_out)
    void clickOut() {
        direction = 1;
        changeFilter();
        refresh();
        hideFilter();
    }

    /**
     * Page 1 is requested whatever was loaded before, and mState 1 tells executeOnLoadList not to
     * advance mCurrentPage.
     */
    private void refresh() {
        mState = 1;
        mCurrentPage = 1;
        presenter.requestList(mCurrentPage, direction);
    }

    private void requestNextPage() {
        mState = 2;
        // After a refresh the next request asks for page 2; a failed page is asked for again.
        presenter.requestList(mCurrentPage + 1, direction);
    }

    private void hideFilter() {
        // clearAnimation cancels a show or hide that is still running, so the new one starts from
        // the beginning.
        mRlFilter.clearAnimation();
        mRlFilter.startAnimation(mAnimHide);
    }

    @Override
    protected void onActionRightClick(View view) {
        super.onActionRightClick(view);
        if (mRlFilter.getVisibility() == View.VISIBLE) {
            hideFilter();
        } else {
            mRlFilter.clearAnimation();
            mRlFilter.setVisibility(View.VISIBLE);
            mRlFilter.startAnimation(mAnimShow);
        }
    }

    @OnClick(R.id.rl_filter)
    void clickOther() {
        hideFilter();
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // onScroll fires repeatedly while the list moves. Requiring mState 0 stops a request
            // already in flight from being sent twice, and a page is only asked for once the last
            // row is on screen and the adapter reports more data.
            if (mState == 0 && mAdapter != null && mAdapter.hasMoreData()) {
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    requestNextPage();
                }
            }
        }
    };

    @Override
    public void executeOnLoadList(TransactionRecordPage data) {
        // Only the answer to a next-page request (mState 2) raises the page; a page that arrives
        // after a filter tap has reset paging leaves it alone.
        if(mState == 2){
            mCurrentPage++;
        }
        // The first page clears earlier rows, for example after a filter change; it gets adapter
        // state 4 if it is also the last page, and 1 otherwise. A later page gets 2 when it is the
        // last and 1 otherwise.
        if(data.isFirstPage()){
            mAdapter.clear();
            if(data.isLastPage()){
                mAdapter.setState(4);
            }else{
                mAdapter.setState(1);
            }
        }else if(data.isLastPage()){
            if(data.isFirstPage()) {
                mAdapter.setState(4);
            }else{
                mAdapter.setState(2);
            }
        }else{
            mAdapter.setState(1);
        }
        mAdapter.addData(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Returns mState to 0, which re-enables the scroll listener's next-page request.
        mState = 0;
    }
}
