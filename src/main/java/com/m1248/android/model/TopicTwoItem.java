/*
 * Mutable pair of Goods slots, left and right. Both start null and change only through their
 * setters.
 */
package com.m1248.android.model;

public class TopicTwoItem {
    private Goods left;
    private Goods right;

    public Goods getLeft() {
        return left;
    }

    public void setLeft(Goods left) {
        this.left = left;
    }

    public Goods getRight() {
        return right;
    }

    public void setRight(Goods right) {
        this.right = right;
    }
}
