/*
 * Copies views from the inflated layout into the fragment's three @Bind fields and clears them
 * again. bind must run before the fragment touches mListView, mRefreshView or mEmptyView, and
 * unbind leaves all three null.
 */
package com.m1248.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.EmptyView;

public class IMConversationListFragment$$ViewBinder<T extends IMConversationListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and puts the quoted field name in its error
    // message. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshView = null;
    target.mEmptyView = null;
  }
}
