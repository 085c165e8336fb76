package com.m1248.android.widget;

import android.content.Context;

/**
 * Makes the wait dialog that screens show while a request runs.
 */
public class WaitDialogFactory {

    public static WaitDialog create(Context context, String message) {
        return new WaitDialog(context, message);
    }
}
