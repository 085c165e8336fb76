/*
 * Presenter contract for the checkout flow. It loads settlement data for an address and cart, or
 * for a group-buying item. It then re-prices with a chosen coupon, creates the orders, and pays
 * them by wallet, Alipay or WeChat. Order state travels as a map of COrder values keyed by string,
 * the same type the view receives on load and the later calls take.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.COrder;
import com.m1248.android.model.settlementcenter.SCGoodsItem;

import java.util.List;
import java.util.Map;

public interface SettlementCenterPresenter extends MvpPresenter<SettlementCenterView> {

    void requestSettlementOrderInfo(String addressId, long cartIds);

    void requestGroupBuyingConfirmOrder(long groupBuyingId, long goodsId, long skuId);

    void requestConfirmOrderCoupon(String addressId,
                                   long couponId,
                                   Coupon forbiddenCoupon,
                                   List<SCGoodsItem> list,
                                   Map<String, COrder> orders);

    // 提交订单
    void requestCreateOrder(String addressId,
                            Map<String, COrder> orders,
                            Consignee consignee,
                            Coupon coupon);

    // 提交订单
    void requestCreateGroupBuyingOrder(long consignee,
                                       long cartIds,
                                       Map<String, COrder> couponId,
                                       Consignee i);

    /**
     * Payment here takes an array of order ids, where the order list and detail screens take a
     * single id.
     */
    void requestPayByWallet(String orderIds[], String password);

    void requestPayByAliPay(String orderIds[]);

    void requestPayByWechat(String orderIds[]);

    void requestWalletBalance();

}
