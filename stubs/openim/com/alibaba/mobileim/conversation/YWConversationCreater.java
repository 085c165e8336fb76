// Stand-in for OpenIM's conversation creator (IYWConversationService.getConversationCreater()): finds or makes a conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.presenter.account.Account;

public class YWConversationCreater {
    private final Account account;

    public YWConversationCreater(Account account) {
        this.account = account;
    }

    public a a(IYWContact contact) {
        return account.p2p(contact.getUserId());
    }

    public a a(long tribeId) {
        return account.tribe(tribeId);
    }

    /** A custom or shop conversation under the given id. */
    public a a(String conversationId, YWConversationType type) {
        return account.custom(conversationId, type);
    }
}
