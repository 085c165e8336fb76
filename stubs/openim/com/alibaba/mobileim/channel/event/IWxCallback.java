// Stand-in for OpenIM's com.alibaba.mobileim.channel.event.IWxCallback: the result callback of every asynchronous IM call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... results);

    void onProgress(int progress);

    void onError(int code, String info);
}
