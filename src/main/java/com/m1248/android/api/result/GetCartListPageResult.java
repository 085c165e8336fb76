/*
 * Describes one page of cart contents: the shop item groups on the page, an int total, and a flag
 * for whether another page follows.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.cart.CartShopItem;

import java.util.List;

public class GetCartListPageResult {



    /**
     * Defaults to false, so a flag that was never set reads as no next page.
     */
    private boolean hasNext;


    private List<CartShopItem> shopItemsList;

    private int total;



    /**
     * The accessor is named isHasNext, which applies the boolean is-prefix convention to the field
     * hasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<CartShopItem> getShopItemsList() {
        return shopItemsList;
    }

    public void setShopItemsList(List<CartShopItem> shopItemsList) {
        this.shopItemsList = shopItemsList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
