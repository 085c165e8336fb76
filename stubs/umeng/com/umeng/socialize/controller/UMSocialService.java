// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which no registry serves.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;

/**
 * Shares to a platform and signs in with one. No platform client is reachable here, so a share is
 * taken as sent as soon as it is posted, and an authorization grants at once the stand-in identity
 * that OauthHelper keeps for the platform. Results come back on the caller's thread.
 */
public class UMSocialService {

    private static final String TAG = "UMSocialService";
    private static final int STATUS_OK = 200;

    private final SocializeEntity entity;
    private String shareContent;
    private UMImage shareImage;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    /**
     * Content for one platform; it takes the place of the text and image set on the service.
     */
    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    /**
     * Shares through the platform's own share page.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    /**
     * Shares without a page to edit the content first.
     */
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (shareMedia != null) {
            Log.d(TAG, "shared to " + platform + ": " + shareMedia.getTitle() + " "
                    + shareMedia.getShareContent() + " " + shareMedia.getTargetUrl());
        } else {
            Log.d(TAG, "shared to " + platform + ": " + shareContent
                    + (shareImage != null ? " with an image" : ""));
        }
        if (listener != null) {
            listener.onComplete(platform, STATUS_OK, entity);
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        Bundle value = OauthHelper.authorize(context, platform);
        listener.onComplete(value, platform);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        OauthHelper.remove(context, platform);
        listener.onComplete(STATUS_OK, entity);
    }
}
