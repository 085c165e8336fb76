// Stand-in for OpenIM's com.alibaba.mobileim.channel.util.a: long ids ("<app key>:<user id>") and their parts.
package com.alibaba.mobileim.channel.util;

public class a {
    /** The user id of a long id. */
    public static String m(String longId) {
        if (longId == null) {
            return null;
        }
        int colon = longId.indexOf(':');
        return colon >= 0 ? longId.substring(colon + 1) : longId;
    }

    /** The prefix of a long id, up to and with the colon ("" if there is none). */
    public static String l(String longId) {
        if (longId == null) {
            return "";
        }
        int colon = longId.indexOf(':');
        return colon >= 0 ? longId.substring(0, colon + 1) : "";
    }

    /** The name shown for a user id given short or long. */
    public static String v(String id) {
        return m(id);
    }

    /** Whether a conversation id is not one of a P2P conversation (tribe or custom): those have no read receipts. */
    public static boolean y(String conversationId) {
        return conversationId == null || conversationId.indexOf(':') < 0;
    }
}
