/*
 * Implements the wheel value contract by always returning an empty string as its text.
 */
package com.m1248.android.model;

public class EmptyWheelValue implements IWheelValue {
    @Override
    public String getValue() {
        return "";
    }
}
