/*
 * Lists the goods of one topic in a paged vertical RecyclerView, with the topic id and category
 * passed in through fragment arguments. initViews reads the arguments and asks the presenter for
 * page 1, and the scroll listener asks for later pages. The presenter answers with
 * executeOnLoadDetail, executeOnLoadError and executeOnLoadFinish. mState keeps requests from
 * overlapping, and the first page also hands its source data to the hosting TopicDetailActivity.
 */
package com.m1248.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.activity.TopicDetailActivity;
import com.m1248.android.adapter.TopicDetailGoodsAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.TopicDetailParseResult;
import com.m1248.android.mvp.topic.TopicDetailGoodsPresenter;
import com.m1248.android.mvp.topic.TopicDetailGoodsPresenterImpl;
import com.m1248.android.mvp.topic.TopicDetailGoodsView;

public class TopicDetailGoodsFragment extends BaseFragment<TopicDetailGoodsView, TopicDetailGoodsPresenter> implements TopicDetailGoodsView {
    @Bind(R.id.list_view)
    RecyclerView mRecycleView;

    private LinearLayoutManager mLayoutManager;
    private TopicDetailGoodsAdapter mAdapter;
    private int mCurrentPage = 1;

    private static final String INTENT_KEY_ID = "intent_key_id";
    private static final String INTENT_KEY_CATEGORY = "intent_key_category";
    private long mTopicId;
    private String mCategory;

    /**
     * Use this factory rather than the constructor: Android restores the arguments bundle when it
     * recreates the fragment, which it does not do for constructor parameters.
     */
    public static TopicDetailGoodsFragment getInstance(long topicId, String category) {
        TopicDetailGoodsFragment fragment = new TopicDetailGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_KEY_ID, topicId);
        bundle.putString(INTENT_KEY_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public TopicDetailGoodsPresenter createPresenter() {
        return new TopicDetailGoodsPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_topic_detail_goods;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Without arguments, mTopicId stays 0 and mCategory stays null, and the request still goes
        // out with those values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopicId = bundle.getLong(INTENT_KEY_ID);
            mCategory = bundle.getString(INTENT_KEY_CATEGORY);
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // Added here and removed in onDestroy, so only one listener is ever attached per view.
        mRecycleView.addOnScrollListener(mScrollListener);
        mAdapter = new TopicDetailGoodsAdapter();
        mRecycleView.setAdapter(mAdapter);
        refresh();
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            int currentItemCount = mLayoutManager.getItemCount();
            // Same trigger as the shop list: moving down with the last visible position within
            // four of the end, no request in flight, adapter state 1 or 5 and a non-empty list.
            if (lastItem >= currentItemCount - 4 && dy > 0 && mState == 0 && mAdapter != null && (mAdapter.getState() == 1 || mAdapter.getState() == 5) && mAdapter.getDataSize() > 0) {
                //加载下一页
                requestNextPage();
            }
        }
    };


    @Override
    public void onDestroy() {
        mRecycleView.removeOnScrollListener(mScrollListener);
        super.onDestroy();
    }



    private void refresh() {
        refresh(true);
    }

    @Override
    protected void refresh(boolean isLoading) {
        // Every refresh restarts at page 1, whatever isLoading is.
        mState = 1;
        presenter.requestDetailGoods(mTopicId, mCategory, mCurrentPage = 1);
    }

    private void requestNextPage() {
        mState = 2;
        // Pre-incremented, so a failed load must step it back; executeOnLoadError does that.
        presenter.requestDetailGoods(mTopicId, mCategory, ++mCurrentPage);
    }

    @Override
    public void executeOnLoadError(String errorMsg) {
        // Undoes the pre-increment from requestNextPage so the next scroll asks for the same page
        // again; page 1 is never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // With nothing on screen the error replaces the list; with items already shown, only a
        // short toast appears and the items stay visible.
        if (mAdapter.getDataSize() <= 0) {
            showError(errorMsg);
        } else {
            Application.showToastShort(errorMsg);
        }
    }

    @Override
    public void executeOnLoadDetail(TopicDetailParseResult parseResult) {
        // An empty first page clears the list, shows the empty message and still passes the source
        // to the activity. An empty later page falls through to the else branch instead.
        if (parseResult.getSource().getCount() == 0 && mCurrentPage <= 1) {
            mAdapter.clear();
            mAdapter.setState(4);
            mAdapter.notifyDataSetChanged();
            showEmpty("暂时还没有相关的商品哦~");
            // getActivity returns null once the fragment is detached, so the host is updated only
            // while attached.
            if(getActivity()!=null){
                ((TopicDetailActivity)getActivity()).fillData(parseResult.getSource());

            }
        } else {
            if (mCurrentPage <= 1) {
                mAdapter.clear();
                // First-page state comes from the product list size: a full page or more gives 1,
                // from 5 up to a full page gives 2, and fewer than 5 gives 4; for example, 3
                // products give 4.
                if (parseResult.getSource().getProductList().size() >= DisplayUtils.getPageSize()) {
                    mAdapter.setState(1);
                } else if (parseResult.getSource().getProductList().size() >= 5) {
                    mAdapter.setState(2);
                } else {
                    mAdapter.setState(4);
                }
                if(getActivity()!=null){
                    ((TopicDetailActivity)getActivity()).fillData(parseResult.getSource());

                }
            } else {
                // A later page with a full page of products keeps state 1, which the scroll
                // listener pages on; a shorter one sets 2, which it does not.
                if (parseResult.getSource().getProductList().size() >= DisplayUtils.getPageSize()) {
                    mAdapter.setState(1);
                } else {
                    mAdapter.setState(2);
                }
            }
            // The rows come from getItems, while the states above are chosen by the size of
            // getProductList.
            mAdapter.addData(parseResult.getItems());
            mAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    private int getRealCount(int size) {
        int count = size / 2;
        count += (size % 2 == 0 ? 0 : 1);
        return count;
    }

    @Override
    public void executeOnLoadFinish() {
        // Resets mState so the scroll listener may request the next page.
        mState = 0;
    }
}
