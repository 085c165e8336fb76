// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * A request that the app sends to WeChat.
 */
public abstract class BaseReq {
}
