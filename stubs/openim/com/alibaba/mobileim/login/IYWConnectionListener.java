// Stand-in for OpenIM's com.alibaba.mobileim.login.IYWConnectionListener: connection events of an IM client (-3 = signed in elsewhere).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
