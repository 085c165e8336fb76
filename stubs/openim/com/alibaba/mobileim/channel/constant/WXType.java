// Stand-in for OpenIM's com.alibaba.mobileim.channel.constant.WXType: message type constants.
package com.alibaba.mobileim.channel.constant;

public class WXType {
    /** Subtypes of tribe system messages. */
    public enum WXTribeMsgType {
        updateMemberNick(-5);

        private final int value;

        WXTribeMsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
