/*
 * Mutable value holding a target mobile string and an integer type. The constructor sets both, and
 * setters can replace either; nothing here gives meaning to toType values.
 */
package com.m1248.android.model;

public class UpdateItem {
    private String toMobile;
    private int toType;

    public UpdateItem(String toMobile, int toType) {
        this.toMobile = toMobile;
        this.toType = toType;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }
}
