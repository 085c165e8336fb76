/*
 * Receives pass-through push messages and hands their title, content and custom content to
 * MessageCenterHelper in a single call. The receiver keeps no state, and taps on the push
 * service's notifications are left unhandled.
 */
package com.m1248.android.broadcast;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 接收信鸽推送的透传消息，交给消息中心保存并显示通知。
 */
public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The custom content is passed on unread, so its format is up to MessageCenterHelper.
        MessageCenterHelper.handlePush(context, message.getTitle(), message.getContent(), message.getCustomContent());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        // the app shows its own notifications (MessageCenterHelper), whose taps open EmptyActivity
    }
}
