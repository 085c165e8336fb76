/*
 * A read-only reply: each field has only a getter, so values come in from outside this class and
 * nothing here changes them. userName and userAvatar describe the replier, toUserId and toUserName
 * the one answered.
 */
package com.m1248.android.model;

/**
 * A reply to a comment; toUserId 0 when it answers the comment itself.
 */
public class CommentReply {

    private long userId;

    private String userName;

    private String userAvatar;

    private long toUserId;

    private String toUserName;

    private String content;

    private String createTime;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
