/*
 * Shows the chat kit's conversation list, keeps it in step with kit events, and opens or edits a
 * conversation on tap or long press. initViews gets the kit from LoginSampleHelper, hooks this
 * fragment and its adapter to it, and stores the list the conversation service returned in
 * mConversations. The empty view, the unread sum and the long-press menu all read that list.
 * Redraws come from three sources, the conversation listener, the contact onChange callback and an
 * app broadcast, and all three call refreshAdapter. onDestroy undoes what initViews set up, and
 * every other callback relies on the imCore that initViews assigned.
 */
package com.m1248.android.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.c;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.l;
import com.alibaba.mobileim.gingko.presenter.contact.b;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.lib.presenter.contact.IContactListListener;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.activity.im.IMChattingActivity;
import com.m1248.android.adapter.im.IMConversationListAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.mobileim.kit.common.IMPushNotificationHandler;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class IMConversationListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IContactListListener {

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Holds the list that getConversationList returned in initViews. Every resume passes it to the
     * adapter again, and long-press positions index into it.
     */
    private List<com.alibaba.mobileim.conversation.a> mConversations;
    private IMConversationListAdapter mAdapter;
    private i imCore;
    private c mContactManager;
    /**
     * This no-arg Handler is bound to the Looper of the thread that built the fragment. Refresh
     * timers and deferred UI work run through it.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroy can remove the same listener instance it added.
     */
    private IYWConversationListener conversationListener;

    @Override
    public MvpPresenter createPresenter() {
        return new com.hannesdorfmann.mosby.mvp.MvpBasePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_im_conversation_list;
    }

    @Override
    public void onDestroy() {
        // 只有在 initViews 成功注册过广播时才注销
        if (getActivity() != null && imCore != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // conversationListener is set only after imCore was found non-null, so imCore can be used
        // here.
        if (conversationListener != null) {
            imCore.e().removeConversationListener(conversationListener);
        }
        // Undoes the ((b) imCore.x()).a(mAdapter) call from initViews before the adapter is
        // recycled.
        if (mAdapter != null) {
            ((b) imCore.x()).b(mAdapter);
            mAdapter.recycle();
        }
        if (mContactManager != null) {
            mContactManager.b(IMConversationListFragment.this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The adapter is null when initViews returned early because no kit was available.
        if(mAdapter != null) {
            mAdapter.setData((ArrayList<com.alibaba.mobileim.conversation.a>)mConversations);
        }
        super.onResume();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // With no kit the host activity is closed and every field below stays null. The null
        // checks in onDestroy and onResume depend on this.
        imCore = LoginSampleHelper.getInstance().getImKit();
        if (imCore == null) {
            getActivity().finish();
            return;
        }
        mRefreshView.setOnRefreshListener(this);
        mContactManager = imCore.i();
        mContactManager.a(this);
        IYWConversationService conversationService = imCore.e();
        // Each item update redraws the list. When the sum from getTotalUnreadCount reaches zero,
        // the push notification is cancelled.
        conversationListener = new IYWConversationListener() {
            @Override
            public void onItemUpdated() {
                refreshAdapter();
                if (getTotalUnreadCount() == 0) {
                    IMPushNotificationHandler.getInstance().cancelNotification();
                }
            }
        };
        conversationService.addConversationListener(conversationListener);
        // Fetched before the adapter is built, so setData and updateEmptyView below both see it.
        mConversations = conversationService.getConversationList();

        //初始化列表Adapter
        mAdapter = new IMConversationListAdapter(getActivity());
        // 增加消息状态监听
        ((b) imCore.x()).a(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(IMConversationListFragment.this);
        mListView.setOnItemLongClickListener(IMConversationListFragment.this);
        mAdapter.setData((ArrayList<com.alibaba.mobileim.conversation.a>) mConversations);
        mAdapter.notifyDataSetChanged();
        updateEmptyView();

        // Registered last, so a non-null imCore in onDestroy means this registration has happened.
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.m1248.android.refresh_4_unread_count"));
    }

    /**
     * Hides the empty view when at least one conversation exists. A null or empty list shows the
     * empty text with the common empty icon. For example, deleting the last conversation leads to
     * the empty state on the next refreshAdapter.
     */
    private void updateEmptyView() {
        if(mEmptyView != null) {
            if(mConversations != null && mConversations.size() > 0) {
                mEmptyView.hide();
            } else {
                mEmptyView.showEmpty("暂无消息哦~");
                mEmptyView.setIcon(R.mipmap.ic_common_empty_icon);
                mEmptyView.setIconVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter by position, while the long-press path reads
        // mConversations.
        com.alibaba.mobileim.conversation.a conversation = (com.alibaba.mobileim.conversation.a) mAdapter.getItem
                (position);
        if (conversation != null) {
            // SHOP and P2P share one launch, which sends the type value with the target user id
            // and app key. Tribe sends the tribe id instead, and any other type only shows a
            // toast.
            if (conversation.getConversationType() == YWConversationType.SHOP || conversation.getConversationType() == YWConversationType.P2P) {
                com.alibaba.mobileim.conversation.i p2pConversation = (com.alibaba.mobileim.conversation.i) conversation.i();
                //进入聊天界面
                Intent intent = new Intent(getActivity(), IMChattingActivity.class);
                intent.putExtra("cvsType", conversation.getConversationType().getValue());
                intent.putExtra("targetId", p2pConversation.a().getUserId());
                intent.putExtra("appKey", p2pConversation.a().getAppKey());
                startActivity(intent);
            } else if (conversation.getConversationType() == YWConversationType.Tribe) {
                l tribeConversation = (l) conversation.i();
                //进入聊天界面
                Intent intent = new Intent(getActivity(), IMChattingActivity.class);
                intent.putExtra("cvsType", conversation.getConversationType().getValue());
                intent.putExtra("tribeId", tribeConversation.a().getTribeId());
                startActivity(intent);
            } else {
                Application.showToastShort("不支持的会话");
            }
        }
    }

    /**
     * The filter registered in initViews names this one action, and the equals check limits
     * refreshes to it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.m1248.android.refresh_4_unread_count".equals(intent.getAction())) {
                refreshAdapter();
            }
        }
    };

    private void refreshAdapter() {
        if (mAdapter != null) {
            // When com.alibaba.mobileim.utility.i.c() is true, the redraw happens inline.
            // Otherwise it is posted to handler, so the adapter and empty view are updated on the
            // handler's thread.
            if (com.alibaba.mobileim.utility.i.c()) {
                mAdapter.notifyDataSetChangedWithAsyncLoad();
                updateEmptyView();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChangedWithAsyncLoad();
                        updateEmptyView();
                    }
                });
            }
        }
    }

    /**
     * Sums conversation.a() over mConversations, and a null list gives 0. For example, values 2, 0
     * and 3 give 5, so the listener keeps the notification; all zeros give 0 and cancel it.
     */
    private int getTotalUnreadCount() {
        int count = 0;
        if (mConversations != null) {
            for (com.alibaba.mobileim.conversation.a conversation : mConversations) {
                count += conversation.a();
            }
        }
        return count;
    }

    @Override
    public void onChange(int i) {
        refreshAdapter();
    }

    @Override
    public void onDeleteContact(String[] strings) {
        // Only the first id in the array is handled.
        String contactId = strings[0];
        // Both lookup arguments are derived from the same contact id by library helpers.
        com.alibaba.mobileim.conversation.a conversation = imCore.e().getConversationByUserId(com.alibaba.mobileim.channel.util.a.m(contactId), com.alibaba.mobileim.utility.a.b(com.alibaba.mobileim.channel.util.a.l(contactId)));
        if (conversation != null) {
            // Same rule as messgeListItemLongClick: a non-zero conversation.a() cancels the push
            // notification before the conversation is deleted.
            if (conversation.a() > 0) {
                IMPushNotificationHandler.getInstance().cancelNotification();
            }
            imCore.e().deleteConversation(conversation);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Long presses are ignored while a pull-to-refresh runs. Returning true still consumes the
        // event.
        if (mRefreshView.isRefreshing()) {
            return true;
        }
        final List<com.alibaba.mobileim.conversation.a> conversations = mConversations;
        // The position is checked against mConversations rather than the adapter, and out-of-range
        // rows are dropped.
        if (position >= conversations.size() || position < 0) {
            return true;
        }
        final com.alibaba.mobileim.conversation.a conversation = conversations.get(position);
        if (null == conversation) {
            return true;
        }

        String titleName = null;
        // The dialog title is chosen by type. Custom uses a fixed name. P2P starts from the user
        // id and switches to the contact's show name, or else to the user id of the contact the
        // kit returns. Other types get a null title.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            titleName = getCustomConversationName(conversation);
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            // 设置备注名
            titleName = ((com.alibaba.mobileim.conversation.i) (conversation.i())).a().getUserId();
            // 获取联系人信息
            IYWContact contact = ImKitUtils.getContact(titleName, ((com.alibaba.mobileim.conversation.i) (conversation.i())).a().getAppKey());
            if (null != contact && !TextUtils.isEmpty(contact.getShowName())) {
                titleName = contact.getShowName();
            } else {
                IYWContact contactFromIMServer = imCore.i().a(titleName);
                if (contactFromIMServer != null) {
                    titleName = contactFromIMServer.getUserId();
                }

            }
        }

        final List<String> items = new ArrayList<String>();

        // 自定义对话暂无额外菜单项
        if (conversation.getConversationType() == YWConversationType.Custom) {
        }

        // conversation.f() picks the toggle label: true offers cancel-top and false offers top,
        // and delete is always last. For example, f() true gives two items, cancel-top then
        // delete.
        if (conversation.f()) {
            items.add(getString(R.string.im_conversation_cancel_top));
        } else {
            items.add(getString(R.string.im_conversation_top));
        }
        items.add(getString(R.string.im_conversation_del));
        final String[] itemArr = new String[items.size()];
        items.toArray(itemArr);
        final String finalTitleName = titleName;

        AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.Widget_Dialog)
                .setTitle(finalTitleName).setItems(itemArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The choice is matched by label text, not by index, because the first slot's
                    // label varies.
                    if (TextUtils.equals(itemArr[which], getString(R.string.im_conversation_del))) {

                        // Bounds are checked again on tap, since the dialog can stay open after
                        // the first check.
                        if (position < conversations.size()) {
                            messgeListItemLongClick(conversation, position);
                        }
                    } else if (TextUtils.equals(itemArr[which], getString(R.string.im_conversation_cancel_top))) {
                        imCore.e().removeTopConversation(conversation);
                    } else if (TextUtils.equals(itemArr[which], getString(R.string.im_conversation_top))) {
                        //置顶会话
                        imCore.e().setTopConversation(conversation);
                    }
                    // 自定义对话暂无额外处理
                    if (conversation.getConversationType() == YWConversationType.Custom) {
                    }
                }
            }).setNegativeButton(getResources().getString(R.string.im_cancel),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create();
            if(!dialog.isShowing()) {
                dialog.show();
            }
        return true;
    }

    private String getCustomConversationName(com.alibaba.mobileim.conversation.a conversation) {
        // Returns the same fixed label for every Custom conversation.
        String name = "自定义";
        return name;
    }

    /**
     * 删除选中的会话，子类可复写该方法，处理相关业务逻辑
     */
    protected void messgeListItemLongClick(com.alibaba.mobileim.conversation.a conversation, int index) {
        // A conversation with a non-zero a() cancels the push notification first, then it is
        // deleted through the conversation service.
        if (conversation != null && conversation.a() > 0) {
            IMPushNotificationHandler.getInstance().cancelNotification();
        }
        imCore.e().deleteConversation(conversation);
    }

    @Override
    public void onRefresh() {
        // An empty imCore.a() skips syncing and only stops the spinner after 3000 ms. Otherwise
        // the sync starts 300 ms later and a 3000 ms stop is queued after it. The spinner then
        // stops at about 3300 ms unless the callback stops it first.
        if (TextUtils.isEmpty(imCore.a())) {
            handler.postDelayed(cancelRefresh, 3000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imCore.e() != null) {
                        imCore.e().syncRecentConversations(new RecentSyncCallback(false));
                    }
                    handler.postDelayed(cancelRefresh, 3000);
                }
            }, 300);
        }
    }

    /**
     * A single shared instance, so RecentSyncCallback can remove the pending stop by reference.
     */
    private Runnable cancelRefresh = new Runnable() {
        @Override
        public void run() {
            if (mRefreshView != null) {
                mRefreshView.setRefreshing(false);
            }
        }
    };

    private class RecentSyncCallback implements IWxCallback {

        /**
         * False for pull-to-refresh syncs. Only then do the callbacks cancel the queued
         * cancelRefresh, and on error stop the spinner themselves.
         */
        private boolean autoSync;

        /**
         * @param autoSync 自动同步标示
         */
        public RecentSyncCallback(boolean autoSync) {
            this.autoSync = autoSync;
        }

        @Override
        public void onProgress(int arg0) {

        }

        @Override
        public void onSuccess(Object... arg0) {
            // Returns early when the fragment has no activity or no kit, since the work below
            // needs both.
            if (getActivity() == null || imCore == null) {
                return;
            }
            if (!autoSync) {
                // Removes the 3000 ms fallback, because the delayed runnable below stops the
                // spinner instead.
                handler.removeCallbacks(cancelRefresh);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkUnreadAtMsgAndUpdateUI();
                }
            });
            // The application context is captured now because getActivity() can be null by the
            // time the delayed runnable runs 300 ms later.
            final Context appContext = getActivity().getApplicationContext();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                    if (mRefreshView != null) {
                        mRefreshView.setRefreshing(false);
                    }
                    // Records the sync time under a key suffixed with imCore.b() and sets the sync
                    // state flag to true, both through com.alibaba.mobileim.utility.g.a.
                    com.alibaba.mobileim.utility.g.a(appContext, "lastAutoSyncRecentContact" + imCore.b(), System.currentTimeMillis());
                    com.alibaba.mobileim.utility.g.a(appContext, "contacts_sync_state", true);
                }
            }, 300);
        }

        @Override
        public void onError(int errCode, String arg1) {
            if (getActivity() == null || imCore == null) {
                return;
            }
            if (handler != null && !autoSync) {
                handler.removeCallbacks(cancelRefresh);
            }
            // The sync state flag is set true on failure as well, the same as on success.
            com.alibaba.mobileim.utility.g.a(getActivity(), "contacts_sync_state", true);
            if (!autoSync) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshView != null) {
                            mRefreshView.setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    // 暂无实现
    private void checkUnreadAtMsgAndUpdateUI() {
    }

}
