// Stand-in for OpenIM's com.alibaba.wxlib.util.SysUtil: whether the app is in the foreground.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.mobileim.f;

import java.util.List;

public class SysUtil {
    public static boolean isForeground() {
        Context context = f.l();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
