// Stand-in for the Tencent XG push SDK's XGPushConfig (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * The app's push credentials, used in place of those of the manifest.
 */
public class XGPushConfig {

    private static long accessId;
    private static String accessKey;

    public static void setAccessId(Context context, long id) {
        accessId = id;
    }

    public static void setAccessKey(Context context, String key) {
        accessKey = key;
    }
}
