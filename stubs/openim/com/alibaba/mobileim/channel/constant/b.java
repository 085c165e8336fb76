// Stand-in for OpenIM's com.alibaba.mobileim.channel.constant.b: channel constants.
package com.alibaba.mobileim.channel.constant;

public class b {
    public static class b_2 {
        /** App type of an OpenIM app. */
        public static int n = 1;
    }
}
