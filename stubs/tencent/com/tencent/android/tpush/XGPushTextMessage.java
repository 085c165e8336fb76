// Stand-in for the Tencent XG push SDK's XGPushTextMessage (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/**
 * A text message pushed to this device: its title, its text and its key-value data as JSON.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
