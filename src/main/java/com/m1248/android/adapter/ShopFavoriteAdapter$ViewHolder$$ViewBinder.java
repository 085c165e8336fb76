/*
 * Binds the five views of a favorite-shop row onto ShopFavoriteAdapter.ViewHolder. Each id is
 * looked up in source as a required view and cast to the field's type, and unbind nulls the fields
 * again.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class ShopFavoriteAdapter$ViewHolder$$ViewBinder<T extends ShopFavoriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.ly_container, "field 'container'");
        target.container = finder.castView(view, R.id.ly_container, "field 'container'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'newCount'");
        target.newCount = finder.castView(view, R.id.tv_new, "field 'newCount'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'more'");
        target.more = finder.castView(view, R.id.iv_more, "field 'more'");
    }

    /**
     * Nulls each field that bind assigned, so the holder drops its references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.icon = null;
        target.name = null;
        target.container = null;
        target.newCount = null;
        target.more = null;
    }
}
