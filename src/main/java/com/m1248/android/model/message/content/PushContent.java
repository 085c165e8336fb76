/*
 * Parcelable payload of a push message, carried inside PushNotification. Callers get getters only;
 * the parcel constructor reads the eight fields in exactly the order writeToParcel writes them. A
 * field added later must therefore go at the same position in both methods, or every value after
 * it is read into the wrong field.
 */
package com.m1248.android.model.message.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.m1248.android.model.address.Consignee;

/**
 * 推送消息的内容。displayType: 10 big image, 20 small image, other values text only. url is the
 * link system, promotion and activity messages open; serialNumber and consignee belong to logistics
 * messages. notice tells whether the push is also shown as a notification.
 */
public class PushContent implements Parcelable {
    private int displayType;
    private String title;
    private String content;
    private String image;
    private String url;
    private String serialNumber;
    private Consignee consignee;
    private boolean notice;

    public PushContent() {
    }

    protected PushContent(Parcel in) {
        displayType = in.readInt();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        url = in.readString();
        serialNumber = in.readString();
        // readParcelable is given Consignee's class loader so that the nested type can be found
        // when unparceling; a consignee written as null comes back as null.
        consignee = in.readParcelable(Consignee.class.getClassLoader());
        notice = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(displayType);
        // writeString accepts null, so a missing title, content, image, url or serialNumber comes
        // back as null after the round trip.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(serialNumber);
        dest.writeParcelable(consignee, flags);
        // A Parcel boolean is carried here as one byte, 1 for true and 0 for false; the reader
        // treats any nonzero byte as true.
        dest.writeByte((byte) (notice ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PushContent> CREATOR = new Creator<PushContent>() {
        @Override
        public PushContent createFromParcel(Parcel in) {
            return new PushContent(in);
        }

        @Override
        public PushContent[] newArray(int size) {
            return new PushContent[size];
        }
    };

    public int getDisplayType() {
        return displayType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public boolean isNotice() {
        return notice;
    }
}
