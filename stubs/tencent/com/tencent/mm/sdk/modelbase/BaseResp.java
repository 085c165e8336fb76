// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request: errCode 0 means done.
 */
public class BaseResp {
    public int errCode;
}
