/*
 * Lists the replies to one comment page by page and lets the user post a reply, either to the
 * comment or to a chosen user. The scroll listener asks the presenter for the next page when the
 * last row comes into view and mState is 0. executeOnLoadFinish resets mState, and
 * executeOnLoadedReplies updates the adapter and the page counter. Posting goes through
 * clickSubmit; on success the reply is inserted at the top, and the back key then returns
 * RESULT_OK to the caller.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.CommentRepliesAdapter;
import com.m1248.android.api.result.GetCommentRepliesResult;
import com.m1248.android.api.result.ReplyCommentResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.CommentReply;
import com.m1248.android.mvp.goods.GoodsCommentRepliesPresenter;
import com.m1248.android.mvp.goods.GoodsCommentRepliesPresenterImpl;
import com.m1248.android.mvp.goods.GoodsCommentRepliesView;
import com.umeng.analytics.MobclickAgent;

public class GoodsCommentRepliesActivity extends BaseActivity<GoodsCommentRepliesView, GoodsCommentRepliesPresenter>
        implements CommentRepliesAdapter.CommentReplyOperationDelegate, GoodsCommentRepliesView {
    /**
     * Intent extra carrying the comment id; init reads it with a default of 0.
     */
    public static final String INTENT_KEY_ID = "key_id";
    @Bind(R.id.list_view) ListView mListView;
    @Bind(R.id.et_content) EditText mEtContent;

    private CommentRepliesAdapter mAdapter;
    private long mCommentId;
    /**
     * Target of the next reply: 0 and null mean the reply goes to the comment itself. onReplyClick
     * sets them, and a successful post resets them.
     */
    private long toUserId;
    private String toUserName;
    /**
     * Highest page loaded so far; refresh resets it to 1, and executeOnLoadedReplies increments it
     * for each later page.
     */
    private int mCurrentPage = 1;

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

    /**
     * Set once a reply has been posted, so going back reports RESULT_OK to the caller.
     */
    private boolean mBackNeedReload;

    @Override
    public void onBackPressed() {
        if (mBackNeedReload) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    @NonNull
    @Override
    public GoodsCommentRepliesPresenter createPresenter() {
        return new GoodsCommentRepliesPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_goods_comment_replies;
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
        setActionBarTitle("回复");
        mCommentId = getIntent().getLongExtra(INTENT_KEY_ID, 0);
        mListView.setOnScrollListener(mScrollListener);
        mAdapter = new CommentRepliesAdapter(this);
        mListView.setAdapter(mAdapter);
        refresh();
    }

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.ic_empty_icon_for_comment_reply;
    }

    private void refresh() {
        // mState is set before the request so onScroll cannot start a next-page load while the
        // first page is loading.
        mState = 1;
        mCurrentPage = 1;
        presenter.requestCommentReplies(mCommentId, 1);
    }

    /**
     * Asks for the page after the current one; the counter moves on only once that page has loaded.
     * A non-zero mState keeps onScroll from queueing another request.
     */
    private void requestNextPage() {
        mState = 2;
        presenter.requestCommentReplies(mCommentId, mCurrentPage + 1);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Fires only when no load is running, the adapter reports more data and the last
            // position is visible. onScroll runs repeatedly while the list scrolls, so the mState
            // check is what limits each page to one request.
            if (mState == 0 && mAdapter != null
                    && mAdapter.hasMoreData()
                    && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                requestNextPage();
            }
        }
    };

    @Override
    public void executeOnLoadFinish() {
        // Re-arms the scroll listener once a request has finished.
        mState = 0;
    }

    @Override
    public void executeOnLoadedReplies(GetCommentRepliesResult result) {
        // The adapter state follows the page flags: a page that is both first and last gives 4, a
        // first page with more to come gives 1, a later last page gives 2, and any other later
        // page gives 1. Only a first page clears the old rows.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else if (result.isLastPage()) {
            if (result.isFirstPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(2);
            }
        } else {
            mAdapter.setState(1);
        }
        // Only later pages advance the counter: with mCurrentPage at 1, a loaded page 2 sets it to
        // 2, while a first page after refresh leaves it at 1.
        if (!result.isFirstPage()) {
            mCurrentPage++;
        }
        mAdapter.addData(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnReplySuccess(ReplyCommentResult result) {
        // When the list was empty, the adapter state is set to 4 and hideLoading is called before
        // the new reply is added.
        if (mAdapter.getDataSize() == 0) {
            mAdapter.setState(4);
            hideLoading();
        }
        // The new reply goes to position 0, and the list scrolls there so the user sees it.
        mAdapter.addItem(0, result.getReply());
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
        mEtContent.getText().clear();
        DisplayUtils.hideSoftKeyboard(mEtContent);
        // Resets the target so the next post goes to the comment, and restores the default hint.
        toUserId = 0;
        toUserName = null;
        mEtContent.setHint("说点什么吧~");
        mBackNeedReload = true;
    }

    @OnClick(R.id.btn_submit) void clickSubmit() {
        String content = mEtContent.getText().toString().trim();
        // Blank or whitespace-only input sends nothing; toUserId is 0 unless a reply row was
        // tapped.
        if (!TextUtils.isEmpty(content)) {
            presenter.requestReplyComment(mCommentId, toUserId, content);
        }
    }

    @Override
    public void onReplyClick(CommentReply reply) {
        // Records who the next post answers, clears any draft and shows the target's name in the
        // hint before focusing the input.
        toUserId = reply.getUserId();
        toUserName = reply.getUserName();
        mEtContent.getText().clear();
        mEtContent.setHint("回复:" + reply.getUserName());
        mEtContent.requestFocus();
        DisplayUtils.showSoftKeyboard(mEtContent);
    }
}
