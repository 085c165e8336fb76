/*
 * Describes one specials product: image, title, sold count, producing area and two prices, with
 * getters only. For example, price 2990 and marketPrice 3990 show as 29.90 against 39.90.
 */
package com.m1248.android.model.index;

/**
 * 超级发现（特卖）商品，price 和 marketPrice 以分计
 */
public class SpecialItem {
    private long productId;
    private String image;
    private String title;
    private int soldCount;
    private long price;
    private long marketPrice;
    private String producingArea;

    public long getProductId() {
        return productId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public long getPrice() {
        return price;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public String getProducingArea() {
        return producingArea;
    }
}
