/*
 * Holds one goods comment for display and passes it between screens as a Parcelable. writeToParcel
 * and the Parcel constructor handle all twelve fields in one fixed order, and CREATOR hands that
 * constructor to Android. Only likedCount and like have setters, so a like toggled on the client
 * changes just these two and leaves the rest as received.
 */
package com.m1248.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A buyer's comment on goods; images is a JSON array of image URLs, like is set on the client.
 */
public class Comment implements Parcelable {

    private long id;

    private String buyerUserName;

    private String thought;

    private int score;

    private String createTime;

    private String specInfo;

    private String images;

    private int likedCount;

    private int replyCount;

    private boolean like;

    private String productTitle;

    private String productMainThumbnail;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getThought() {
        return thought;
    }

    public int getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public String getImages() {
        return images;
    }

    public int getLikedCount() {
        return likedCount;
    }

    /**
     * Nothing here ties the count to like, so a caller that flips like adjusts this number itself,
     * e.g. from 3 to 4.
     */
    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductMainThumbnail() {
        return productMainThumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(buyerUserName);
        dest.writeString(thought);
        dest.writeInt(score);
        dest.writeString(createTime);
        dest.writeString(specInfo);
        dest.writeString(images);
        dest.writeInt(likedCount);
        dest.writeInt(replyCount);
        // like goes out as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte back as true.
        dest.writeByte(like ? (byte) 1 : (byte) 0);
        dest.writeString(productTitle);
        dest.writeString(productMainThumbnail);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same place in both methods.
     */
    protected Comment(Parcel in) {
        id = in.readLong();
        buyerUserName = in.readString();
        thought = in.readString();
        score = in.readInt();
        createTime = in.readString();
        specInfo = in.readString();
        images = in.readString();
        likedCount = in.readInt();
        replyCount = in.readInt();
        like = in.readByte() != 0;
        productTitle = in.readString();
        productMainThumbnail = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
