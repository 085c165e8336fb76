/*
 * Holds a list of Address entries named provinceList.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.address.Address;

import java.util.List;

public class GetProvincesResult {

    /**
     * Declared without an access modifier, so code in the same package can also reach the field
     * directly.
     */
    List<Address>provinceList;

    public List<Address> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<Address> provinceList) {
        this.provinceList = provinceList;
    }
}
