/*
 * Wraps one CommentReply named reply, which stays null until setReply assigns it.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.CommentReply;

public class ReplyCommentResult {

    private CommentReply reply;

    public CommentReply getReply() {
        return reply;
    }

    public void setReply(CommentReply reply) {
        this.reply = reply;
    }
}
