// Stand-in for OpenIM's com.alibaba.mobileim.lib.presenter.conversation.j (TribeConversation): a tribe (group) conversation, id "tribe" + tribe id.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.account.Account;

public class j extends a {
    private final YWTribe tribe;

    public j(Account account, YWTribe tribe) {
        super(account, "tribe" + tribe.getTribeId(), YWConversationType.Tribe, new com.alibaba.mobileim.conversation.l(tribe));
        this.tribe = tribe;
    }

    public long getTribeId() {
        return tribe.getTribeId();
    }
}
