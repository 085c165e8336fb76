package com.m1248.android.mobileim.kit.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/**
 * Holds the chat's messages for drawing text bubbles, with an optional long-click listener for
 * them (null when the adapter handles long clicks itself).
 */
public class TextMessageManager {

    private final Activity context;
    private final List<YWMessage> messages;
    private final View.OnLongClickListener onLongClickListener;

    public TextMessageManager(Activity context, List<YWMessage> messages, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.messages = messages;
        this.onLongClickListener = onLongClickListener;
    }
}
