/*
 * Carries a list of BeneficiaryItem values named sharedList; the list has no initializer, so the
 * getter returns null until it is set.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.BeneficiaryItem;

import java.util.List;

public class GetBeneficiariesResult {

    private List<BeneficiaryItem> sharedList;

    public List<BeneficiaryItem> getSharedList() {
        return sharedList;
    }

    public void setSharedList(List<BeneficiaryItem> sharedList) {
        this.sharedList = sharedList;
    }
}
