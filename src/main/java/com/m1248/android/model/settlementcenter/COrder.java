/*
 * Holds one shop's order amounts for the settlement center as separate long values: goods price,
 * delivery fee and coupon discount. Totals are not stored but computed from the current fields on
 * every read. The coupon amount can be set outright or built up with addCouponPrice.
 */
package com.m1248.android.model.settlementcenter;

public class COrder {
    private long shopId;
    private long deliverFee;
    private long goodsPrice;
    private long couponPrice;
    private int deliveryType;
    private String remark;
    private long logisticsId;

    public long getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(long logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(long deliverFee) {
        this.deliverFee = deliverFee;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(long goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(long couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Goods plus delivery minus coupons, e.g. 1000 + 200 - 150 = 1050; nothing clamps the result,
     * so a coupon larger than the sum gives a negative total.
     */
    public long getTotalPrice() {
        return goodsPrice + deliverFee - couponPrice;
    }

    public long getGoodsPriceAndDeliverPrice() {
        return goodsPrice + deliverFee;
    }

    /**
     * Adds to the running coupon total rather than replacing it; the int argument is widened to
     * long before the addition.
     */
    public void addCouponPrice(int price) {
        this.couponPrice += price;
    }
}
