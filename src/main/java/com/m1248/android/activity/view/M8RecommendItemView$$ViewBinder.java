/*
 * Copies the views of an inflated recommendation-item layout into the fields of an
 * M8RecommendItemView and clears them again. bind looks up each required id in source and casts it
 * to the field's type, while unbind sets the same eight fields back to null. ButterKnife.bind on
 * the view runs this binder, which it finds by its class name.
 */
package com.m1248.android.activity.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.widget.PriceTextView;

public class M8RecommendItemView$$ViewBinder<T extends M8RecommendItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // each of these eight ids must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
        target.icon = (SimpleDraweeView) finder.castView(view, R.id.iv_icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.tv_org_price, "field 'orgPrice'");
        target.orgPrice = (TextView) finder.castView(view, R.id.tv_org_price, "field 'orgPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'price'");
        target.price = (PriceTextView) finder.castView(view, R.id.tv_price, "field 'price'");
        view = (View) finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
        target.soldCount = (TextView) finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_lb_from, "field 'from'");
        // from and split are declared as plain View, so they need no castView type check.
        target.from = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_origin_place, "field 'place'");
        target.place = (TextView) finder.castView(view, R.id.tv_origin_place, "field 'place'");
        view = (View) finder.findRequiredView(source, R.id.split, "field 'split'");
        target.split = (View) view;
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the target no longer holds references to the
        // layout's views.
        target.icon = null;
        target.title = null;
        target.orgPrice = null;
        target.price = null;
        target.soldCount = null;
        target.from = null;
        target.place = null;
        target.split = null;
    }
}
