// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.provider.Constract: the content uris of the kit's tables.
package com.alibaba.mobileim.lib.model.provider;

import android.net.Uri;

public class Constract {
    public static class g {
        /** The messages table. */
        public static Uri b = Uri.parse("content://com.alibaba.mobileim/messages");
    }
}
