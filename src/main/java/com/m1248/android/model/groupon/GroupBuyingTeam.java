/*
 * Describes one team within a group-buying campaign: the product title, thumbnail, spec and team
 * price, the leader's id, how many members have joined and its status. There are getters only, so
 * all values come from loaded data.
 */
package com.m1248.android.model.groupon;

/**
 * 团购中的一个团
 * status: 10 forming, 20 formed, 30 failed. price is in fen. nextEndTime and orderExpiredTime are
 * date strings.
 */
public class GroupBuyingTeam {
    private long id;
    private String name;
    private String title;
    private String thumbnail;
    /**
     * Team price in fen, so 4500 shows as 45.00.
     */
    private long price;
    private String specInfo;
    private long leaderId;
    private int memberCount;
    private int status;
    private String nextEndTime;
    private String orderExpiredTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getPrice() {
        return price;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public long getLeaderId() {
        return leaderId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getStatus() {
        return status;
    }

    public String getNextEndTime() {
        return nextEndTime;
    }

    public String getOrderExpiredTime() {
        return orderExpiredTime;
    }
}
