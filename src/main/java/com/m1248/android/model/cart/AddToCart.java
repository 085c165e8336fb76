package com.m1248.android.model.cart;

/**
 * The cart row that the goods were added to.
 */
public class AddToCart {

    private long id;

    public long getId() {
        return id;
    }
}
