/*
 * Holds one int count named seconds, which defaults to 0.
 */
package com.m1248.android.api.result;

public class GetRegCodeResult {

    /**
     * Public, so the field can be read and written without going through the accessors.
     */
    public int seconds;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
