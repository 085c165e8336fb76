/*
 * Holds goods data read from outside this class: every field has a getter and none a setter. The
 * spec list gives the specs whose values an SKU's spec string names in order, and shopId with the
 * shop fields ties the goods to its seller.
 */
package com.m1248.android.model;

import java.util.List;

/**
 * Goods as listed and shown in detail; prices in fen, status 10 on sale.
 */
public class Goods {

    private long id;

    private String title;

    private String subtitle;

    private String mainThumbnail;

    private String[] thumbnailsArray;

    private long price;

    private long marketPrice;

    private int soldCount;

    private String producingArea;

    private int status;

    private String description;

    private long shopId;

    private String shopName;

    private String shopLogo;

    private String shopOpenimUserId;

    private List<Spec> specList;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMainThumbnail() {
        return mainThumbnail;
    }

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes what every
     * other holder of this Goods sees.
     */
    public String[] getThumbnailsArray() {
        return thumbnailsArray;
    }

    public long getPrice() {
        return price;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopOpenimUserId() {
        return shopOpenimUserId;
    }

    /**
     * The list is also returned as is; Spec keeps the chosen value in selected, so setting a
     * selection through this list changes the Goods it came from.
     */
    public List<Spec> getSpecList() {
        return specList;
    }
}
