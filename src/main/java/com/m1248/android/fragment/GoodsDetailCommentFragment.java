/*
 * Lists the comments for one goods id, loaded page by page through a GoodsCommentPresenterImpl.
 * initViews reads the id from the arguments and quietly requests page 1. Scrolling to the last row
 * requests the next page, but only when nothing is loading and the adapter reports more data. The
 * presenter answers through executeOnLoadedComment, which fills the adapter and sets its state,
 * and executeOnLoadFinish, which marks loading as done. Like and reply clicks from the adapter
 * open sign-in when there is no access token; a successful reply comes back here and reloads from
 * page 1.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.GoodsDetailCommentAdapter;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.Comment;
import com.m1248.android.mvp.goods.GoodsCommentPresenter;
import com.m1248.android.mvp.goods.GoodsCommentPresenterImpl;
import com.m1248.android.mvp.goods.GoodsCommentView;

public class GoodsDetailCommentFragment extends BaseFragment<GoodsCommentView, GoodsCommentPresenter> implements GoodsDetailCommentAdapter.CommentOperationDelegate, GoodsCommentView {
    private static final String KEY_PID = "key_id";

    private static final int REQUEST_CODE_REPLY = 1;

    @Bind(R.id.list_comment)
    ListView mLvComment;

    private GoodsDetailCommentAdapter mAdapter;
    private long mGoodsId;
    /**
     * Pages count from 1: refresh resets this to 1, and requestNextPage increments it before
     * making the request.
     */
    private int mCurrentPage = 1;

    @Override
    public GoodsCommentPresenter createPresenter() {
        return new GoodsCommentPresenterImpl();
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // mState is 0 only after executeOnLoadFinish; refresh sets it to 1 and paging sets it
            // to 2. So while a request runs no further page is asked for, even though onScroll
            // fires again and again.
            if (mState == 0 && mAdapter != null && mAdapter.hasMoreData()) {
                if (mLvComment.getLastVisiblePosition() == mLvComment.getCount() -1 ) {
                    requestNextPage();
                }
            }
        }
    };

    public static GoodsDetailCommentFragment newInstance(long pId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PID, pId);
        GoodsDetailCommentFragment instance = new GoodsDetailCommentFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_comment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // A missing argument gives 0, which refreshIfNeed treats as no goods id yet.
        mGoodsId = getArguments().getLong(KEY_PID, 0);
        mLvComment.setDividerHeight(0);
        mLvComment.setOnScrollListener(mScrollListener);
        mAdapter = new GoodsDetailCommentAdapter(this);
        mLvComment.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    protected void refresh(boolean quietly) {
        mState = 1;
        mCurrentPage = 1;
        presenter.requestComment(quietly, mGoodsId, 0, false, mCurrentPage);
    }

    private void requestNextPage() {
        mState = 2;
        mCurrentPage++;
        presenter.requestComment(false, mGoodsId, 0, false, mCurrentPage);
    }

    @Override
    public void executeOnLoadedComment(GetGoodsCommentResult result) {
        // First and last page gives state 4, first but not last gives 1, a later last page gives
        // 2, and any other page gives 1. Only a first page clears the old rows; loading page 3 of
        // 3 appends and sets 2.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else if (result.isLastPage()) {
            if (result.isFirstPage())
                mAdapter.setState(4);
            else mAdapter.setState(2);
        } else {
            mAdapter.setState(1);
        }

        mAdapter.addData(result.getList());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        mState = 0;
    }

    @Override
    public void executeLikeCommentSuccess(Comment comment) {
        comment.setLike(true);
        comment.setLikedCount(comment.getLikedCount() + 1);
        mAdapter.notifyDataSetChanged();
        Application.addLikeCommentId(comment.getId());
    }


    @Override
    public void onLikeClick(Comment comment) {
        if (!Application.hasAccessToken()) {
            Navigator.openSignIn(getActivity());
        } else {
            presenter.requestLikeComment(comment);
        }
    }

    @Override
    public void onReplyClick(Comment comment) {
        if (!Application.hasAccessToken()) {
            Navigator.openSignIn(getActivity());
        } else {
            Navigator.startGoodsCommentRepliesForResult(this, comment.getId(), REQUEST_CODE_REPLY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the replies screen reloads, non-quietly, from page 1.
        if (resultCode==Activity.RESULT_OK && requestCode==REQUEST_CODE_REPLY){
            refresh(false);
        }
    }

    /**
     * Loads only while no goods id is known: a fragment created with 0 and then given 42 loads the
     * comments for 42, and later calls are ignored.
     */
    public void refreshIfNeed(long gId) {
        if (mGoodsId == 0) {
            mGoodsId = gId;
            refresh(true);
        }
    }
}
