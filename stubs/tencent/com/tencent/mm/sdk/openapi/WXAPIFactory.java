// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Makes the app's line to WeChat. No WeChat is reachable here: a request is taken, and nothing
 * comes back for it, so a payment sent this way is never reported paid.
 */
public class WXAPIFactory {

    private static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    Log.d(TAG, "payment request taken, prepayId " + ((PayReq) req).prepayId);
                }
                return true;
            }
        };
    }
}
