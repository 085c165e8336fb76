// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.contact.IContact: a contact's message-receiving setting (1 = don't notify).
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IContact {
    int getMsgRecFlag();
}
