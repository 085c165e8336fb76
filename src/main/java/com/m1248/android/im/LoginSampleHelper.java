package com.m1248.android.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.c;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.f;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.k;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.im.IMChattingActivity;
import com.m1248.android.base.AppConstants;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.mobileim.kit.common.IMPushNotificationHandler;
import com.m1248.android.mobileim.utility.HeadImageCache;
import com.m1248.android.mobileim.utility.SmilyManager;
import com.m1248.android.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton created when the class loads; holds the kit, one instance of each
 * listener and the last known login state.
 */
public class LoginSampleHelper {
    private static LoginSampleHelper INSTANCE = new LoginSampleHelper();
    private static final String RELEASE_APP_KEY = "YOUR_RELEASE_APP_KEY";
    private static final String DEBUG_APP_KEY = "YOUR_DEBUG_APP_KEY";

    private i imKit;
    private Application application;
    private String logTag = "LoginHelper";
    /**
     * Bound to the main looper so navigation posted from IM callbacks runs on the UI thread,
     * whichever thread the callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public static YWEnvType envType = YWEnvType.ONLINE;

    private String currentConversationId;


    /**
     * Hook run before each outgoing message. For subtype 66 it only parses the custom JSON and
     * logs its type. It always returns the message it was given, and malformed JSON is only
     * printed.
     */
    private IYWMessageLifeCycleListener messageLifeCycleListener = new IYWMessageLifeCycleListener() {
        @Override
        public YWMessage onMessageLifeBeforeSend(com.alibaba.mobileim.conversation.a conversation, YWMessage ywMessage) {
            if (ywMessage.getSubType() == 66) {
                YWCustomMessageBody body = (YWCustomMessageBody) ywMessage.getMessageBody();
                try {
                    JSONObject jsonObject = new JSONObject(body.getContent());
                    int type = jsonObject.optInt("type");
                    Logger.debug(logTag, "发送本地自定义消息....:" + type);
                    switch (type) {
                        case 10:
                            Logger.debug(logTag, "拦截本地消息:10");
                            break;
                        case 20:
                            Logger.debug(logTag, "拦截本地消息:20");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return ywMessage;
        }

        @Override
        public void onMessageLifeFinishSend(YWMessage ywMessage, YWMessageType.SendState sendState) {
            Logger.debug(logTag, "onMessageLifeFinishSend:" + ywMessage.getContent());
        }
    };

    /**
     * Kept for the helper's lifetime so registerListeners can remove the same instance before
     * adding it again.
     */
    private ConnectionListener connectionListener = new ConnectionListener();
    private PushListener pushListener = new PushListener();
    private UnreadChangeListener unreadChangeListener = new UnreadChangeListener();

    private List<Map<YWTribe, YWTribeMember>> tribeMembers = new ArrayList<Map<YWTribe, YWTribeMember>>();

    private YWLoginState loginState;

    {
        // Starts idle; observeLoginState then moves it to logining, success or fail.
        loginState = YWLoginState.idle;
    }

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The two-argument call is used only when both userid and appKey are non-empty; either one
     * empty falls back to the no-argument call. Listeners are re-registered on whichever kit
     * results.
     */
    public void initImKit(String userid, String appKey) {
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appKey)) {
            imKit = c.a(userid, appKey);
        } else {
            imKit = c.a();
        }
        registerListeners();
    }

    public i getImKit() {
        return imKit;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    public void setLoginState(YWLoginState st) {
        this.loginState = st;
    }

    /**
     * Call once at startup. The app key is passed before any kit is built. When either the account
     * or the password read here is empty, no kit is built and imKit stays null until initImKit
     * runs.
     */
    public void init(Application app) {
        this.application = app;

        String account = com.alibaba.mobileim.utility.c.a();
        String password = com.alibaba.mobileim.utility.c.c();
        c.a(application, getAppKey());
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            initImKit(account, getAppKey());
        }
        observeLoginState();
        // Posting defers the smiley preload until current work on this thread's looper is done;
        // the load itself then runs on a worker thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //预先在子线程中加载表情信息
                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded so a repeat run never re-initialises an already loaded
                        // SmilyManager.
                        if (!SmilyManager.getInstance().isInitialized()) {
                            SmilyManager.init(com.alibaba.mobileim.f.l());
                        }
                    }
                });
            }
        });


    }

    /**
     * No-op while imKit is null. Called on each successful login so the send hook sits on the
     * current kit.
     */
    private void registerMessageLifeCycleListener() {
        if (imKit != null) {
            imKit.e().setMessageLifeCycleListener(this.messageLifeCycleListener);

        }
    }

    /**
     * Local broadcast, so only receivers in this process get the "state" extra. A success state
     * also attaches the send hook.
     */
    private void broadcastLoginState(YWLoginState state) {
        Intent intent = new Intent("com.m1248.android.auto_login_state");
        intent.putExtra("state", state.getValue());
        LocalBroadcastManager.getInstance(f.l()).sendBroadcast(intent);
        if (state == YWLoginState.success) {
            registerMessageLifeCycleListener();
        }
    }

    /**
     * 登录IM，结果通过callback回调；返回值始终为false
     */
    public boolean login2(final String userid, final String password, final String openIMKey, final IWxCallback callback) {
        // Without a kit nothing is attempted and the callback is never invoked.
        if (imKit == null) {
            Logger.debug(logTag, "sign in no imkit");
            return false;
        }
        Logger.debug(logTag, "try sign in im:" + userid);
        k loginParam = k.a(userid, password);
        // An empty openIMKey switches the parameters to plain password login; otherwise they stay
        // as built.
        if (TextUtils.isEmpty(openIMKey)) {
            loginParam.b(0);
            loginParam.a(YWPwdType.pwd);
        }
        //登录IM
        imKit.w().login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... results) {
                if (callback != null) {
                    callback.onSuccess(results);
                }
                // Re-attached on every successful login, since initImKit may have replaced the
                // kit.
                registerMessageLifeCycleListener();
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String info) {
                if (callback != null) {
                    callback.onError(code, info);
                }
            }
        });
        return false;
    }

    /**
     * Each listener is removed before it is added, so repeated calls (one per initImKit) never
     * register it twice.
     */
    private void registerListeners() {
        if (imKit != null) {
            //监听连接状态
            imKit.b(connectionListener);
            imKit.a(connectionListener);
            //监听推送，当收到新消息时，会在PushListener的onPushMessage中回调
            imKit.e().removePushListener(pushListener);
            imKit.e().addPushListener(pushListener);
            //监听未读数变化
            imKit.e().removeTotalUnreadChangeListener(unreadChangeListener);
            imKit.e().addTotalUnreadChangeListener(unreadChangeListener);
        }
    }

    public static interface OnSignIMCallback {
        public void hasSignInIM();
    }

    /**
     * check user is signed in IM
     *
     * @param context
     * @param callback @OnSignIMCallback
     */
    public void ensureImSignedIn(final Context context, final OnSignIMCallback callback) {
        // Without an access token the user goes straight to sign-in and the callback is not run.
        if (!com.m1248.android.base.Application.hasAccessToken()) {
            Navigator.openSignIn(context);
            return;
        }

        final User currentUser = com.m1248.android.base.Application.getCurrentUser();

        // Missing IM id or password, a null kit, or a c() result other than success each force a
        // full app sign-out and a return to sign-in. The callback runs only when none of these
        // applies.
        boolean needLogin = false;
        if (TextUtils.isEmpty(currentUser.getOpenimUserId()) || TextUtils.isEmpty(currentUser.getOpenimPassword())) {
            Logger.error(logTag, "uid pwd is null");
            needLogin = true;
        } else if (imKit == null) {
            needLogin = true;
            Logger.error(logTag, "im core is null");
        } else if (imKit != null && imKit.c() != YWLoginState.success) {
            needLogin = true;
            Logger.error(logTag, "im not success");
        }
        if (!needLogin) {
            if (callback != null) {
                callback.hasSignInIM();
            }

        } else {
            com.m1248.android.base.Application.showToastShort("您需要重新登录才能使用联系客服功能");
            com.m1248.android.base.Application.signOut();
            Navigator.openSignIn(context);
            return;
        }
    }

    /**
     * Does nothing while imKit is null.
     */
    public void openP2PChat(Context activity, String userId) {
        if (imKit != null) {
            IMChattingActivity.goChattingP2P(activity, userId, getAppKey());

        }
    }

    public void openP2PServiceChat(Context activity, String userId, long shopId, long productId) {
        if (imKit != null) {
            // Compared with the kit's a() value to block a chat with that same id; a null userId
            // is passed on to the chat screen.
            if (userId != null && userId.equals(imKit.a())) {
                com.m1248.android.base.Application.showToastShort("您不能和自己聊天哦");
            } else {
                IMChattingActivity.goChattingP2PService(activity, userId, getAppKey(), shopId, productId);
            }
        }
    }

    /**
     * Debug key when AppConstants.IS_CUSTOM_SERVER is set, release key otherwise; init and the
     * chat screens both read it here.
     */
    public static String getAppKey() {

        return AppConstants.IS_CUSTOM_SERVER ? DEBUG_APP_KEY : RELEASE_APP_KEY;


    }

    public void setCurrentConversationId(String id) {
        this.currentConversationId = id;
    }

    public String getCurrentConversationId() {
        return currentConversationId;
    }

    /**
     * Accounts where f.i() returns 100 get no notifications from the push listener.
     */
    private boolean isRestrictedAccount() {

        return com.alibaba.mobileim.f.i() == 100;
    }

    /**
     * The result callbacks are empty, so a failed logout goes unnoticed.
     */
    public void logout2() {
        if (imKit != null) {
            imKit.w().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {

                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }

    }


    /**
     * Decides per incoming message whether to notify. Unless the sign-in check returns early, it
     * always asks for the two refresh broadcasts.
     */
    private class PushListener implements IYWPushListener {

        @Override
        public void onPushMessage(IYWContact contact, YWMessage message) {
            Logger.debug(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + imKit.a());
            Logger.debug(logTag, "收到单聊消息:author:" + message.getAuthorUserId() + " content:" + message.getContent());
            {

                // Drops the push entirely, refresh broadcasts included, when signed out, the kit
                // is null or its c() is not success.
                if (!com.m1248.android.base.Application.hasAccessToken() || imKit == null || imKit.c() != YWLoginState.success) {
                    return;
                }
            }
            boolean shouldSkip = false;

            //需要判断是否为透传消息
            if (message.getSubType() == 66 || message.getSubType() == 17) {
                if (message.getMessageBody() instanceof YWCustomMessageBody) {
                    YWCustomMessageBody body = (YWCustomMessageBody) message.getMessageBody();
                    Logger.debug(logTag, "自定义消息" + body.getContent());
                    shouldSkip = shouldSkipCustomMessage(body);
                    if (shouldSkip) {
                        Logger.debug(logTag, "customMessageSkip");
                    }
                    if (body.getTransparentFlag() == 1) {
                        Logger.debug(logTag, "trans flag");

                        shouldSkip = true;
                    }
                }
            }

            // With the silence setting on, hours 0 to 7 suppress the notification but not the
            // refresh broadcasts.
            Calendar ca = Calendar.getInstance();
            int hour = ca.get(Calendar.HOUR_OF_DAY);//小时

            if (com.m1248.android.base.Application.isNotificationSilenceRange()) {
                if (hour == 24 || hour < 8) {
                    shouldSkip = true;
                }
            }

            if (!isRestrictedAccount() && !shouldSkip && com.m1248.android.base.Application.isNotificationEnable()) {
                if (TextUtils.equals(getCurrentConversationId(), message.getConversationId())) {
                    Logger.debug(logTag, "no need show notification");
                    IMPushNotificationHandler.getInstance().setSilenced(false);
                } else {
                    Logger.debug(logTag, "need show notification");
                    IMPushNotificationHandler.getInstance().setSilenced(true);
                }
                // Messages authored by this account never raise a notification. The receiver id is
                // set before each notify call.
                if (!TextUtils.equals(message.getAuthorUserId(), imKit.a())) {
                    IMPushNotificationHandler.getInstance().setReceiverId(imKit.b());
                    IMPushNotificationHandler.getInstance().notifyWithConversation(message, imKit.e().getConversationByConversationId(message.getConversationId()), imKit.e().getConversationList(), YWConversationType.P2P, YWAccountType.open);
                }

            }
            // System broadcasts rather than local ones. They are sent for every accepted push,
            // notified or not.
            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_4_unread_count"));

            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_mc"));
            Logger.debug(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        }

        @Override
        public void onPushMessage(YWTribe tribe, YWMessage message) {
            Logger.debug(logTag, "收到群聊消息:" + tribe.getTribeName() + " : " + message.getContent());
            {
                if (!com.m1248.android.base.Application.hasAccessToken() || imKit == null || imKit.c() != YWLoginState.success) {
                    return;
                }
            }
            boolean shouldSkip = false;
            //需要判断是否为透传消息
            if (message.getSubType() == 66 || message.getSubType() == 17) {
                if (message.getMessageBody() instanceof YWCustomMessageBody) {
                    YWCustomMessageBody body = (YWCustomMessageBody) message.getMessageBody();
                    shouldSkip = shouldSkipCustomMessage(body);
                    if (body.getTransparentFlag() == 1) {
                        shouldSkip = true;
                    }
                }
            }
            Calendar ca = Calendar.getInstance();
            int hour = ca.get(Calendar.HOUR_OF_DAY);//小时
            if (com.m1248.android.base.Application.isNotificationSilenceRange()) {
                if (hour == 24 || hour < 8) {
                    shouldSkip = true;
                }
            }

            // Tribe pushes also never notify for @-message acknowledgements.
            if (!isRestrictedAccount() && !shouldSkip && com.m1248.android.base.Application.isNotificationEnable()
                    && !message.isAtMsgAck()) {
                // Returns before the refresh broadcasts, so a member-nickname update triggers no
                // refresh here.
                if (message.getSubType() == WXType.WXTribeMsgType.updateMemberNick.getValue()) {
                    return;
                }

                if (TextUtils.equals(getCurrentConversationId(), message.getConversationId())) {
                    IMPushNotificationHandler.getInstance().setSilenced(false);
                } else {
                    IMPushNotificationHandler.getInstance().setSilenced(true);
                }
                if (!TextUtils.equals(message.getAuthorUserId(), imKit.a())) {
                    IMPushNotificationHandler.getInstance().setReceiverId(imKit.b());
                    IMPushNotificationHandler.getInstance().notifyWithConversation(message, imKit.e().getConversationByConversationId(message.getConversationId()), imKit.e().getConversationList(), YWConversationType.Tribe, YWAccountType.open);
                }

            }
            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_4_unread_count"));
            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_mc"));
        }

        /**
         * True only when the JSON has isShow equal to 1. A missing field reads as 0 and
         * unparseable content gives false.
         */
        private boolean shouldSkipCustomMessage(YWCustomMessageBody body) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body.getContent());

                int isShowInList = jsonObject.optInt("isShow");
                return isShowInList == 1;

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 连接状态监听器<br>
     */
    private class ConnectionListener implements IYWConnectionListener {

        /**
         * 正在重连回调此方法
         */
        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }

        /**
         * 连接断开回调此方法
         *
         * @param code 断开原因码
         * @param info 断开原因描述
         */
        @Override
        public void onDisconnect(int code, String info) {
            // Order: broadcast and store disconnect, sign the app out while leaving IM alone, then
            // open the kickoff screen on the main thread. The IM logout comes last, below.
            if (code == -3) { // 帐号在其它设备登录
                broadcastLoginState(YWLoginState.disconnect);
                LoginSampleHelper.getInstance().setLoginState(YWLoginState.disconnect);
                com.m1248.android.base.Application.signOutWithoutIM();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.openSignInKickoff(com.m1248.android.base.Application.context());
                    }
                });

            }
            // Codes 0 and -3 both release the avatar cache and the push handler. Pages are told to
            // close only when c.c() is empty.
            if ((code == 0 || code == -3)) {
                //账号被踢，登录失败等
                HeadImageCache.releaseInstances();//释放头像缓存
                IMPushNotificationHandler.release();
                //通知销毁所有页面
                if (c.c().size() == 0) {
                    Intent intent = new Intent("action_clear_activity");
                    LocalBroadcastManager.getInstance(com.alibaba.mobileim.f.l()).sendBroadcast(intent);
                }
            }
            if (code == -3) {
                if (imKit != null) {
                    // Runs after the cleanup above, with no result callback.
                    imKit.logout(null);
                }
            }
        }
    }

    /**
     * Any total-unread change sends the same two refresh broadcasts as an incoming push.
     */
    private class UnreadChangeListener implements IYWConversationUnreadChangeListener {

        @Override
        public void onUnreadChange() {
            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_4_unread_count"));
            com.m1248.android.base.Application.context().sendBroadcast(new Intent("com.m1248.android.refresh_mc"));
        }

    }


    public List<Map<YWTribe, YWTribeMember>> getTribeMembers() {
        return tribeMembers;
    }


    class SendMessageCallback implements IWxCallback {
        @Override
        public void onSuccess(Object... results) {
            Logger.debug(logTag, "发送成功");
        }

        @Override
        public void onError(int code, String info) {
            Logger.debug(logTag, "发送失败:" + info);
        }

        @Override
        public void onProgress(int progress) {
            Logger.debug(logTag, "发送进行中:" + progress);
        }
    }


    /**
     * Every progress, success or failure from f.a is copied into loginState and broadcast locally.
     * Each progress call sets logining again.
     */
    private void observeLoginState() {
        f.a(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoginSampleHelper.this.loginState = YWLoginState.success;
                broadcastLoginState(loginState);
            }

            @Override
            public void onError(int i, String s) {
                LoginSampleHelper.this.loginState = YWLoginState.fail;
                broadcastLoginState(loginState);
            }

            @Override
            public void onProgress(int i) {
                LoginSampleHelper.this.loginState = YWLoginState.logining;
                broadcastLoginState(loginState);
            }
        });
    }
}
