// Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Takes WeChat's answers that IWXAPI.handleIntent reads from the intent WeChat started.
 */
public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
