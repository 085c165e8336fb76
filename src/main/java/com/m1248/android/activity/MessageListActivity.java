/*
 * Shows one sender's notifications as a paged list. Pull-to-refresh reloads page 1, and scrolling
 * to the last row loads the next page through MessageListPresenterImpl. The inherited mState
 * tracks the request in flight: 1 for a refresh, 2 for a next page and 0 once executeOnLoadFinish
 * runs, and pulls and scroll paging start a request only at 0. executeOnLoadList fills the adapter
 * and sets its paging state, and tapping a row opens the notification's target.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.MessageListAdapter;
import com.m1248.android.api.result.GetMessageListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.model.message.MessageSender;
import com.m1248.android.model.message.PushNotification;
import com.m1248.android.mvp.message.MessageListPresenter;
import com.m1248.android.mvp.message.MessageListPresenterImpl;
import com.m1248.android.mvp.message.MessageListView;

public class MessageListActivity extends BaseActivity<MessageListView, MessageListPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MessageListView {
    /**
     * Intent extra holding the sender id, written by goMessageList and read in init.
     */
    private static final String INTENT_SENDER_ID = "key_sid";
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.list_view)
    ListView mListView;
    private MessageListAdapter mAdapter;
    private long mSenderId;
    /**
     * Page last requested. refresh resets it to 1, and requestNextPage raises it before asking for
     * that page.
     */
    private int mCurrentPage = 1;

    /**
     * Started for a result, so the caller sees the RESULT_OK that executeOnLoadList sets after a
     * load.
     */
    public static void goMessageList(Activity activity, long id, int requestCode) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra(INTENT_SENDER_ID, id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @NonNull
    public MessageListPresenter createPresenter() {
        return new MessageListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message_list;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives id 0. If no sender matches the id, the screen closes before any
        // view is set up.
        mSenderId = getIntent().getLongExtra(INTENT_SENDER_ID, 0);
        MessageSender messageSender = MessageSender.getSender(mSenderId);
        if (messageSender == null) {
            finish();
            return;
        }
        switch (messageSender) {
            case MEMBER_ACTIVITY:
                setActionBarTitle("会员动态");
                break;
            case MY_PROPERTY:
                setActionBarTitle("我的资产");
                break;
            case SYSTEM:
                setActionBarTitle("系统通知");
                break;
            case PROMOTION:
                setActionBarTitle("优惠促销");
                break;
            case LOGISTICS:
                setActionBarTitle("物流通知");
                break;
            default:
                setActionBarTitle("消息中心");
                break;
        }
        mRefreshView.setOnRefreshListener(this);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        mAdapter = new MessageListAdapter();
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    public void onRefresh() {

        // A pull while another request is running only stops the spinner and does not queue a
        // second request.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean withProgressBar) {
        mState = 1;
        // The assignment inside the call both resets paging and passes page 1; for example, after
        // pages 1 to 3 were loaded, a pull goes back to page 1.
        presenter.requestMessageList(mSenderId, withProgressBar, mCurrentPage = 1);
    }

    private void requestNextPage() {
        mState = 2;
        // The pre-increment sends the new page number; for example, from page 1 it asks for page
        // 2.
        presenter.requestMessageList(mSenderId, false, ++mCurrentPage);

    }

    // loads the next page once the last row becomes visible
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Fires only when no request is running, the adapter state is 1 or 5, and the adapter
            // holds data. The last visible position must also equal the last index; for example,
            // with 20 rows, position 19 must be visible.
            if (mState == 0 && mAdapter != null &&
                    (mAdapter.getState() == 1 ||
                            mAdapter.getState() == 5
                    ) &&
                    mAdapter.getDataSize() > 0) {
                if (mListView.getLastVisiblePosition()
                        == mListView.getCount() - 1) {
                    requestNextPage();
                }
            }
        }
    };

    @Override
    public void executeOnLoadList(GetMessageListResult result) {
        // A first page clears the adapter and sets state 4 if it is also the last page, otherwise
        // 1. A later page sets 2 if it is the last page, otherwise 1. The new rows are then
        // appended.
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
        mAdapter.addData(result.getList());
        mAdapter.notifyDataSetChanged();
        // Marks the result OK so MessageCenterActivity refreshes when this screen closes.
        setResult(RESULT_OK);
    }

    @Override
    public void executeOnLoadFinish() {
        // Resets mState so that pulls and scroll paging can start again.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PushNotification notification = (PushNotification) mAdapter.getItem(position);
        if (notification != null) {
            MessageCenterHelper.openPushTarget(this, notification);
        }
    }


}
