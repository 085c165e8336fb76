// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWMessageType: the send, download and read states of a message.
package com.alibaba.mobileim.conversation;

public class YWMessageType {
    public enum SendState {
        init, sending, sended, received, failed
    }

    public enum DownloadState {
        init, success, fail
    }

    public enum ReadState {
        unread, read
    }
}
