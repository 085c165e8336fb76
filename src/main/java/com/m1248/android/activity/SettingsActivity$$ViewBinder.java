/*
 * Wires the settings screen's layout to its activity. bind looks up each required view by id in
 * source, stores three of them in the activity's fields, and attaches click listeners that call
 * the activity's click methods. unbind drops the three field references again. bind must run after
 * the layout exists and before the activity reads mBtnSignOut, mTvCacheSize or mTvVersion, or
 * those fields are still null.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SettingsActivity$$ViewBinder<T extends com.m1248.android.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because the same btn_sign_out view is
    // stored in mBtnSignOut and also gets the click listener; findRequiredView fails with this
    // text if the id is absent from source.
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'mBtnSignOut' and method 'clickSignOut'");
    target.mBtnSignOut = finder.<Button>castView(view, R.id.btn_sign_out, "field 'mBtnSignOut'");
    // DebouncingOnClickListener ignores a click that lands right after another, so a quick double
    // tap opens one sign-out dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSignOut();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.<TextView>castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.<TextView>castView(view, R.id.tv_version, "field 'mTvVersion'");
    // The ly_* rows are bound only for clicks and are not kept in any field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ly_message, "method 'clickMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_version, "method 'clickVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_cache_size, "method 'clickCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickCleanCache();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_info, "method 'clickInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_address, "method 'clickAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_security, "method 'clickSecurity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSecurity();
      }
    });
  }

  /**
   * Only the three view fields set in bind are nulled; the click listeners stay on the views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.mBtnSignOut = null;
    target.mTvCacheSize = null;
    target.mTvVersion = null;
  }
}
