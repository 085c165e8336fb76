// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean), which no registry serves.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Settings shared by every share service: the platform handlers added so far, by the request code
 * with which each would come back through onActivityResult.
 */
public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /**
     * The stand-in shows no toasts of its own, so there is nothing to turn off.
     */
    public void closeToast() {
    }
}
