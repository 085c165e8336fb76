// Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update), which no registry serves.
package com.umeng.update;

public interface UmengUpdateListener {
    /**
     * @param updateStatus 0 a new version is there, 1 none, 2 none checked without Wi-Fi, 3 timed
     *                     out
     * @param updateInfo   the new version, or null when there is none
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
