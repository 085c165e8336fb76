// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's line to WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * @return whether WeChat took the request; its outcome would come back later, on its own
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads the answer from the intent that WeChat started the app's entry activity with.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
