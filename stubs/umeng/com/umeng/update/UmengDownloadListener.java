// Stand-in for the Umeng update SDK's UmengDownloadListener (com.umeng.update), which no registry serves.
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /**
     * @param status 1 when the file was downloaded, 0 when it failed
     * @param path   where the file is
     */
    void OnDownloadEnd(int status, String path);
}
