/*
 * Holds one shop's entry in the cart: its id, name and selected flag, plus a goods list and two
 * counters that the client fills in itself. Callers keep the counters in step with the goods by
 * calling plusGoodsCount, plusSelectedCount and minusSelectedCount as goods are added, checked or
 * unchecked. The setters reset a counter outright, for example before it is rebuilt.
 */
package com.m1248.android.model.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop in the cart; goods and the counts are kept on the client.
 */
public class CartShop {

    private long id;

    private String name;

    private boolean selected;

    /**
     * Like the two fields below, this is transient, so serializers that honor the modifier skip
     * it. A new shop therefore starts at zero counts and an empty list, and the client rebuilds
     * them.
     */
    private transient int goodsCount;

    private transient int goodsSelectedCount;

    /**
     * getGoods returns this same list rather than a copy, so whatever is added through addGoods or
     * the returned list is seen by every reader.
     */
    private transient List<CartShopGoodsItem> goods = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void plusGoodsCount() {
        goodsCount++;
    }

    public void setGoodsSelectedCount(int goodsSelectedCount) {
        this.goodsSelectedCount = goodsSelectedCount;
    }

    public void plusSelectedCount() {
        goodsSelectedCount++;
    }

    public void minusSelectedCount() {
        goodsSelectedCount--;
    }

    public List<CartShopGoodsItem> getGoods() {
        return goods;
    }

    public void addGoods(CartShopGoodsItem item) {
        goods.add(item);
    }
}
