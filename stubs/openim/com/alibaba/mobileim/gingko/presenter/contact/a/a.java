// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.contact.a.a (the contacts cache): an account's contacts by long id.
package com.alibaba.mobileim.gingko.presenter.contact.a;

import java.util.HashMap;
import java.util.Map;

public class a {
    private final Map<String, Object> contacts = new HashMap<String, Object>();
    private final Map<String, Object> strangers = new HashMap<String, Object>();
    private final Map<String, Object> blacklist = new HashMap<String, Object>();
    private final Map<String, Integer> recFlags = new HashMap<String, Integer>();

    /** Contacts the account has talked with. */
    public Map c() {
        return contacts;
    }

    /** Users the account has not added. */
    public Map i() {
        return strangers;
    }

    /** Users the account has blocked. */
    public Map j() {
        return blacklist;
    }

    /** Message-receiving flags by long id. */
    public Map d() {
        return recFlags;
    }
}
