package com.m1248.android.base;

/**
 * A screen that can tell whether it is currently shown to the user.
 */
public interface VisibilityControl {
    boolean isVisible();
}
