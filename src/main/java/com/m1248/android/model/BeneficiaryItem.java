/*
 * Carries one beneficiary between screens as a Parcelable: writeToParcel flattens the six fields,
 * and the Parcel constructor reads them back in the same order through CREATOR. Only type and
 * mobile can be set on the client; user id, name, change time and limit days keep whatever values
 * the object came with.
 */
package com.m1248.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A beneficiary of the user's earnings: toType 10 first, 20 second; toUserId 0 while the mobile
 * has no account.
 * changeTime (yyyy-MM-dd HH:mm:ss) was the last change; it may change again after limitDays.
 */
public class BeneficiaryItem implements Parcelable {

    private int toType;

    private String toMobile;

    private long toUserId;

    private String toUserName;

    private String changeTime;

    private int limitDays;

    public BeneficiaryItem() {
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public int getLimitDays() {
        return limitDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as int, String, long, String, String, int; the constructor below must read
        // the same types in this order, or each later field takes the bytes of another.
        dest.writeInt(toType);
        dest.writeString(toMobile);
        dest.writeLong(toUserId);
        dest.writeString(toUserName);
        dest.writeString(changeTime);
        dest.writeInt(limitDays);
    }

    protected BeneficiaryItem(Parcel in) {
        toType = in.readInt();
        toMobile = in.readString();
        toUserId = in.readLong();
        toUserName = in.readString();
        changeTime = in.readString();
        limitDays = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the item from
     * a Parcel or Bundle; newArray serves typed arrays.
     */
    public static final Creator<BeneficiaryItem> CREATOR = new Creator<BeneficiaryItem>() {
        @Override
        public BeneficiaryItem createFromParcel(Parcel source) {
            return new BeneficiaryItem(source);
        }

        @Override
        public BeneficiaryItem[] newArray(int size) {
            return new BeneficiaryItem[size];
        }
    };
}
