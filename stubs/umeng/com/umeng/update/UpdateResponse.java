// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update), which no registry serves.
package com.umeng.update;

/**
 * A new version of the app: its name and what changed.
 */
public class UpdateResponse {
    public String version;
    public String updateLog;
}
