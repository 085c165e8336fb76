/*
 * Binds the two tip texts, the image and the next button of a splash page onto
 * SplashPagerAdapter.ViewHolder. Each id is found in source as a required view and cast to its
 * field's type; unbind nulls the four fields.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class SplashPagerAdapter$ViewHolder$$ViewBinder<T extends SplashPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tip_1, "field 'tip1'");
        target.tip1 = finder.castView(view, R.id.tv_tip_1, "field 'tip1'");
        view = finder.findRequiredView(source, R.id.tv_tip_2, "field 'tip2'");
        target.tip2 = finder.castView(view, R.id.tv_tip_2, "field 'tip2'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
        target.image = finder.castView(view, R.id.iv_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'next'");
        target.next = finder.castView(view, R.id.btn_next, "field 'next'");
    }

    /**
     * Must clear every field that bind sets, so the holder releases the page's views.
     */
    @Override
    public void unbind(T target) {
        target.tip1 = null;
        target.tip2 = null;
        target.image = null;
        target.next = null;
    }
}
