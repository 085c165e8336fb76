// Stand-in for the Tencent XG push SDK's XGPushClickedResult (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/**
 * A push notification the user clicked: its title, its text and its key-value data as JSON.
 */
public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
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
