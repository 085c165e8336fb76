package com.m1248.android.api.result;

/**
 * The withdrawal's serial number.
 */
public class TiXianResult {

    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
