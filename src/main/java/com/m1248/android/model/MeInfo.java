/*
 * Mutable holder for favorites, incomes, orders and a coupon count, with a plain getter and setter
 * for each. No constructor sets them, so the three object fields start null and couponCount starts
 * at 0 until a setter fills them.
 */
package com.m1248.android.model;

import com.m1248.android.model.me.Favorites;
import com.m1248.android.model.me.Incomes;
import com.m1248.android.model.me.Orders;

public class MeInfo {
    private Favorites favorites;
    private Incomes incomes;
    private Orders orders;
    private int couponCount;

    public Favorites getFavorites() {
        return favorites;
    }

    public void setFavorites(Favorites favorites) {
        this.favorites = favorites;
    }

    public Incomes getIncomes() {
        return incomes;
    }

    public void setIncomes(Incomes incomes) {
        this.incomes = incomes;
    }

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
}
