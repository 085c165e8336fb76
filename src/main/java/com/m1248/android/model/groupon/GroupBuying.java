/*
 * Describes one group-buying campaign: the product, its campaign and original prices, the linked
 * SKU's price and stock, team size and counts, a status and timing. There are getters only, so an
 * instance holds exactly the values it was loaded with.
 */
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
    /**
     * price and originalPrice are in fen, so 990 against 1990 shows as 9.90 against 19.90.
     */
    private long price;
    private long originalPrice;
    private long skuPrice;
    private long skuStock;
    /**
     * Both 30 and 100 mean ended, so an "is it over" check has to accept either value.
     */
    private int status;
    private int newGuyCount;
    /**
     * A count of seconds: 3725 is 1 hour, 2 minutes and 5 seconds.
     */
    private long remainedSeconds;
    private String nextEndTime;

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getLimitMemberCount() {
        return limitMemberCount;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public int getDiscount() {
        return discount;
    }

    public long getPrice() {
        return price;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getSkuPrice() {
        return skuPrice;
    }

    public long getSkuStock() {
        return skuStock;
    }

    public int getStatus() {
        return status;
    }

    public int getNewGuyCount() {
        return newGuyCount;
    }

    public long getRemainedSeconds() {
        return remainedSeconds;
    }

    public String getNextEndTime() {
        return nextEndTime;
    }
}
