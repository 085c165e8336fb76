/*
 * View contract for one order's detail screen. It receives the loaded detail, a signal after each
 * successful action, and the payment info strings for Alipay and WeChat.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.GetOrderDetailResult;
import com.m1248.android.base.BaseView;

public interface OrderDetailView extends BaseView{

    void executeOnLoadDetail(GetOrderDetailResult result);

    void executeOnConfirmSuccess();

    void executeOnDeleteSuccess();

    void executeOnCancelSuccess();

    void executeOnGetPayInfoForAliPay(String sign);

    void executeOnGetPayInfoForWechat(String partnerId);

    void executeOnPayByWalletSuccess();
}
