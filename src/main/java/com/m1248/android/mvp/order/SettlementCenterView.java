/*
 * View contract for the checkout screen. It receives the loaded settlement data, a coupon-adjusted
 * confirmation, the created order result, payment outcomes and the wallet balance. Loading and the
 * balance query each have their own failure callback.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.CreateOrderResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.COrder;
import com.m1248.android.model.settlementcenter.SCGoodsItem;

import java.util.List;
import java.util.Map;

public interface SettlementCenterView extends BaseView{

    /**
     * All settlement data arrives together in one call, including the selected coupon id as a
     * string.
     */
    void executeOnLoadedSettlementCenter(Consignee consignee,
                                         Map<String, COrder> orderMap,
                                         List<SCGoodsItem> entireList,
                                         int entireUse,
                                         List<Coupon> couponStoreMap,
                                         String couponId);

    void executeOnLoadFailure(String message);

    void executeOnConfirmOrderWithCoupon(Coupon currentCoupon);

    void executeOnCreateOrder(CreateOrderResult result);

    void executeOnPayByWalletSuccess();

    void executeOnGetPayInfoForAliPay(String sign);

    void executeOnGetPayInfoForWechat(String partnerId);

    void executeOnGetWalletBalance(long balance);

    /**
     * Balance failures carry a numeric code, while load failures carry only a message.
     */
    void executeOnGetWalletBalanceFailure(int code, String message);

}
