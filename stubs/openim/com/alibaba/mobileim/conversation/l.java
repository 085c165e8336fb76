// Stand-in for OpenIM's com.alibaba.mobileim.conversation.l (YWTribeConversationBody): the tribe of a tribe conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class l {
    private final YWTribe tribe;

    public l(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe a() {
        return tribe;
    }
}
