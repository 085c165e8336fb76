/*
 * Asked when the field holds clipboard text; returning true removes that text.
 */
package com.m1248.android.mobileim.ui.common.clipboard;

import android.view.View;

public interface OnPasteListener {
	public boolean performPaste(View view);
}
