// Stand-in for OpenIM's com.alibaba.mobileim.utility.k: drops the cached copy of an original image.
package com.alibaba.mobileim.utility;

import java.io.File;

public class k {
    public static void b(String url) {
        if (url != null && url.length() > 0) {
            new File(IMConstants.rootPath, com.alibaba.mobileim.channel.util.l.c(url)).delete();
        }
    }
}
