// Stand-in for OpenIM's com.alibaba.mobileim.login.YWPwdType: the kind of password a login uses.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
