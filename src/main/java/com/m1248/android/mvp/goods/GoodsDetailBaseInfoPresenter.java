/*
 * Presenter contract tied to GoodsDetailBaseInfoView that declares no methods beyond those in
 * MvpPresenter.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GoodsDetailBaseInfoPresenter extends MvpPresenter<GoodsDetailBaseInfoView> {
}
