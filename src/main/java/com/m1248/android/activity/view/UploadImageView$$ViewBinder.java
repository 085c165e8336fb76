/*
 * Binds the three fields of an UploadImageView: the thumbnail, the progress bar and the status
 * badge. findRequiredView throws, naming the field, if an id is missing. unbind sets each field
 * back to null.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

// Generated code from Butter Knife. Do not modify!
public class UploadImageView$$ViewBinder<T extends com.m1248.android.activity.view.UploadImageView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_image, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.iv_tip, "field 'tip'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.progressBar = null;
    target.tip = null;
  }
}
