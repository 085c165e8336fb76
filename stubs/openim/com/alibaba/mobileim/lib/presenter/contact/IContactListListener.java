// Stand-in for OpenIM's com.alibaba.mobileim.lib.presenter.contact.IContactListListener: told when the account's contacts change.
package com.alibaba.mobileim.lib.presenter.contact;

public interface IContactListListener {
    void onChange(int count);

    void onDeleteContact(String[] ids);
}
