// Stand-in for the Tencent XG push SDK's TLog (com.tencent.android.tpush.logging), which no registry serves.
package com.tencent.android.tpush.logging;

import android.util.Log;

/**
 * The push SDK's log, written to the system log.
 */
public class TLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
