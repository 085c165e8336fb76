// Stand-in for OpenIM's com.alibaba.mobileim.lib.presenter.message.IMessagePresenter: the kit-side listeners of a conversation's messages.
package com.alibaba.mobileim.lib.presenter.message;

public interface IMessagePresenter {
    void a(IMessageListener listener);

    void b(IMessageListener listener);

    interface IMessageListener {
        boolean onItemComing();

        boolean onItemUpdated();

        boolean onItemChanged();
    }
}
