/*
 * Holds two String arrays, pay order numbers and serial numbers. Each array is stored and returned
 * as the same reference, with no copying.
 */
package com.m1248.android.api.result;

public class CreateOrderResult {

    private String[] payOrderNumberList;

    private String[] serialNumberList;

    /**
     * Returns null until setPayOrderNumberList is called, because the field has no initializer.
     */
    public String[] getPayOrderNumberList() {
        return payOrderNumberList;
    }

    public void setPayOrderNumberList(String[] payOrderNumberList) {
        this.payOrderNumberList = payOrderNumberList;
    }

    public String[] getSerialNumberList() {
        return serialNumberList;
    }

    public void setSerialNumberList(String[] serialNumberList) {
        this.serialNumberList = serialNumberList;
    }
}
