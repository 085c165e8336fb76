// Stand-in for the Umeng social SDK's UMQQSsoHandler (com.umeng.socialize.sso), which no registry serves.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ sign-in and share, with the title and link a QQ share carries.
 */
public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;
    private String targetUrl;
    private String title;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
