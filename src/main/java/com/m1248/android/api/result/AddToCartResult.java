/*
 * Wraps a single AddToCart value, which is read and replaced through a plain getter and setter.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.cart.AddToCart;

public class AddToCartResult {

    private AddToCart cart;

    public AddToCart getCart() {
        return cart;
    }

    public void setCart(AddToCart cart) {
        this.cart = cart;
    }
}
