// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWMessage: an IM message (subtype 0 text, 1 image, 2 audio, 4 gif, 8 geo, 66/17 custom).
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public interface YWMessage extends Serializable {
    int getSubType();

    YWMessageBody getMessageBody();

    String getContent();

    String getAuthorUserId();

    String getAuthorId();

    String getAuthorUserName();

    String getAuthorAppkey();

    String getConversationId();

    YWMessageType.SendState getHasSend();

    long getMsgId();

    long getTime();

    int getAtFlag();

    int getReadCount();

    int getUnreadCount();

    /** 0 = the receiver has not read it yet, 1 = read. */
    int getMsgReadStatus();

    boolean isAtMsgAck();
}
