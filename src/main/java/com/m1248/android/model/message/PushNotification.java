package com.m1248.android.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.m1248.android.base.Application;
import com.m1248.android.model.message.content.PushContent;

/**
 * 一条推送通知，来自推送的 notification 字段或消息列表接口。
 * templateType: 1001 system, 1101/1103 logistics, 1102 logistics (orders), 1201 promotion, 1301
 * wallet, 1302 income, 1401 member activity. messageId is the id of the local message saved for
 * it, 0 when there is none.
 */
public class PushNotification implements Parcelable {
    private int templateType;
    private String sendTime;
    private PushContent pushContent;
    private long messageId;

    public PushNotification() {
    }

    protected PushNotification(Parcel in) {
        templateType = in.readInt();
        sendTime = in.readString();
        pushContent = in.readParcelable(PushContent.class.getClassLoader());
        messageId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateType);
        dest.writeString(sendTime);
        dest.writeParcelable(pushContent, flags);
        dest.writeLong(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel in) {
            return new PushNotification(in);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };

    /**
     * Makes the local message for this push, from the given sender to the signed-in user; the
     * caller sets its receive time and status when saving it.
     */
    public Message toMessage(String title, String message, long senderId) {
        Message m = new Message();
        m.setSenderId(senderId);
        m.setReceiverId(Application.getUID());
        m.setTitle(title);
        m.setDesc(message);
        return m;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
