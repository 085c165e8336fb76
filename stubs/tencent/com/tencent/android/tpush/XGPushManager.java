// Stand-in for the Tencent XG push SDK's XGPushManager (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Registers this device, and the account signed in on it, for pushes. No push server is reachable
 * here: a registration succeeds at once, and deliverTextMessage() is how another part (the backend
 * stand-in) pushes a message to a registered account. It reaches the app's receivers that extend
 * XGPushBaseReceiver and are declared for ACTION_PUSH_MESSAGE.
 */
public class XGPushManager {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private static Context appContext;
    private static String token;
    private static String account;

    /**
     * Registers the device alone.
     */
    public static synchronized void registerPush(Context context) {
        appContext = context.getApplicationContext();
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * Registers the device for the account, and reports the device token.
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String deviceToken;
        synchronized (XGPushManager.class) {
            registerPush(context);
            XGPushManager.account = account;
            deviceToken = token;
        }
        if (callback != null) {
            callback.onSuccess(deviceToken, 0);
        }
    }

    /**
     * No pushes reach the device after this, for any account.
     */
    public static synchronized void unregisterPush(Context context) {
        account = null;
        token = null;
    }

    /**
     * Pushes a text message to the account, if it is the one registered on this device.
     *
     * @param customContent the message's key-value data, as JSON
     * @return whether the account is registered here and the message was sent to the receivers
     */
    public static boolean deliverTextMessage(String toAccount, String title, String content, String customContent) {
        Context context;
        synchronized (XGPushManager.class) {
            if (token == null || toAccount == null || !toAccount.equals(account)) {
                return false;
            }
            context = appContext;
        }
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }
}
