/*
 * Holds three int comment counts: the total, those with images, and those liked. Each defaults to
 * 0 and has its own getter and setter.
 */
package com.m1248.android.api.result;

public class GetMyCommentsInfoResult {

    /**
     * The counts are stored independently; nothing here checks that hasImagesCount or likedCount
     * stays within totalCount.
     */
    private int totalCount;

    private int hasImagesCount;

    private int likedCount;

    public int getHasImagesCount() {
        return hasImagesCount;
    }

    public void setHasImagesCount(int hasImagesCount) {
        this.hasImagesCount = hasImagesCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
