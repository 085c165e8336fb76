/*
 * Reply payload carrying the cities of a province as one Address list.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.address.Address;

import java.util.List;

/**
 * The cities of one province.
 */
public class GetCitiesResult {

    private List<Address> cityList;

    public List<Address> getCityList() {
        return cityList;
    }
}
