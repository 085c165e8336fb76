/*
 * greenDAO entity for one MESSAGE row. MessageDao builds it with the full constructor when reading
 * a cursor, fills it through the setters when refreshing, and reads the getters when binding an
 * insert or update.
 */
package com.m1248.android.model.message;

/**
 * Entity mapped to table "MESSAGE": a push message kept on the device for the message center.
 * status: 0 unread, 1 read. receiveTime is in millis.
 */
public class Message {

    /**
     * Boxed so that null can mean the row is not saved yet; MessageDao binds no key for null and
     * writes the new row id back here after insert.
     */
    private Long id;
    private long senderId;
    private long receiverId;
    /**
     * title and desc may be null, matching the nullable TITLE and DESC columns; every other column
     * is NOT NULL and held as a primitive.
     */
    private String title;
    private String desc;
    private int status;
    private long receiveTime;

    public Message() {
    }

    /**
     * Argument order matches cursor columns 0 to 6, which MessageDao.readEntity relies on.
     */
    public Message(Long id, long senderId, long receiverId, String title, String desc, int status, long receiveTime) {
        this.id = id;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.title = title;
        this.desc = desc;
        this.status = status;
        this.receiveTime = receiveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
