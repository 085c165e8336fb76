/*
 * Attaches a TransactionRecordActivity to its layout. bind stores the filter overlay, its three
 * direction buttons and the pinned-section list on the target. It routes taps on the overlay and
 * on each button through debouncing listeners to clickOther, clickAll, clickIn and clickOut.
 * unbind nulls the five fields. Each lookup fails with its quoted description if the id is missing
 * or, for cast fields, if the view has another type.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.PinnedSectionListView;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'mRlFilter' and method 'clickOther'");
    // The overlay field is a plain View, so it is stored without a cast.
    target.mRlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOther();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_all, "field 'mBtnFilterAll' and method 'clickAll'");
    target.mBtnFilterAll = finder.castView(view, R.id.btn_filter_all, "field 'mBtnFilterAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_in, "field 'mBtnFilterIn' and method 'clickIn'");
    target.mBtnFilterIn = finder.castView(view, R.id.btn_filter_in, "field 'mBtnFilterIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickIn();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_out, "field 'mBtnFilterOut' and method 'clickOut'");
    target.mBtnFilterOut = finder.castView(view, R.id.btn_filter_out, "field 'mBtnFilterOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOut();
      }
    });
    // The list only gets its field here and has no click binding.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRlFilter = null;
    target.mBtnFilterAll = null;
    target.mBtnFilterIn = null;
    target.mBtnFilterOut = null;
    target.mListView = null;
  }
}
