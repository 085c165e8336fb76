// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWFileMessageBody: a body whose content is a file (url or local path).
package com.alibaba.mobileim.conversation;

public class YWFileMessageBody extends YWMessageBody {
    protected int fileSize;
    private YWMessageType.DownloadState downloadState = YWMessageType.DownloadState.success;
    private int downloadProgress;

    public YWMessageType.DownloadState getDownloadState() {
        return downloadState;
    }

    public void setHasDownload(YWMessageType.DownloadState state) {
        this.downloadState = state;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int progress) {
        this.downloadProgress = progress;
    }
}
