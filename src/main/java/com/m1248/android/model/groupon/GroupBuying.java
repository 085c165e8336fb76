package com.m1248.android.model.groupon;

/**
 * 团购活动
 * status: 10 not started, 20 running, 30 or 100 ended. Money fields are in fen. remainedSeconds is
 * the time left in seconds; nextEndTime is a date string.
 */
public class GroupBuying {
    private long id;
    private long productId;
    private String name;
    private String image;
    /**
     * HTML text.
     */
    private String description;
    private int limitMemberCount;
    private int teamCount;
    private int discount;
    private long price;
    private long originalPrice;
    private long skuPrice;
    private long skuStock;
    private int status;
    private int newGuyCount;
    private long remainedSeconds;
    private String nextEndTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLimitMemberCount() {
        return limitMemberCount;
    }

    public void setLimitMemberCount(int limitMemberCount) {
        this.limitMemberCount = limitMemberCount;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(long skuPrice) {
        this.skuPrice = skuPrice;
    }

    public long getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(long skuStock) {
        this.skuStock = skuStock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNewGuyCount() {
        return newGuyCount;
    }

    public void setNewGuyCount(int newGuyCount) {
        this.newGuyCount = newGuyCount;
    }

    public long getRemainedSeconds() {
        return remainedSeconds;
    }

    public void setRemainedSeconds(long remainedSeconds) {
        this.remainedSeconds = remainedSeconds;
    }

    public String getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(String nextEndTime) {
        this.nextEndTime = nextEndTime;
    }
}
