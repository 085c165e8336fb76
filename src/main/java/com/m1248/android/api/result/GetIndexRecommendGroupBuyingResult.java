/*
 * Holds one list of GroupBuying entries named list; it has no initializer, so it reads null until
 * it is set.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.groupon.GroupBuying;

import java.util.List;

public class GetIndexRecommendGroupBuyingResult {

    private List<GroupBuying> list;

    public List<GroupBuying> getList() {
        return list;
    }

    public void setList(List<GroupBuying> list) {
        this.list = list;
    }
}
