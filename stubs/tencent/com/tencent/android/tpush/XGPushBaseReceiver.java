// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The base of an app's push receiver, declared in the manifest for XGPushManager.ACTION_PUSH_MESSAGE
 * (text messages) and XGPushManager.ACTION_FEEDBACK (a click on a push notification).
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
        String customContent = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent));
        }
    }

    /**
     * A text message pushed to this device; nothing is shown for it unless the receiver shows it.
     */
    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    /**
     * The user clicked a notification that a push showed.
     */
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);
}
