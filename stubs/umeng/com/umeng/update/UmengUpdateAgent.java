// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), which no registry serves.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Checks for a new version of the app. No update service is reachable here, so every check
 * answers that there is no new version, on the caller's thread.
 */
public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;
    private static final int DOWNLOAD_FAILED = 0;

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    private static boolean updateAutoPopup = true;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Whether the agent would show its own dialog for a new version; with no new version it never
     * has one to show.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    /**
     * There is never a new version to fetch, so a download ends at once, failed, with no file.
     */
    public static void startDownload(Context context, UpdateResponse response) {
        if (downloadListener != null) {
            downloadListener.OnDownloadStart();
            downloadListener.OnDownloadEnd(DOWNLOAD_FAILED, "");
        }
    }

    /**
     * Hands the package file to the system installer.
     */
    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
