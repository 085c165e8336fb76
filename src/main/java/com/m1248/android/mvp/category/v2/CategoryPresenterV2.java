/*
 * Contract for starting the category load, implemented by CategoryPresenterImplV2.
 */
package com.m1248.android.mvp.category.v2;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface CategoryPresenterV2 extends MvpPresenter<CategoryViewV2> {

    void requestCategory();
}
