/*
 * Binds the five views of a single-goods list row onto a ShopAllAdapter.ViewHolderList. Each view
 * is found in source by id as a required view and cast to the field's type where the field is
 * typed; unbind nulls the same five fields.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class ShopAllAdapter$ViewHolderList$$ViewBinder<T extends ShopAllAdapter.ViewHolderList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
        target.price = finder.castView(view, R.id.tv_price, "field 'price'");
        view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
        target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
        // root is kept as a plain View because the adapter only attaches the row's click listener
        // to it.
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = view;
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.name = null;
        target.price = null;
        target.soldCount = null;
        target.root = null;
    }
}
