/*
 * Mutable checkout line item that sits in an SCLogisticsItem's itemMapList, which in turn sits in
 * an SCShopItem's logisticsList. setLogistics and setShop let code that holds only the item reach
 * both enclosing objects, for example to read the group's chosen delivery type. The server fields
 * and the client fields all have public setters, so any holder can change them.
 */
package com.m1248.android.model.settlementcenter;

/**
 * 结算中心的一件商品。price 和 discountAmount 以分计，discountAmount 是优惠券分摊到这件商品上的金额。
 * message, logistics and shop are set on the client: the buyer's note, and links back to the
 * logistics group and the shop the item was listed under. The links are transient, so Gson never
 * follows them.
 */
public class SCGoodsItem {
    private long productId;
    private long shopId;
    private String title;
    private String thumbnail;
    private String specInfo;
    /**
     * Amounts here are int fen, unlike the long fen in OrderGoods, so an int holds at most
     * 2147483647 fen; moving a long amount into these fields needs an explicit cast.
     */
    private int price;
    private int quantity;
    private int discountAmount;
    /**
     * Unlike the two links below, message is an ordinary field, so serialization keeps it.
     */
    private String message;
    /**
     * Both links stay null until the client sets them, so getLogistics and getShop return null on
     * an item read straight from the server.
     */
    private transient SCLogisticsItem logistics;
    private transient SCShopItem shop;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SCLogisticsItem getLogistics() {
        return logistics;
    }

    /**
     * Stores the reference as given; it does not add this item to the group's itemMapList.
     */
    public void setLogistics(SCLogisticsItem logistics) {
        this.logistics = logistics;
    }

    public SCShopItem getShop() {
        return shop;
    }

    public void setShop(SCShopItem shop) {
        this.shop = shop;
    }
}
