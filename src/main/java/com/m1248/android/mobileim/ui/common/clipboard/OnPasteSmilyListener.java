/*
 * Takes over the paste menu action of a ClipboardEditText entirely.
 */
package com.m1248.android.mobileim.ui.common.clipboard;

import android.view.View;

public interface OnPasteSmilyListener {
	public void onPaste(View view);
}
