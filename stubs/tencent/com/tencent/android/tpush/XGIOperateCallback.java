// Stand-in for the Tencent XG push SDK's XGIOperateCallback (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/**
 * The outcome of a push operation such as a registration.
 */
public interface XGIOperateCallback {
    /**
     * @param data the device token, for a registration
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
