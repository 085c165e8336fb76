// Stand-in for OpenIM's com.alibaba.mobileim.k (YWLoginParam): the account and password of a login.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class k {
    final String userId;
    final String password;
    int serverType;
    YWPwdType pwdType = YWPwdType.pwd;

    private k(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static k a(String userId, String password) {
        return new k(userId, password);
    }

    public void b(int serverType) {
        this.serverType = serverType;
    }

    public void a(YWPwdType pwdType) {
        this.pwdType = pwdType;
    }
}
