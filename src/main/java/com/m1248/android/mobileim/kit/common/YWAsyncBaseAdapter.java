/*
 * Abstract subclass of AsyncBaseAdapter that adds no behaviour of its own.
 */
package com.m1248.android.mobileim.kit.common;

public abstract class YWAsyncBaseAdapter extends AsyncBaseAdapter {
	public YWAsyncBaseAdapter() {
		super();
	}
}
