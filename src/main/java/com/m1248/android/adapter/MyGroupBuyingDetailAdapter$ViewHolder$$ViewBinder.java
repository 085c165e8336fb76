/*
 * Binds and releases the row views of MyGroupBuyingDetailAdapter.ViewHolder. bind looks up each
 * view in the given source by the id from its @Bind annotation and stores it in the holder's
 * field, and unbind sets every one of those fields back to null. The holder's constructor triggers
 * bind through ButterKnife.bind.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class MyGroupBuyingDetailAdapter$ViewHolder$$ViewBinder<T extends MyGroupBuyingDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, naming the quoted field, when the id is missing from the source.
        // The fields declared as plain View skip the castView type check that the TextView and
        // image fields go through.
        target.header = (View) finder.findRequiredView(source, R.id.rl_group_buying_header, "field 'header'");
        target.root = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
        target.bottom = (View) finder.findRequiredView(source, R.id.ly_bottom, "field 'bottom'");
        target.count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'count'"), R.id.tv_count, "field 'count'");
        target.image = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'image'"), R.id.iv_image, "field 'image'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
        target.desc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'desc'"), R.id.tv_desc, "field 'desc'");
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'price'"), R.id.tv_price, "field 'price'");
        target.discount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discount, "field 'discount'"), R.id.tv_discount, "field 'discount'");
        target.hasCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_has_count, "field 'hasCount'"), R.id.tv_has_count, "field 'hasCount'");
        target.newGuy = (View) finder.findRequiredView(source, R.id.tv_new_guy, "field 'newGuy'");
        target.status = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_status, "field 'status'"), R.id.iv_status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the holder's hold on the row's views, so this list must match
        // the one in bind field for field.
        target.header = null;
        target.root = null;
        target.bottom = null;
        target.count = null;
        target.image = null;
        target.title = null;
        target.desc = null;
        target.price = null;
        target.discount = null;
        target.hasCount = null;
        target.newGuy = null;
        target.status = null;
    }

}
