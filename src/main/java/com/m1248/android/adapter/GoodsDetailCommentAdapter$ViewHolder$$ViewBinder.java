/*
 * Binds the comment row holder's thirteen fields to views found by layout id in the given source,
 * and nulls the same fields on unbind. Text views, the rating bar and the image container are cast
 * to their declared types via castView. The four divider fields keep the plain View returned by
 * the lookup. Lookups take the text fields first, then the dividers, then the image container.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.CustomRatingBar;

public class GoodsDetailCommentAdapter$ViewHolder$$ViewBinder<T extends GoodsDetailCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id missing from source, so the comment row layout must hold
    // all thirteen ids.
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.tv_spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
    target.type = finder.castView(view, R.id.tv_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'like'");
    target.like = finder.castView(view, R.id.tv_like, "field 'like'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.tv_reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.rb_bar, "field 'rbBar'");
    // The view must be of the custom rating bar type declared on the holder, or the cast fails and
    // names the field in its message.
    target.rbBar = finder.castView(view, R.id.rb_bar, "field 'rbBar'");
    view = finder.findRequiredView(source, R.id.split_big, "field 'splitBig'");
    target.splitBig = view;
    view = finder.findRequiredView(source, R.id.split_short, "field 'splitShort'");
    target.splitShort = view;
    view = finder.findRequiredView(source, R.id.split_long_1, "field 'splitLong1'");
    target.splitLong1 = view;
    view = finder.findRequiredView(source, R.id.split_long_2, "field 'splitLong2'");
    target.splitLong2 = view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'mImageContainer'");
    target.mImageContainer = finder.castView(view, R.id.image_container, "field 'mImageContainer'");
  }

  /**
   * Nulling every bound field releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.spec = null;
    target.name = null;
    target.content = null;
    target.date = null;
    target.type = null;
    target.like = null;
    target.reply = null;
    target.rbBar = null;
    target.splitBig = null;
    target.splitShort = null;
    target.splitLong1 = null;
    target.splitLong2 = null;
    target.mImageContainer = null;
  }
}
