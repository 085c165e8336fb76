// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWGeoMessageBody: a location message body.
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {
    private final double latitude;
    private final double longitude;
    private final String address;

    public YWGeoMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.content = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getSummary() {
        return "[位置]";
    }
}
