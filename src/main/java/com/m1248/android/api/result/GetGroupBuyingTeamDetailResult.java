/*
 * Gathers the data for one group-buying team: the GroupBuying info, the team, a current record, a
 * list of records, further GroupBuying entries, a purchase limit and a share link. getMaxStock
 * combines the limit with the info's SKU stock. Whenever the limit is 0, info must be set before
 * getMaxStock is called.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.groupon.GroupBuyingRecord;
import com.m1248.android.model.groupon.GroupBuyingTeam;

import java.util.List;

public class GetGroupBuyingTeamDetailResult {


    /**
     * getMaxStock treats 0 as a signal to fall back to the SKU stock, not as a cap of zero.
     */
    private int limitQuantity;
    private GroupBuying info;

    private GroupBuyingTeam team;

    private GroupBuyingRecord record;

    private List<GroupBuyingRecord> recordList;


    private List<GroupBuying> moreInfoList;


    private String sharedLink;

    public GroupBuying getInfo() {
        return info;
    }

    public void setInfo(GroupBuying info) {
        this.info = info;
    }

    public GroupBuyingRecord getRecord() {
        return record;
    }

    public void setRecord(GroupBuyingRecord record) {
        this.record = record;
    }

    public GroupBuyingTeam getTeam() {
        return team;
    }

    public void setTeam(GroupBuyingTeam team) {
        this.team = team;
    }

    public List<GroupBuyingRecord> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GroupBuyingRecord> recordList) {
        this.recordList = recordList;
    }

    public List<GroupBuying> getMoreInfoList() {
        return moreInfoList;
    }

    public void setMoreInfoList(List<GroupBuying> moreInfoList) {
        this.moreInfoList = moreInfoList;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    /**
     * Returns limitQuantity when it is nonzero, else info.getSkuStock(). For example, limit 0 with
     * stock 12 gives 12, and limit 3 gives 3 even if the stock is 1. The int limit widens to long
     * on return.
     */
    public long getMaxStock(){
        return  limitQuantity ==0?info.getSkuStock(): limitQuantity;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }
}
