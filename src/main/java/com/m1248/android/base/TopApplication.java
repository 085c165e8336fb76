package com.m1248.android.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

import com.m1248.android.AppBuildConfig;
import com.m1248.android.activity.LoadResActivity;

/**
 * Loads the secondary dex files before the app starts. Before Android 5.0 the first install of
 * them is slow, so it is left to LoadResActivity, in its own process (":mini"), while the main
 * process waits; LoadResActivity reports back through installFinish. From Android 5.0 on the
 * system has done it at install time.
 */
public class TopApplication extends Application {
    private static final String PREFS_NAME = "multidex_install";
    private static final String KEY_INSTALLED_VERSION = "installed_version";
    private static final String LOAD_PROCESS_SUFFIX = ":mini";
    private static final long WAIT_TIMEOUT_MILLIS = 30 * 1000;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < 21 && !isLoadProcess() && !isInstalled(base)) {
            waitForInstall(base);
        }
        MultiDex.install(this);
    }

    /**
     * Called by LoadResActivity once MultiDex.install has run; lets the waiting main process go on.
     */
    public void installFinish(Application application) {
        getInstallPreferences(application).edit()
                .putInt(KEY_INSTALLED_VERSION, AppBuildConfig.VERSION_CODE)
                .commit();
    }

    private void waitForInstall(Context base) {
        Intent intent = new Intent(base, LoadResActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        base.startActivity(intent);
        long start = SystemClock.uptimeMillis();
        while (!isInstalled(base) && SystemClock.uptimeMillis() - start < WAIT_TIMEOUT_MILLIS) {
            SystemClock.sleep(200);
        }
    }

    private static boolean isInstalled(Context context) {
        return getInstallPreferences(context).getInt(KEY_INSTALLED_VERSION, 0) == AppBuildConfig.VERSION_CODE;
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences getInstallPreferences(Context context) {
        // Written by the ":mini" process and read by the main one.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private boolean isLoadProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName != null && info.processName.endsWith(LOAD_PROCESS_SUFFIX);
                }
            }
        }
        return false;
    }
}
