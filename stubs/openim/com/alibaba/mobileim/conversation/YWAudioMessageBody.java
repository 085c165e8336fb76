// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWAudioMessageBody: a voice message body.
package com.alibaba.mobileim.conversation;

public class YWAudioMessageBody extends YWFileMessageBody {
    private final int playTime;
    private final String type;
    private YWMessageType.ReadState hasRead = YWMessageType.ReadState.unread;

    public YWAudioMessageBody(String content, int playTime, int fileSize, String type) {
        super.content = content;
        this.playTime = playTime;
        this.fileSize = fileSize;
        this.type = type;
    }

    /** Length in seconds. */
    public int getPlayTime() {
        return playTime;
    }

    public YWMessageType.ReadState getHasRead() {
        return hasRead;
    }

    public void setHasRead(YWMessageType.ReadState hasRead) {
        this.hasRead = hasRead;
    }

    public String getSummary() {
        return "[语音]";
    }
}
