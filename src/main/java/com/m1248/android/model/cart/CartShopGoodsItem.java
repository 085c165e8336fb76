/*
 * Carries one cart line: the cart row id, product, title, thumbnail, spec text, unit price,
 * quantity, stock and status, plus a checked flag. quantity and checked are the only persisted
 * fields with setters, so they are the values the client changes in place. The transient cartItem
 * is set separately to tie this row to its CartItem on the client.
 */
package com.m1248.android.model.cart;

/**
 * One goods row in the cart: price in fen, status 10 on sale; cartItem links back on the client.
 */
public class CartShopGoodsItem {

    private long cartId;

    private long productId;

    private String title;

    private String thumbnail;

    private String specInfo;

    /**
     * Unit price in fen, so 1990 shows as 19.90 and a line total is price * quantity in fen, e.g.
     * 1990 * 3 = 5970.
     */
    private long price;

    private int quantity;

    private int stock;

    private int status;

    private boolean checked;

    /**
     * Transient, so it is not carried through serialization and stays null until setCartItem links
     * it.
     */
    private transient CartItem cartItem;

    public long getCartId() {
        return cartId;
    }

    public long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public long getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStock() {
        return stock;
    }

    public int getStatus() {
        return status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }
}
