// Stand-in for the Umeng social SDK's OauthHelper (com.umeng.socialize.utils), which no registry serves.
package com.umeng.socialize.utils;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

/**
 * Keeps which platforms this app is authorized with. Each platform has one stand-in user on this
 * phone: for WeChat the uid and openid are "standin-weixin" and the access token
 * "standin-token-weixin", which the backend stand-in binds like any other WeChat account.
 */
public class OauthHelper {

    private static final Set<SHARE_MEDIA> AUTHORIZED = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return AUTHORIZED.contains(platform);
    }

    /**
     * Authorizes the platform and returns the identity it grants.
     */
    public static synchronized Bundle authorize(Context context, SHARE_MEDIA platform) {
        AUTHORIZED.add(platform);
        String user = "standin-" + platform.name().toLowerCase();
        Bundle value = new Bundle();
        value.putString("uid", user);
        value.putString("openid", user);
        value.putString("access_token", "standin-token-" + platform.name().toLowerCase());
        return value;
    }

    public static synchronized void remove(Context context, SHARE_MEDIA platform) {
        AUTHORIZED.remove(platform);
    }
}
