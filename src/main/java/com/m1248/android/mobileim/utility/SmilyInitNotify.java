/*
 * Declares one callback, onDefaultSmilyInitOk, through which implementers are notified.
 */
package com.m1248.android.mobileim.utility;

public interface SmilyInitNotify {
    public void onDefaultSmilyInitOk();
}
