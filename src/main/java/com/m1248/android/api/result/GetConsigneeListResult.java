/*
 * Reply payload holding the user's Consignee addresses, returned whole by getList.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.address.Consignee;

import java.util.List;

/**
 * The signed-in user's delivery addresses.
 */
public class GetConsigneeListResult {

    private List<Consignee> list;

    public List<Consignee> getList() {
        return list;
    }
}
