// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.datamodel.a: stores a message's changed state; the hub keeps messages in memory, so the listeners are told.
package com.alibaba.mobileim.lib.model.datamodel;

import android.content.Context;
import android.net.Uri;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.lib.model.message.Message;

public class a {
    public static void a(Context context, Uri uri, String userId, String where, String[] whereArgs, Message message) {
        final com.alibaba.mobileim.lib.presenter.conversation.a conversation = IMHub.account(userId).conversation(message.getConversationId());
        if (conversation != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    conversation.notifyItemUpdated();
                }
            });
        }
    }
}
