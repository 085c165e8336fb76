// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWMessageBody: the body of a message (a text message's body is a plain one).
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessageBody implements Serializable, Cloneable {
    protected String content;
    protected String summary;

    public YWMessageBody() {
    }

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary != null ? summary : content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** A copy for the receiving side. */
    public YWMessageBody copy() {
        try {
            return (YWMessageBody) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
