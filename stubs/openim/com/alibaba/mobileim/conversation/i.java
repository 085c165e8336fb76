// Stand-in for OpenIM's com.alibaba.mobileim.conversation.i (YWP2PConversationBody): the other side of a P2P or shop conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class i {
    private final IYWContact contact;

    public i(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact a() {
        return contact;
    }
}
