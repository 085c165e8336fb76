/*
 * Carries one remark as a Parcelable, as the elements of Refund's remark list, which Refund writes
 * and reads back through CREATOR. All four fields are Strings, written and read in the order
 * avatar, name, createTime, comment; changing one side without the other swaps their values.
 */
package com.m1248.android.model;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * One step of a refund: who wrote it, when, and what.
 */
public class RefundRemark implements Parcelable {

    private String avatar;

    private String name;

    private String createTime;

    private String comment;

    public RefundRemark() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(createTime);
        dest.writeString(comment);
    }

    protected RefundRemark(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        createTime = in.readString();
        comment = in.readString();
    }

    /**
     * Refund's Parcel constructor names this field to rebuild each remark, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<RefundRemark> CREATOR = new Creator<RefundRemark>() {
        @Override
        public RefundRemark createFromParcel(Parcel source) {
            return new RefundRemark(source);
        }

        @Override
        public RefundRemark[] newArray(int size) {
            return new RefundRemark[size];
        }
    };
}
