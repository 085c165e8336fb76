/*
 * Mutable holder for one message center row, filled through setters only. Until they are set,
 * newCount and lastReceiveTime stay 0, and sender and lastMessage stay null.
 */
package com.m1248.android.model.message;

/**
 * 消息中心的一行：发送方、未读数、最后一条消息和它的接收时间（毫秒，0 表示没有）
 */
public class MessageCenterItem {
    private MessageSender sender;
    private long newCount;
    private String lastMessage;
    private long lastReceiveTime;

    public MessageSender getSender() {
        return sender;
    }

    public void setSender(MessageSender sender) {
        this.sender = sender;
    }

    public long getNewCount() {
        return newCount;
    }

    public void setNewCount(long newCount) {
        this.newCount = newCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    public void setLastReceiveTime(long lastReceiveTime) {
        this.lastReceiveTime = lastReceiveTime;
    }
}
