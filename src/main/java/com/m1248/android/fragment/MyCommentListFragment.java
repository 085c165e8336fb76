/*
 * Shows the user's own comments in a paged vertical list, limited to those with images when the
 * creation argument asks for it. initViews sets up the list and starts a silent first-page load,
 * and the presenter reports back through executeOnLoadList and executeOnLoadFinish. mState is
 * shared with the scroll listener: it is 1 during a refresh, 2 during a next-page load and 0 once
 * loading finishes, so new pages are requested only when idle. Like and reply taps from the
 * adapter go to the presenter or to the replies screen, and a successful reply reloads page one.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.MyCommentListAdapter;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.Comment;
import com.m1248.android.mvp.user.MyCommentListPresenter;
import com.m1248.android.mvp.user.MyCommentListPresenterImpl;
import com.m1248.android.mvp.user.MyCommentListView;

public class MyCommentListFragment extends BaseFragment<MyCommentListView, MyCommentListPresenter>
        implements MyCommentListAdapter.CommentOperationDelegate, MyCommentListView{

    private static final String KEY_IMAGE = "IMG";
    private static final int REQUEST_CODE_REPLY = 1;

    @Bind(R.id.list_view)
    RecyclerView mRecycleView;

    private LinearLayoutManager mLayoutManager;
    private MyCommentListAdapter mAdapter;

    private boolean mNeedImage;
    private int mCurrentPage = 1;

    /**
     * The flag travels in the arguments bundle so that onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static MyCommentListFragment getInstance(boolean needImage){
        MyCommentListFragment fragment = new MyCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IMAGE, needImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyCommentListPresenter createPresenter() {
        return new MyCommentListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_comment_list;
    }

    @Override
    public void onDestroy() {
        // Detaches the listener that initViews registered before the fragment is destroyed.
        mRecycleView.removeOnScrollListener(mScrollListener);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, mNeedImage stays false, so all comments are requested.
        if(arguments != null)
            mNeedImage = arguments.getBoolean(KEY_IMAGE, false);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addOnScrollListener(mScrollListener);
        mAdapter = new MyCommentListAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    protected void refresh(boolean silent) {
        mState = 1;
        // Assigning mCurrentPage inline resets paging, so a later requestNextPage asks for page 2.
        presenter.requestMyCommentList(silent, mNeedImage, mCurrentPage = 1);
    }

    private void requestNextPage() {
        mState = 2;
        // The pre-increment advances the page before the request, so from page 1 this asks for
        // page 2. Next-page loads are never silent.
        presenter.requestMyCommentList(false, mNeedImage, ++mCurrentPage);
    }

    @Override
    public void executeOnLoadFinish() {
        mState = 0;
    }

    @Override
    public void executeOnLoadList(GetGoodsCommentResult data) {
        // A first page replaces the list and sets adapter state 4 if it is also the last page,
        // otherwise 1. A later page sets 2 on the last page, otherwise 1. In every case the new
        // items are appended afterwards.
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
    public void onLikeClick(Comment comment) {
        presenter.requestLikeComment(comment);
    }

    @Override
    public void onReplyClick(Comment comment) {
        // Without an access token, the user is sent to sign-in instead of to the replies screen.
        if (!Application.hasAccessToken()) {
            Navigator.openSignIn(getActivity());
        } else {
            Navigator.startGoodsCommentRepliesForResult(this, comment.getId(), REQUEST_CODE_REPLY);
        }
    }

    @Override
    public void executeLikeCommentSuccess(Comment comment) {
        // Updates the tapped comment in place instead of reloading the list, then records its id
        // in Application.
        comment.setLike(true);
        comment.setLikedCount(comment.getLikedCount() + 1);
        mAdapter.notifyDataSetChanged();
        Application.addLikeCommentId(comment.getId());
    }

    // Requests the next page when scrolling down near the end of the list.
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = mLayoutManager.getItemCount();
            // Loads more only while scrolling down with the last visible row within four of the
            // end; with 20 items, row 16 qualifies. It also needs no running load, an adapter
            // state of 1 or 5, and at least one loaded item.
            if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                if (mState == 0
                        && mAdapter != null
                        && (mAdapter.getState() == 1 || mAdapter.getState() == 5)
                        &&mAdapter.getDataSize() > 0 ) {
                    requestNextPage();
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the replies screen reloads the list, non-silently, from
        // page one.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_REPLY:
                    refresh(false);
                    break;
            }
        }
    }
}
