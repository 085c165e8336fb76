// Stand-in for OpenIM's com.alibaba.mobileim.utility.IMConstants: where the kit keeps its files.
package com.alibaba.mobileim.utility;

import android.os.Environment;

import java.io.File;

public class IMConstants {
    public static String rootPath = new File(Environment.getExternalStorageDirectory(), "openim").getAbsolutePath();

    static {
        new File(rootPath).mkdirs();
    }
}
