// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.message.TemplateMessage: a message drawn from a server-side template.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessageBody;

public class TemplateMessage extends Message {
    private final int tmpid;

    public TemplateMessage(int subType, YWMessageBody body, int tmpid) {
        super(subType, body);
        this.tmpid = tmpid;
    }

    public int getTmpid() {
        return tmpid;
    }
}
