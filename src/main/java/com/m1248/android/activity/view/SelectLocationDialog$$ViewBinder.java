/*
 * Connects the location dialog to its layout. bind finds the province, city and district wheels
 * and the container by id, and casts them onto the target's fields. It also hooks the cancel and
 * done views to clickCancel and clickDone. findRequiredView throws when any of these ids is absent
 * from the source view. unbind nulls the four view fields but leaves the click listeners attached.
 */
package com.m1248.android.activity.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.wheel.WheelView;

public class SelectLocationDialog$$ViewBinder<T extends SelectLocationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_province, "field 'mWheelProvince'");
    target.mWheelProvince = finder.castView(view, R.id.wv_province, "field 'mWheelProvince'");
    view = finder.findRequiredView(source, R.id.wv_city, "field 'mWheelCity'");
    target.mWheelCity = finder.castView(view, R.id.wv_city, "field 'mWheelCity'");
    view = finder.findRequiredView(source, R.id.wv_district, "field 'mWheelDistrict'");
    target.mWheelDistrict = finder.castView(view, R.id.wv_district, "field 'mWheelDistrict'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "method 'clickDone'");
    // Debouncing drops a tap that comes right after another, so a quick double tap cannot make
    // clickDone report or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWheelProvince = null;
    target.mWheelCity = null;
    target.mWheelDistrict = null;
    target.mContainer = null;
  }
}
