// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.a.b (the read info of a conversation): the latest message read and its author.
package com.alibaba.mobileim.lib.model.a;

import com.alibaba.mobileim.conversation.YWMessage;

public class b {
    private YWMessage message;
    private String userId;
    private String authorId;
    private String authorUserName;

    public void a(YWMessage message) {
        this.message = message;
    }

    public YWMessage b() {
        return message;
    }

    public void a(String userId) {
        this.userId = userId;
    }

    public void c(String authorId) {
        this.authorId = authorId;
    }

    public void d(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    /** The long id of the latest author. */
    public String j() {
        return authorId;
    }
}
