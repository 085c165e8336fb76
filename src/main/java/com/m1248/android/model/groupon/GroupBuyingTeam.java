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

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    public long getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(long leaderId) {
        this.leaderId = leaderId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(String nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    public String getOrderExpiredTime() {
        return orderExpiredTime;
    }

    public void setOrderExpiredTime(String orderExpiredTime) {
        this.orderExpiredTime = orderExpiredTime;
    }
}
