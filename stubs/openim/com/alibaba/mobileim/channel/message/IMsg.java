// Stand-in for OpenIM's com.alibaba.mobileim.channel.message.IMsg: a message as the channel layer sees it.
package com.alibaba.mobileim.channel.message;

public interface IMsg {
    int getSubType();
}
