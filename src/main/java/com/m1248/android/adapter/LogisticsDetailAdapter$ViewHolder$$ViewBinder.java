/*
 * Fills the four views of LogisticsDetailAdapter.ViewHolder from a track row on bind and nulls
 * them on unbind. findRequiredView throws if any id is missing, and desc and time are cast to
 * TextView.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class LogisticsDetailAdapter$ViewHolder$$ViewBinder<T extends LogisticsDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.dot_circle, "field 'dotCircle'");
    target.dotCircle = view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.topLine = null;
    target.dotCircle = null;
    target.desc = null;
    target.time = null;
  }
}
