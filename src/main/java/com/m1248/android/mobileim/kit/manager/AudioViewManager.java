package com.m1248.android.mobileim.kit.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.m1248.android.adapter.im.IMChattingAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the chat's voice bubbles current: when a voice message finishes downloading, its row is
 * redrawn so the spinner gives way to the playable bubble.
 */
public class AudioViewManager {

    private final List<YWMessage> messages;
    private final IMChattingAdapter adapter;
    /**
     * Ids of the voice messages already seen downloaded.
     */
    private final Set<Long> downloaded = new HashSet<Long>();

    /**
     * The listeners are those of the chat rows; voice rows get them from the adapter itself.
     */
    public AudioViewManager(Activity context, List<YWMessage> messages, IMChattingAdapter adapter,
                            View.OnLongClickListener contentLongClickListener,
                            View.OnClickListener headClickListener, View.OnClickListener reSendClickListener) {
        this.messages = messages;
        this.adapter = adapter;
    }

    /**
     * Redraws the list when a voice message has finished downloading since the last call.
     */
    public void refresh() {
        boolean changed = false;
        for (int i = 0; i < messages.size(); i++) {
            YWMessage message = messages.get(i);
            if (message != null && message.getMessageBody() instanceof YWAudioMessageBody
                    && ((YWAudioMessageBody) message.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.success
                    && downloaded.add(message.getMsgId())) {
                changed = true;
            }
        }
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Forgets what was seen, so the next refresh looks at every voice message again.
     */
    public void reset() {
        downloaded.clear();
    }
}
