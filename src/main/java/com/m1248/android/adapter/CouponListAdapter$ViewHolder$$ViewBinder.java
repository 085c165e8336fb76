/*
 * Binds each field of the coupon row holder to the view found under its layout id inside the given
 * source, and clears those fields again on unbind. bind looks up twelve ids in a fixed order. The
 * four plain View fields are stored as found, while the text, price and image fields go through
 * castView to get their declared types. unbind nulls the same twelve fields, so the holder stops
 * referencing the row's views.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.PriceTextView;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the row layout must contain
    // every id listed here.
    view = finder.findRequiredView(source, R.id.ly_content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'couponName'");
    // castView converts the found view to the field's declared type, TextView here; a view of
    // another type makes the cast fail with the field name in its message.
    target.couponName = finder.castView(view, R.id.tv_coupon_name, "field 'couponName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_lb_date, "field 'labelDate'");
    target.labelDate = finder.castView(view, R.id.tv_lb_date, "field 'labelDate'");
    view = finder.findRequiredView(source, R.id.tv_from_date, "field 'from'");
    target.from = finder.castView(view, R.id.tv_from_date, "field 'from'");
    view = finder.findRequiredView(source, R.id.tv_to_date, "field 'to'");
    target.to = finder.castView(view, R.id.tv_to_date, "field 'to'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.iv_outofdate, "field 'outofdate'");
    target.outofdate = finder.castView(view, R.id.iv_outofdate, "field 'outofdate'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.right = null;
    target.line1 = null;
    target.line2 = null;
    target.couponName = null;
    target.name = null;
    target.price = null;
    target.labelDate = null;
    target.from = null;
    target.to = null;
    target.status = null;
    target.outofdate = null;
  }
}
