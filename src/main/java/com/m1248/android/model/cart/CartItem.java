/*
 * Pairs one cart goods entry with its shop, plus an openOption flag that starts false. Equality,
 * hashing and getKey all read the goods entry's cart id, so goodsItem must be non-null before they
 * run.
 */
package com.m1248.android.model.cart;

/**
 * 购物车商品项和店铺信息
 */
public class CartItem {
    private CartShopGoodsItem goodsItem;
    private CartShop shopInfo;
    private boolean openOption;

    public CartItem(CartShopGoodsItem goodsItem, CartShop shopInfo) {
        this.goodsItem = goodsItem;
        this.shopInfo = shopInfo;
    }

    public CartShopGoodsItem getGoodsItem() {
        return goodsItem;
    }

    public void setGoodsItem(CartShopGoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }

    public CartShop getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(CartShop shopInfo) {
        this.shopInfo = shopInfo;
    }

    public boolean isOpenOption() {
        return openOption;
    }

    public void setOpenOption(boolean openOption) {
        this.openOption = openOption;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof CartItem) {
            if (o == this) {
                result = true;
            } else {
                CartItem item = (CartItem) o;
                // Items are equal when both the cart id and the shop id match. Otherwise it falls
                // back to Object reference equality, which is already false here, so a differing
                // pair is unequal.
                result = item.getGoodsItem().getCartId() == goodsItem.getCartId()
                        && item.getShopInfo().getId() == shopInfo.getId() ? true : super.equals(o);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Narrows the long cart id to an int. Equal items share a cart id, so they also share a
        // hash.
        return (int) goodsItem.getCartId();
    }

    public String getKey() {
        return String.valueOf(goodsItem.getCartId());
    }
}
