/*
 * Shows a WaitDialog with default, resource or string text, and hides it.
 */
package com.m1248.android.widget;

public interface DialogControl {

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int textResid);

    WaitDialog showWaitDialog(String message);

    void hideWaitDialog();
}
