// Stand-in for OpenIM's com.alibaba.mobileim.IYWLoginService: logs an IM client in and out.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(k param, IWxCallback callback);

    void logout(IWxCallback callback);
}
