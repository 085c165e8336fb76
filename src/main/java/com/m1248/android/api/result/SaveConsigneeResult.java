/*
 * Holds one Consignee value, which is stored and returned by reference through a plain getter and
 * setter.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.address.Consignee;

public class SaveConsigneeResult {

    private Consignee consignee;

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }
}
