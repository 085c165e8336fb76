/*
 * Binds the ten views of a two-goods grid row onto a ShopAllAdapter.ViewHolderGrid and clears them
 * again. bind looks up each id in source through the Finder as a required view, so a missing view
 * fails with the quoted field description, then casts it to the field's declared type. unbind
 * nulls the same fields, so the holder no longer references the row's views.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class ShopAllAdapter$ViewHolderGrid$$ViewBinder<T extends ShopAllAdapter.ViewHolderGrid> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left_icon, "field 'iconLeft'");
        target.iconLeft = finder.castView(view, R.id.iv_left_icon, "field 'iconLeft'");
        view = finder.findRequiredView(source, R.id.tv_left_title, "field 'titleLeft'");
        target.titleLeft = finder.castView(view, R.id.tv_left_title, "field 'titleLeft'");
        // The left and right containers are stored as plain View fields with no cast, because the
        // adapter only changes their visibility and click listeners.
        view = finder.findRequiredView(source, R.id.ly_left, "field 'left'");
        target.left = view;
        view = finder.findRequiredView(source, R.id.tv_left_price, "field 'priceLeft'");
        target.priceLeft = finder.castView(view, R.id.tv_left_price, "field 'priceLeft'");
        view = finder.findRequiredView(source, R.id.tv_left_sold_count, "field 'soldCountLeft'");
        target.soldCountLeft = finder.castView(view, R.id.tv_left_sold_count, "field 'soldCountLeft'");
        view = finder.findRequiredView(source, R.id.iv_right_icon, "field 'iconRight'");
        target.iconRight = finder.castView(view, R.id.iv_right_icon, "field 'iconRight'");
        view = finder.findRequiredView(source, R.id.tv_right_title, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.tv_right_title, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.tv_right_price, "field 'priceRight'");
        target.priceRight = finder.castView(view, R.id.tv_right_price, "field 'priceRight'");
        view = finder.findRequiredView(source, R.id.ly_right, "field 'right'");
        target.right = view;
        view = finder.findRequiredView(source, R.id.tv_right_sold_count, "field 'soldCountRight'");
        target.soldCountRight = finder.castView(view, R.id.tv_right_sold_count, "field 'soldCountRight'");
    }

    /**
     * Clears every field that bind assigned; a field added to bind but left out here would keep
     * its view referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.iconLeft = null;
        target.titleLeft = null;
        target.left = null;
        target.priceLeft = null;
        target.soldCountLeft = null;
        target.iconRight = null;
        target.titleRight = null;
        target.priceRight = null;
        target.right = null;
        target.soldCountRight = null;
    }
}
