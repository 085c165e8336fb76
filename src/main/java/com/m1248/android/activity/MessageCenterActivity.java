/*
 * Shows the message center, a list of sender categories loaded off the main thread by
 * LoadMessagesTask. The list is refreshed on start, on resume, on results from sign-in or a
 * message list, and on three app broadcasts. A successful load fills the adapter and then marks
 * all messages read, while a failed load shows the error in the empty view. Tapping a row routes
 * by sender to the IM conversation list, a message list or sign-in, and some senders need an
 * access token first. The isLoading flag links refresh to the load callbacks.
 */
package com.m1248.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.mobileim.login.YWLoginState;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.MessageCenterAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.utils.ActivityAsyncTask;
import com.m1248.android.model.message.MessageCenterItem;
import com.m1248.android.model.message.MessageSender;
import com.m1248.android.widget.EmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MessageCenterAdapter mAdapter;
    /**
     * Set by refresh and cleared when a load finishes, so onResume does not start a second load
     * while one is pending.
     */
    private boolean isLoading = false;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Request codes for opening a message list and for sign-in. onActivityResult refreshes after
     * either one returns RESULT_OK.
     */
    private static final int REQUEST_CODE_GO = 1;
    private static final int REQUEST_CODE_SIGNIN = 101;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A load started in init that has not finished yet keeps isLoading true, so this does not
        // start a second one.
        if (!isLoading) {
            refresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message_center;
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("消息中心");
        mAdapter = new MessageCenterAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // These three actions are the same ones that onReceive checks, and each triggers a refresh
        // without a progress bar.
        IntentFilter filter = new IntentFilter("com.m1248.android.refresh_mc");
        filter.addAction("com.m1248.android.refresh_4_unread_count");
        filter.addAction("com.m1248.android.SignOut");
        registerReceiver(mReceiver, filter);
        refresh(true);
    }

    @Override
    protected void refresh(boolean withProgressBar) {
        isLoading = true;
        new LoadMessagesTask(this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routing by sender works as follows. SERVICE needs an access token and an IM login, and
        // otherwise goes to sign-in. LOGISTICS, MY_PROPERTY and MEMBER_ACTIVITY need only a token.
        // Any other sender opens its message list directly. A null item does nothing.
        final MessageCenterItem item = (MessageCenterItem) mAdapter.getItem(position);
        if (item != null) {
            if (MessageSender.SERVICE.equals(item.getSender())) {
                if (!Application.hasAccessToken()) {
                    Navigator.startSignInForResult(this, REQUEST_CODE_SIGNIN);
                } else {
                    // customer service needs a live IM login
                    boolean hasn = LoginSampleHelper.getInstance().getImKit() != null &&
                            LoginSampleHelper.getInstance().getImKit().c() == YWLoginState.success;
                    if (hasn) {
                        Navigator.openIMConversationList(this);
                    } else {
                        Application.showToastShort("您需要重新登录才能使用客服系统哦~");
                        Navigator.startSignInForResult(this, REQUEST_CODE_SIGNIN);
                    }
                }

            } else if (MessageSender.LOGISTICS.equals(item.getSender())
                    || MessageSender.MY_PROPERTY.equals(item.getSender())
                    || MessageSender.MEMBER_ACTIVITY.equals(item.getSender())
                    ) {
                if (!Application.hasAccessToken()) {
                    Navigator.startSignInForResult(this, REQUEST_CODE_SIGNIN);
                } else {
                    Navigator.openMessageList(this, item.getSender().getId(), REQUEST_CODE_GO);
                }
            } else {
                Navigator.openMessageList(this, item.getSender().getId(), REQUEST_CODE_GO);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // MessageListActivity sets RESULT_OK after loading a page, so coming back from a list
            // refreshes the center's items.
            if (requestCode == REQUEST_CODE_GO || requestCode == REQUEST_CODE_SIGNIN) {
                refresh(false);
            }
        }
    }

    /**
     * errorMsg can be null when the helper returned null without throwing.
     */
    private void executeOnLoadError(String errorMsg) {
        mEmptyView.showError(errorMsg);
        isLoading = false;
    }

    private void executeOnLoadData(List<MessageCenterItem> result) {
        // The cast requires the list from MessageCenterHelper to be an ArrayList.
        mAdapter.setData((ArrayList<MessageCenterItem>) result);
        mAdapter.notifyDataSetChanged();
        isLoading = false;

    }

    /**
     * Fetches the items in the background and hands them to the activity on completion. A null
     * result means failure: either an exception was thrown, whose message is kept in errorMessage,
     * or the helper returned null. Messages are marked read only on success, and only after the
     * adapter has been updated.
     */
    static class LoadMessagesTask extends ActivityAsyncTask<Void, Void, List<MessageCenterItem>, MessageCenterActivity> {
        private String errorMessage;


        public LoadMessagesTask(MessageCenterActivity activity) {
            super(activity);
        }

        @Override
        protected List<MessageCenterItem> doInBackground(MessageCenterActivity activity, Void... params) {
            List<MessageCenterItem> messageCenterItems;
            try {
                messageCenterItems = MessageCenterHelper.getMessageCenterItems();
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
                messageCenterItems = null;
            }
            return messageCenterItems;
        }

        @Override
        protected void onPostExecute(MessageCenterActivity activity, List<MessageCenterItem> result) {
            super.onPostExecute(activity, result);
            if (result == null) {
                activity.executeOnLoadError(errorMessage);
            } else {
                activity.executeOnLoadData(result);
                MessageCenterHelper.markAllRead();
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action checks repeat the filter. refresh runs even while a load is pending,
            // because isLoading is not checked here.
            if ("com.m1248.android.refresh_mc".equals(intent.getAction()) ||
                    "com.m1248.android.refresh_4_unread_count".equals(intent.getAction()) ||
                    "com.m1248.android.SignOut".equals(intent.getAction())) {
                refresh(false);
            }
        }
    };
}
