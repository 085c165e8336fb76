/*
 * Binds the activity's address ListView: bind finds the view with id list_address in the source,
 * casts it and stores it in mLvAddress, and unbind sets that field back to null.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_address, "field 'mLvAddress'");
        target.mLvAddress = finder.castView(view, R.id.list_address, "field 'mLvAddress'");
    }

    @Override public void unbind(T target) {
        target.mLvAddress = null;
    }
}
