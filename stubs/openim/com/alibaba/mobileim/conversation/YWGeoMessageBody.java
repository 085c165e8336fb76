// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWGeoMessageBody: a location message body.
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {
    private final String address;

    public YWGeoMessageBody(String address) {
        this.address = address;
        this.content = address;
    }

    public String getAddress() {
        return address;
    }

    public String getSummary() {
        return "[位置]";
    }
}
