// Stand-in for OpenIM's com.alibaba.mobileim.lib.presenter.conversation.g (P2PConversation): a conversation with one other account.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.lib.presenter.account.Account;

public class g extends a {
    private final String peerId;

    public g(Account account, String peerId) {
        super(account, com.alibaba.mobileim.utility.a.a(IMHub.appKey(), peerId), YWConversationType.P2P,
                new com.alibaba.mobileim.conversation.i(IMHub.contact(peerId)));
        this.peerId = peerId;
    }

    public String getPeerId() {
        return peerId;
    }

    public String l() {
        return peerId;
    }
}
