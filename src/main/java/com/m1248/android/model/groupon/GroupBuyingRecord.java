package com.m1248.android.model.groupon;

/**
 * 一个用户参团的记录
 * status: 10 cannot buy yet, 20 can buy, 30 ordered, 40 paid, 100/110/120 expired (team, order,
 * payment). payExpiredTime is a date string. team and info are filled in the user's own record
 * list.
 */
public class GroupBuyingRecord {
    private long id;
    private long teamId;
    private long userId;
    private String userAvatar;
    private int status;
    private String payOrderNumber;
    private String orderNumber;
    private String payExpiredTime;
    private GroupBuyingTeam team;
    private GroupBuying info;

    public long getId() {
        return id;
    }

    public long getTeamId() {
        return teamId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getStatus() {
        return status;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPayExpiredTime() {
        return payExpiredTime;
    }

    public GroupBuyingTeam getTeam() {
        return team;
    }

    public GroupBuying getInfo() {
        return info;
    }
}
