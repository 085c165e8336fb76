/*
 * Two public int fields that start at zero hold the favorite counts.
 */
package com.m1248.android.model.me;

/**
 * 我的收藏数：商品数和店铺数。MeFragment 直接读字段。
 */
public class Favorites {
    public int productCount;
    public int shopCount;
}
