// Stand-in for OpenIM's com.alibaba.tcms.env.YWEnvType: the IM server environment.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE
}
