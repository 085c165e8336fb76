// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener: told when contact profiles change.
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IContactProfileUpdateListener {
    void onProfileUpdate();

    void onProfileUpdate(String userId, String appKey);
}
