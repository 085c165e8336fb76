/*
 * Callback with no arguments for a change of checked state.
 */
package com.m1248.android.mobileim.ui.multi.common;

public interface OnCheckChangedListener{
	public void OnCheckChanged();
}
