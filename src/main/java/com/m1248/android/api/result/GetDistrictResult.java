/*
 * Reply payload carrying one city's districts as Address entries, read through getDistrictList.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.address.Address;

import java.util.List;

/**
 * The districts of one city.
 */
public class GetDistrictResult {

    private List<Address> districtList;

    public List<Address> getDistrictList() {
        return districtList;
    }
}
