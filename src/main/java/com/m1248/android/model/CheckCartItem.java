/*
 * Mutable pair of a cart entry id and a checked flag. The constructor sets both fields, and each
 * accessor reads or replaces one field on its own.
 */
package com.m1248.android.model;

/**
 * 选中指定的商品
 */
public class CheckCartItem {
    private boolean isCheck;
    private long cartId;

    public CheckCartItem(boolean isCheck, long cartId) {
        this.isCheck = isCheck;
        this.cartId = cartId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }
}
