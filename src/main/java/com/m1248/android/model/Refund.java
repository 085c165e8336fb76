/*
 * Carries one refund, with its remarks, between screens as a Parcelable. writeToParcel flattens
 * the scalar fields and then the remark list; the Parcel constructor reads them in that same
 * order, and CREATOR hands that constructor to Android. No field has a setter, so the object keeps
 * the values it was built with.
 */
package com.m1248.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A refund of one ordered goods: type 10 money only, 20 goods and money; fee and price in fen; the
 * remarks trace its steps.
 */
public class Refund implements Parcelable {

    private String refundNumber;

    private int status;

    private int type;

    private long fee;

    private long price;

    private String reason;

    private String shopName;

    private String updateTime;

    private List<RefundRemark> remarkList;

    public Refund() {
    }

    public String getRefundNumber() {
        return refundNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getFee() {
        return fee;
    }

    public long getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<RefundRemark> getRemarkList() {
        return remarkList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refundNumber);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeLong(fee);
        dest.writeLong(price);
        dest.writeString(reason);
        dest.writeString(shopName);
        dest.writeString(updateTime);
        // Writes a count and then each RefundRemark through its own writeToParcel; a null list is
        // written as a marker that reads back as null, so remarks survive the round trip only
        // while RefundRemark stays Parcelable.
        dest.writeTypedList(remarkList);
    }

    protected Refund(Parcel in) {
        refundNumber = in.readString();
        status = in.readInt();
        type = in.readInt();
        fee = in.readLong();
        price = in.readLong();
        reason = in.readString();
        shopName = in.readString();
        updateTime = in.readString();
        // Needs RefundRemark.CREATOR to rebuild each element, and must come last because
        // writeToParcel writes the list after the eight scalar fields.
        remarkList = in.createTypedArrayList(RefundRemark.CREATOR);
    }

    public static final Creator<Refund> CREATOR = new Creator<Refund>() {
        @Override
        public Refund createFromParcel(Parcel source) {
            return new Refund(source);
        }

        @Override
        public Refund[] newArray(int size) {
            return new Refund[size];
        }
    };
}
