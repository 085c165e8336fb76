/*
 * Lists ordered goods that still await a comment, in a paged ListView with pull-to-refresh.
 * initViews wires up the refresh layout, the scroll listener and item clicks, then starts a silent
 * first-page load; the presenter reports back through executeOnLoadList and executeOnLoadFinish.
 * mState is 1 during a refresh, 2 during a next-page load and 0 once loading finishes, and both
 * swipe refresh and the scroll listener act only at 0. Tapping an item opens its product, and
 * evaluating opens the comment screen, whose successful result reloads page one.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.NeedCommentOrderAdapter;
import com.m1248.android.api.result.GetNeedCommentGoodsResult;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.mvp.order.NeedCommentOrderPresenter;
import com.m1248.android.mvp.order.NeedCommentOrderPresenterImpl;
import com.m1248.android.mvp.order.NeedCommentOrderView;

public class NeedCommentOrderFragment extends BaseFragment<NeedCommentOrderView, NeedCommentOrderPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        NeedCommentOrderAdapter.OrderGoodsOperationDelegate,
        NeedCommentOrderView {

    private static final int REQUEST_CODE_COMMENT = 1;

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private NeedCommentOrderAdapter mAdapter;
    private int mCurrentPage = 1;

    @Override
    public NeedCommentOrderPresenter createPresenter() {
        return new NeedCommentOrderPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new NeedCommentOrderAdapter(this);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        refresh(true);
    }

    @Override
    protected void refresh(boolean silent) {
        // Only a non-silent refresh shows the spinner; executeOnLoadFinish hides it again.
        if (!silent)
            mRefreshView.setRefreshing(true);
        mState = 1;
        // Assigning mCurrentPage inline restarts paging, so the next scroll load requests page 2.
        presenter.requestNeedCommentOrderList(mCurrentPage = 1, silent);
    }

    private void requestNextPage() {
        mState = 2;
        // The pre-increment moves from page 1 to request page 2. Next-page loads never pass
        // silent.
        presenter.requestNeedCommentOrderList(++mCurrentPage, false);
    }

    @Override
    public void onRefresh() {
        // A swipe during a running load is dropped and its spinner cleared, so a second request
        // does not start.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderGoods orderGoods = (OrderGoods) mAdapter.getItem(position);
        // Only a non-null item opens its product detail.
        if(orderGoods != null)
            Navigator.openGoodsDetail(getActivity(), orderGoods.getProductId());
    }

    @Override
    public void executeOnLoadFinish() {
        mState = 0;
        // mRefreshView is null-checked because the ViewBinder's unbind may have cleared it before
        // the load completes.
        if(mRefreshView != null)
            mRefreshView.setRefreshing(false);
    }

    @Override
    public void executeOnLoadList(GetNeedCommentGoodsResult data) {
        // A first page clears the list and sets state 4 if it is also the last page, otherwise 1.
        // A later page sets 2 on the last page, otherwise 1. The items are appended afterwards.
        if (data.isFirstPage()) {
            mAdapter.clear();
            if (data.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            if (data.isLastPage()) {
                if (data.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        // Closes this screen and opens main tab 0 as the empty-state action.
        getActivity().finish();
        Navigator.openMainTab(getActivity(), 0);
    }

    @Override
    public void onClickLogistics(OrderGoods orderGoods) {

    }

    @Override
    public void onClickEvaluate(OrderGoods orderGoods) {
        // Opens the comment screen for a result. A RESULT_OK return reloads the list from page 1.
        Navigator.startPublishCommentFromFragment(this, orderGoods.getId(), orderGoods.getThumbnail(), REQUEST_CODE_COMMENT);
    }

    // Requests the next page once the last list item becomes visible.
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // onScroll fires repeatedly. requestNextPage sets mState to 2, so further calls are
            // skipped until executeOnLoadFinish resets it to 0.
            if (mState == 0
                    && mAdapter != null
                    && mAdapter.hasMoreData()
                    && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                requestNextPage();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the comment request reloads the list, non-silently, from page one.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_COMMENT:
                    refresh(false);
                    break;
            }
        }
    }
}
