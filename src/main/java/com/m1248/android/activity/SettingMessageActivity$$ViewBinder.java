/*
 * Ties the message settings layout to its activity. Four check boxes are bound into fields, and
 * taps on four row containers are routed to the matching toggle method. unbind clears only the
 * check box fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SettingMessageActivity$$ViewBinder<T extends SettingMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The check boxes are kept as fields so they can display state, while the taps themselves are
    // taken on the surrounding rows.
    view = finder.findRequiredView(source, R.id.cb_message, "field 'mCbMessage'");
    target.mCbMessage = finder.castView(view, R.id.cb_message, "field 'mCbMessage'");
    view = finder.findRequiredView(source, R.id.cb_silence_range, "field 'mCbSilenceRange'");
    target.mCbSilenceRange = finder.castView(view, R.id.cb_silence_range, "field 'mCbSilenceRange'");
    view = finder.findRequiredView(source, R.id.cb_sound, "field 'mCbSound'");
    target.mCbSound = finder.castView(view, R.id.cb_sound, "field 'mCbSound'");
    view = finder.findRequiredView(source, R.id.cb_vibrate, "field 'mCbVibrate'");
    target.mCbVibrate = finder.castView(view, R.id.cb_vibrate, "field 'mCbVibrate'");
    // Each row id must exist in source; a missing one fails bind, and the quoted method name
    // appears in the failure message.
    view = finder.findRequiredView(source, R.id.ly_message, "method 'clickMessage'");
    // Debouncing collapses rapid repeat taps, so a double tap does not flip a setting twice and
    // land back where it started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_silence_range, "method 'clickSilenceRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSilenceRange();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_sound, "method 'clickSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSound();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_vibrate, "method 'clickVibrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickVibrate();
      }
    });
  }

  /**
   * The row listeners are not removed here; only the four field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mCbMessage = null;
    target.mCbSilenceRange = null;
    target.mCbSound = null;
    target.mCbVibrate = null;
  }
}
