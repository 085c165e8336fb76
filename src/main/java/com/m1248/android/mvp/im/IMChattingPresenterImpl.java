/*
 * Drives a chat screen on top of the IM SDK. init stores the activity and the intent extras.
 * initView then gets the IM kit, finds or creates the P2P, tribe or custom conversation, and may
 * send a consult push request for a product and shop. loadInfo registers the message listener,
 * starts the first page load and returns the message list. The listener, LoadMsgCallback and the
 * list view all share that list, plus the lastVisible and msgLoaded flags. onResume and onPause
 * set and clear the current conversation id in LoginSampleHelper, and onDestroy removes the
 * listener.
 */
package com.m1248.android.mvp.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.constant.b;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.IMsg;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.j;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.adapter.im.IMChattingAdapter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.JudgeAccountTypeRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.db.ConsultHistoryHelper;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.mobileim.kit.chat.view.IListView;
import com.m1248.android.mobileim.kit.common.IMPushNotificationHandler;
import com.m1248.android.model.message.ConsultHistory;

import java.util.List;

public class IMChattingPresenterImpl extends MvpBasePresenter<IMChattingView> implements
        IMChattingPresenter {
    /**
     * Keys read from the intent extras in initConversation and from the bundle in
     * handleClearIfNeed.
     */
    public static final String CVS_TYPE_KEY = "cvsType";
    public static final String CVS_ID_KEY = "cvsId";
    public static final String TARGET_ID_KEY = "targetId";
    public static final String APP_KEY_KEY = "appKey";
    public static final String TRIBE_ID_KEY = "tribeId";
    private static final String PRODUCT_ID_KEY = "key_product_id";
    private static final String SHOP_ID_KEY = "key_shop_id";
    private static final String LOG_TAG = "ChattingPresenter";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so 30 minutes between consult pushes for the same shop.
     */
    private static final long CONSULT_TIMEOUT_MS = 30 * 60 * 1000;
    /**
     * Set to true by LoadMsgCallback.onSuccess and reset by scheduleMsgLoad. It decides whether
     * the deferred onLoadMsg call still runs.
     */
    private boolean msgLoaded;
    private IMChattingAdapter adapter;
    private ConsultHistory consultHistory;
    /**
     * Conversation type value from the extras, P2P by default. It is also read by initView's
     * consult check and by handleClearIfNeed.
     */
    private int chatType;
    private String customCvsId;

    private String targetId;
    private String appKey;
    private long tribeId;
    private Activity activity;
    private Bundle arguments;
    private i imCore;
    private IYWConversationService conversationService;
    private com.alibaba.mobileim.conversation.a conversation;
    private String conversationId;
    private YWConversationType conversationType;
    // 是否是最后一项可见，处理插入消息后的自动滚动相关的逻辑
    private boolean lastVisible;
    private IListView listView;
    private List<YWMessage> messages;
    /**
     * Bound to the main looper, so posted runnables touch the list view and adapter on the UI
     * thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of messages fetched both by the first load and by each loadMoreMsg.
     */
    private int pageSize = 20;
    // 加载数据回调
    protected LoadMsgCallback loadCallback = new LoadMsgCallback();
    // 消息监听，到达是插入，更新时reload message
    private IYWMessageListener messageListener = new IYWMessageListener() {
        @Override
        public void onItemUpdated() {
            adapter.notifyDataSetChangedWithAsyncLoad();
        }

        @Override
        public void onItemComing() {
            // pos ends up as the list size. For example, with 5 messages pos is 5 and index 4, the
            // newest, is inspected.
            int pos = 0;
            if (messages != null && messages.size() > 0) {
                pos = messages.size();
                if (messages.get(pos - 1) != null) {
                    IMsg msg = (IMsg) messages.get(pos - 1);
                    Logger.log(LOG_TAG, "msg:" + msg.getSubType());
                    // A trailing member-nick-update message ends the handler early: no adapter
                    // refresh, no read handling, no scrolling.
                    if (msg.getSubType() == WXType.WXTribeMsgType.updateMemberNick
                            .getValue()) {
                        return;
                    }
                }
            }
            adapter.notifyDataSetChangedWithAsyncLoad();
            // Read handling runs only while the hosting activity, cast to BaseActivity, reports
            // itself visible.
            if (((BaseActivity) activity).isVisible()) {
                Logger.log(LOG_TAG, "发送已读确认！");
                if (messages != null && pos > 0
                        && (messages.get(pos - 1) instanceof Message)) {
                    // The last message is passed to conversation.a with a callback that ignores
                    // every result. This happens only when that message is a Message with an
                    // at-flag above zero, the conversation is a j, and IMChannel.l() equals
                    // b.b_2.n.
                    if (((YWMessage) messages.get(pos - 1)).getAtFlag() > 0 && conversation instanceof j) {
                        if (IMChannel.l() == b.b_2.n && ((YWMessage) messages.get(pos - 1)).getAtFlag() > 0) {
                            conversation.a(messages.get(pos - 1), new IWxCallback() {

                                @Override
                                public void onSuccess(Object... arg0) {

                                }

                                @Override
                                public void onError(int arg0, String arg1) {

                                }

                                @Override
                                public void onProgress(int arg0) {

                                }
                            });
                        }
                    }
                }
            }
            // If the last row was visible, the list scrolls to the new end. Otherwise the view is
            // told that an item arrived out of sight.
            if (lastVisible) {
                // 正好显示最后一项
                listView.scollListToPosition(messages.size());
            } else {
                listView.onInvisibleItemComing();
            }
        }

        @Override
        public void onInputStatus(byte b) {

        }
    };

    @Override
    public void requestChattingRoleInfo(final String targetId) {
        final IMChattingView view = getView();
        // Result handling for the account-type check on the chat target: on success the response
        // message goes to executeOnLoadRoleInfo, and errors are ignored.
        view.createApi(ServerAPi.class).judgeAccountType(targetId, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<JudgeAccountTypeRequest>() {
                    @Override
                    public void onSuccess(JudgeAccountTypeRequest response) throws M1248Exception {
                        if (view != null && view.isAvailable()) {
                            view.executeOnLoadRoleInfo(response.getData().getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                });

    }

    /**
     * Sends the consult push for this chat target with imCore.a(), the product id and the shop id.
     */
    private void requestPushMessage(final long productId, final long shopId) {
        Logger.log(LOG_TAG, "request chat push message");
        ((IMChattingView) getView()).createApi(ServerAPi.class).requestPushIMMessage(imCore.a(), targetId, productId, shopId, Application.getAccessToken(),
                Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                // The consult history is stored only after the push succeeds. A failed push leaves
                // the saved record unchanged, so the next initView tries again.
                if (consultHistory != null) {
                    ConsultHistoryHelper.getInstance().saveHistory(consultHistory);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

    }

    @Override
    public boolean isLastVisible() {
        return lastVisible;
    }

    @Override
    public void setLastVisible(boolean visible) {
        this.lastVisible = visible;
    }

    @Override
    public com.alibaba.mobileim.conversation.a getConversation() {
        return conversation;
    }

    @Override
    public void init(Activity activity, Intent intent) {
        this.activity = activity;
        this.arguments = intent.getExtras();
    }

    @Override
    public boolean initView() {
        // 初始化会话
        imCore = LoginSampleHelper.getInstance().getImKit();
        // Without an IM kit the screen closes and false tells the caller to stop setting up.
        if (imCore == null) {
            activity.finish();
            return false;
        }
        // initConversation must run first, because it sets chatType, which the consult check below
        // depends on.
        if (!initConversation()) {
            return false;
        }
        // 发送预咨询
        long productId = arguments.getLong(PRODUCT_ID_KEY, 0);
        long shopId = arguments.getLong(SHOP_ID_KEY, 0);
        Logger.log(LOG_TAG, "init product:" + productId + " shop:" + shopId);
        // Missing extras default to 0, so both ids must be present. Only P2P and SHOP chats
        // qualify.
        if (productId != 0
                && shopId != 0
                && (chatType == YWConversationType.P2P.getValue() || chatType == YWConversationType.SHOP
                .getValue())) {
            consultHistory = ConsultHistoryHelper.getInstance()
                    .getByShopId(shopId);
            // A push goes out when this shop has no stored history, or when the stored time is
            // over 30 minutes old. For example, history from 10 minutes ago is skipped, and
            // history from 45 minutes ago sends again.
            if (consultHistory == null
                    || (consultHistory != null && System.currentTimeMillis()
                    - consultHistory.getTime() > CONSULT_TIMEOUT_MS)) {
                // 发送预咨询
                Logger.log(LOG_TAG, "consult:history:" + consultHistory);
                if (consultHistory == null) {
                    consultHistory = new ConsultHistory();
                }
                // The history object is updated in memory now, but persisted only in
                // requestPushMessage's success callback.
                consultHistory.setShopId(shopId);
                consultHistory.setUserId(Application.getUID());
                consultHistory.setTime(System.currentTimeMillis());
                requestPushMessage(productId, shopId);
            } else {
                Logger.log(LOG_TAG, "时间范围内,skip");
            }
        }
        return true;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public long getTribeId() {
        return tribeId;
    }

    @Override
    public List<YWMessage> loadInfo(IListView listView) {
        // The order matters: listView must be set before the listener or loadCallback can use it.
        // loadLocalMessages starts the load, and scheduleMsgLoad arms the fallback onLoadMsg. The
        // returned list is the same object the listener and callback measure.
        this.listView = listView;
        loadLocalMessages();
        scheduleMsgLoad();
        return messages;
    }

    private void scheduleMsgLoad() {
        // The flag is reset before posting. If loadCallback succeeds before the posted runnable
        // runs, onLoadMsg is skipped.
        msgLoaded = false;
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (!msgLoaded) {
                    listView.onLoadMsg();
                }
            }
        });
    }

    @Override
    public void loadMoreMsg() {
        // The same loadCallback handles both this load and the first one, so lastSize and the
        // cloud-view flag carry over between loads.
        listView.onloadMoreMsg();
        if (conversation != null) {
            conversation.h().loadMoreMessage(pageSize, loadCallback);
        }
    }

    @Override
    public void setAdapter(IMChattingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getAppKey() {
        return this.appKey;
    }

    @Override
    public void onResume() {
        // Paired with onPause, which clears the id to "" while the screen is in the background.
        if (conversation != null) {
            LoginSampleHelper.getInstance().setCurrentConversationId(conversation.getConversationId());
        }
    }

    @Override
    public void onPause() {
        LoginSampleHelper.getInstance().setCurrentConversationId("");
    }

    @Override
    public void onDestroy() {
        // Removes the listener that loadLocalMessages added. When conversation.a() is above zero,
        // the conversation is marked read through imCore.e() and the unread broadcasts are sent.
        if (conversation != null) {
            conversation.h().removeMessageListener(messageListener);
            if (conversation.a() > 0) {
                // 设置会话消息已读
                Logger.logMessage("会话消息已读设置成功:" + conversation.a());
                imCore.e().markReaded(conversation);
                notifyUnreadChanged();
            }
        }
    }

    @Override
    public i getIMCore() {
        return imCore;
    }

    @Override
    public void notifyUnreadChanged() {
        // Sends two broadcasts with fixed actions for receivers outside this class.
        activity.sendBroadcast(new Intent("com.m1248.android.refresh_mc"));
        activity.sendBroadcast(new Intent(
                "com.m1248.android.refresh_4_unread_count"));
    }

    /**
     * A single instance serves both the first load and every loadMoreMsg. lastSize is captured in
     * onProgress and keeps its previous value, starting at 0, if no progress event arrives.
     */
    private class LoadMsgCallback implements IWxCallback {
        private boolean cloudViewShown = false;
        private int lastSize = 0;

        @Override
        public void onSuccess(Object... arg0) {
            // If the size has not changed since the last progress event, auto-scroll is switched
            // on. Otherwise it is switched off while the list is repositioned.
            if (lastSize == messages.size()) {
                listView.setListAutoScroll(true);
            } else {
                listView.setListAutoScroll(false);
            }
            msgLoaded = true;
            if (cloudViewShown) {
                listView.hideCloudView();
                cloudViewShown = false;
            }
            adapter.notifyDataSetChanged();
            // The position is size − lastSize + 1. For example, lastSize 20 and 40 messages now
            // give position 21.
            listView.setListToPosition(messages.size() - lastSize + 1);
            // adapter.loadAsyncTask runs on the main thread at least 100 ms after this success,
            // once the list has been refreshed and repositioned.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            adapter.loadAsyncTask();

                        }
                    });

                }
            }, 100);
            listView.finishLoadMsg();
        }

        @Override
        public void onProgress(int i) {
            if (messages != null) {
                // Records the list size before the load result is applied. onSuccess uses it for
                // the auto-scroll choice and the position.
                lastSize = messages.size();
            }
            // At progress 50 the normal loading indicator is finished and the cloud view is shown.
            // The flag makes onSuccess or onError hide it exactly once.
            if (i == 50) {
                listView.finishLoadMsg();
                listView.showCloudView();
                cloudViewShown = true;
            }
        }

        @Override
        public void onError(int i, String s) {
            if (!activity.isFinishing()) {
                if (i == 5) {
                }
            }
            // Whatever the error code, the cloud view is hidden if it was shown and the loading
            // indicator is finished.
            if (cloudViewShown) {
                listView.hideCloudView();
                cloudViewShown = false;
            }
            listView.finishLoadMsg();
        }

    }

    @Override
    public void handleClearIfNeed(Bundle bundle) {
        // Finishes this screen when the bundle names the same conversation type and the same
        // target id, tribe id or custom id. A missing type counts as P2P, and a missing tribe id
        // counts as 0.
        int cvsType = bundle.getInt(CVS_TYPE_KEY,
                YWConversationType.P2P.getValue());
        if (cvsType == YWConversationType.P2P.getValue()) {
            String targetId = bundle.getString(TARGET_ID_KEY);
            if (this.chatType == cvsType && this.targetId.equals(targetId)) {
                activity.finish();
            }
        } else if (cvsType == YWConversationType.Tribe.getValue()) {
            long tribeId = bundle.getLong(TRIBE_ID_KEY, 0);
            if (this.chatType == cvsType && this.tribeId == tribeId) {
                activity.finish();
            }
        } else if (cvsType == YWConversationType.Custom.getValue()) {
            String cvsId = bundle
                    .getString(IMChattingPresenterImpl.CVS_ID_KEY);
            if (this.chatType == cvsType && this.customCvsId.equals(cvsId)) {
                activity.finish();
            }
        }

    }

    /**
     * 初始化会话
     */
    private boolean initConversation() {
        // A missing type defaults to P2P, so a P2P chat needs TARGET_ID_KEY in the extras.
        chatType = arguments.getInt(CVS_TYPE_KEY,
                YWConversationType.P2P.getValue());
        if (chatType == YWConversationType.P2P.getValue()) {
            targetId = arguments.getString(TARGET_ID_KEY);
            // A target equal to the kit's a() value closes the screen and aborts setup.
            if (targetId.equals(LoginSampleHelper.getInstance().getImKit()
                    .a())) {
                Logger.log(LOG_TAG, "you can not talk to yourself");
                activity.finish();
                return false;
            }
            appKey = arguments.getString(APP_KEY_KEY);
            // A missing or empty app key falls back to imCore.s().
            if (TextUtils.isEmpty(appKey)) {
                appKey = imCore.s();
            }
            // Only P2P chats trigger the account-type request.
            requestChattingRoleInfo(targetId);

        } else if (chatType == YWConversationType.Tribe.getValue()) {
            tribeId = arguments.getLong(TRIBE_ID_KEY, 0);
        } else if (chatType == YWConversationType.Custom.getValue()) {
            customCvsId = arguments.getString(CVS_ID_KEY);

        }
        imCore = LoginSampleHelper.getInstance().getImKit();
        conversationService = imCore.e();
        // Each type first looks for an existing conversation and otherwise creates one through the
        // conversation creator.
        if (chatType == YWConversationType.P2P.getValue()) {
            conversation = conversationService.getConversationByUserId(
                    targetId, appKey);
            if (conversation == null) {
                final IYWContact contact = com.alibaba.mobileim.contact.b.a(targetId, appKey);
                conversation = conversationService.getConversationCreater()
                        .a(contact);
            }
        } else if (chatType == YWConversationType.Tribe.getValue()) {
            conversation = conversationService.getTribeConversation(tribeId);
            if (conversation == null) {
                conversation = conversationService.getConversationCreater().a(
                        tribeId);
            }
        } else if (chatType == YWConversationType.Custom.getValue()) {
            conversation = conversationService
                    .getConversationByConversationId(customCvsId);
            if (conversation == null) {
                conversation = conversationService.getConversationCreater()
                        .a(customCvsId, YWConversationType.Custom);
            }

        }
        // The id and type are cached only when a conversation exists. Otherwise the screen closes
        // and initView returns false.
        if (conversation != null) {
            conversationId = conversation.getConversationId();
            conversationType = conversation.getConversationType();
        } else {
            activity.finish();
            return false;
        }

        return true;
    }

    private void loadLocalMessages() {
        // Stays 0 when there is no conversation, which skips the read handling below.
        int unreadCount = 0;
        if (conversation != null) {
            // conversation.a() is read before markReaded, so the value reflects the state on
            // entry.
            unreadCount = conversation.a();
            // The listener is registered before the load starts, so messages that arrive from then
            // on reach onItemComing.
            conversation.h().addMessageListener(messageListener);
            int pageSize = this.pageSize;
            // The returned list is kept as messages, the list the listener and LoadMsgCallback
            // read sizes and items from.
            messages = conversation.h().loadMessage(pageSize, loadCallback);
            LoginSampleHelper.getInstance().setCurrentConversationId(conversation.getConversationId());
        }
        // When the value on entry was above zero, the conversation is marked read, the unread
        // broadcasts are sent and the push notification is cancelled.
        if (unreadCount > 0) {
            // 设置会话消息已读
            imCore.e().markReaded(conversation);
            Logger.logMessage("会话消息已读设置成功:" + conversation.a());
            notifyUnreadChanged();
            IMPushNotificationHandler.getInstance().cancelNotification();
        }
    }
}
