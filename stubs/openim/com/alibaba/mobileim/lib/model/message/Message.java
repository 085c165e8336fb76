// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.message.Message: a message as the hub stores it in a conversation.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.channel.message.IMsg;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Message implements YWMessage, IMsg, Cloneable {
    /** Directions: sent by the conversation's own account, or received by it. */
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;

    private int subType;
    private YWMessageBody body;
    private long msgId;
    private long time;
    private String authorUserId;
    private String authorAppkey;
    private String authorUserName;
    private String conversationId;
    private YWMessageType.SendState hasSend = YWMessageType.SendState.init;
    private int msgReadStatus;
    private int atFlag;
    private int direction;
    private int readCount;
    private int unreadCount;
    private boolean atMsgAck;
    private int tribeSysMsgType;
    private String changerId;
    private String tribeInfo;
    /** The sender's copy of a received message, told of read receipts. */
    private transient Message origin;

    public Message(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    /** The copy that lands in the receiving account's conversation. */
    public Message copyForReceiver(String conversationId) {
        Message copy;
        try {
            copy = (Message) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.body = body.copy();
        // Images and voice are fetched by the receiver; a gif names a bundled smiley.
        if (copy.body instanceof YWFileMessageBody && subType != 4) {
            ((YWFileMessageBody) copy.body).setHasDownload(YWMessageType.DownloadState.init);
            ((YWFileMessageBody) copy.body).setDownloadProgress(0);
        }
        // The receiver fetches a voice file by url (the hub's store is this device's storage).
        if (subType == 2 && copy.body.getContent() != null && copy.body.getContent().startsWith("/")) {
            copy.body.setContent("file://" + copy.body.getContent());
        }
        copy.conversationId = conversationId;
        copy.direction = DIRECTION_RECEIVE;
        copy.hasSend = YWMessageType.SendState.received;
        copy.msgReadStatus = 0;
        copy.origin = this;
        return copy;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getContent() {
        return body != null ? body.getContent() : null;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorId() {
        return com.alibaba.mobileim.utility.a.a(authorAppkey, authorUserId);
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public String getAuthorAppkey() {
        return authorAppkey;
    }

    public void setAuthor(String userId, String appKey, String userName) {
        this.authorUserId = userId;
        this.authorAppkey = appKey;
        this.authorUserName = userName;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public YWMessageType.SendState getHasSend() {
        return hasSend;
    }

    public void setHasSend(YWMessageType.SendState hasSend) {
        this.hasSend = hasSend;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAtFlag() {
        return atFlag;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getMsgReadStatus() {
        return msgReadStatus;
    }

    public void setMsgReadStatus(int msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    public boolean isAtMsgAck() {
        return atMsgAck;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public Message getOrigin() {
        return origin;
    }

    public int getTribeSysMsgType() {
        return tribeSysMsgType;
    }

    public String getChangerId() {
        return changerId;
    }

    public String getTribeInfo() {
        return tribeInfo;
    }

    /** The time shown above a message: hours and minutes today, else with the date. */
    public String getMessageTimeVisable() {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public YWMessageType.DownloadState getDownloadState() {
        return body instanceof YWFileMessageBody ? ((YWFileMessageBody) body).getDownloadState() : null;
    }

    public void setHasDownload(YWMessageType.DownloadState state) {
        if (body instanceof YWFileMessageBody) {
            ((YWFileMessageBody) body).setHasDownload(state);
        }
    }

    public void setDownloadProgress(int progress) {
        if (body instanceof YWFileMessageBody) {
            ((YWFileMessageBody) body).setDownloadProgress(progress);
        }
    }

    public String toString() {
        return "Message{msgId=" + msgId + ", subType=" + subType + ", author=" + authorUserId
                + ", conversationId=" + conversationId + ", hasSend=" + hasSend + ", content=" + getContent() + "}";
    }
}
