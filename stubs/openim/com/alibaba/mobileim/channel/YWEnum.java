// Stand-in for OpenIM's com.alibaba.mobileim.channel.YWEnum: image resolution choices.
package com.alibaba.mobileim.channel;

public class YWEnum {
    public enum ShowImageResolutionType {
        ORIGINAL_IMAGE, THUMNAIL_IMAGE
    }

    public enum SendImageResolutionType {
        BIG_IMAGE, ORIGINAL_IMAGE
    }
}
