/*
 * Presenter for GoodsDetailBaseInfoView that adds nothing to MvpBasePresenter's attach and detach
 * behaviour.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class GoodsDetailBaseInfoPresenterImpl extends MvpBasePresenter<GoodsDetailBaseInfoView> implements GoodsDetailBaseInfoPresenter{
}
