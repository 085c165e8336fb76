/*
 * Binds the views of a my-comment list cell into MyCommentListAdapter.MyViewHolder. bind finds
 * each of the fourteen ids in source and stores the view in its field, and unbind nulls all
 * fourteen fields so the holder drops its references.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.widget.CustomRatingBar;

public class MyCommentListAdapter$MyViewHolder$$ViewBinder<T extends MyCommentListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Typed fields go through castView, so each id's view must be of the field's declared type;
    // for example, rb_bar must be a CustomRatingBar.
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.tv_spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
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
    target.rbBar = finder.castView(view, R.id.rb_bar, "field 'rbBar'");
    view = finder.findRequiredView(source, R.id.split_big, "field 'splitBig'");
    // The four divider fields are plain View, so the found view is stored without a cast and any
    // view type works for those ids.
    target.splitBig = view;
    view = finder.findRequiredView(source, R.id.split_short, "field 'splitShort'");
    target.splitShort = view;
    view = finder.findRequiredView(source, R.id.split_long_1, "field 'splitLong1'");
    target.splitLong1 = view;
    view = finder.findRequiredView(source, R.id.split_long_2, "field 'splitLong2'");
    target.splitLong2 = view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'mImageContainer'");
    // image_container must be a LinearLayout, because MyCommentListAdapter adds one inflated cell
    // per comment image into it.
    target.mImageContainer = finder.castView(view, R.id.image_container, "field 'mImageContainer'");
  }

  /**
   * Only the holder's fields are cleared; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.spec = null;
    target.title = null;
    target.icon = null;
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
