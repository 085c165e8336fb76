/*
 * An EditText that reacts to pastes in two ways. A context-menu paste goes entirely to the smiley
 * listener when one is set. Any text change that leaves the field containing the current clipboard
 * text is offered to the paste listener, which may claim it so that text is cut out. The watcher
 * installed in the constructor carries the clipboard text and the listener's answer from
 * onTextChanged to afterTextChanged.
 */
package com.m1248.android.mobileim.ui.common.clipboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClipboardEditText extends EditText {
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnPasteListener onPasteListener;
    private OnPasteSmilyListener onPasteSmilyListener;
    private boolean isPasteSmily;

    /**
     * Passes null attributes so this constructor also reaches the one that installs the watcher.
     */
    public ClipboardEditText(Context context) {
        this(context, null);
    }

    public ClipboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registering here means the watcher sees every later change, including changes made
        // through setText.
        super.addTextChangedListener(ClipTextWatcher);
    }
    
    public void setOnPasteListener(OnPasteListener onPasteListener) {
        this.onPasteListener = onPasteListener;
    }

    public void setOnPasteSmilyListener(OnPasteSmilyListener onPasteSmilyListener) {
        this.onPasteSmilyListener = onPasteSmilyListener;
    }

    public void setText(String str) {
        super.setText(str);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled;
        // With a smiley listener set, the paste item is consumed and reported handled without the
        // default paste running, so this view inserts no clipboard text; other items, or no
        // listener, fall through to the default.
        if (id == android.R.id.paste && onPasteSmilyListener != null) {
            onPasteSmilyListener.onPaste(this);
            handled = true;
        } else {
            handled = super.onTextContextMenuItem(id);
        }
        return handled;
    }

    private TextWatcher ClipTextWatcher = new TextWatcher() {

        // Per-change state shared by the two callbacks of one edit.
        private boolean pasteHandled;
        private String pastedText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reset first so that a change that is not a paste cannot reuse the previous change's
            // text or answer.
            pasteHandled = false;
            pastedText = null;
            if (onPasteListener != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasText()) {
                    pastedText = clipboard.getText().toString();
                    // The match is against the whole field, not just the inserted range: with "hi
                    // there" in the field and "there" on the clipboard, any edit asks the listener
                    // again.
                    if (s.toString().contains(pastedText)) {
                        // The flag holds the result for this change only.
                        pasteHandled = onPasteListener.performPaste(ClipboardEditText.this);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (!TextUtils.isEmpty(pastedText)) {
                int index = text.indexOf(pastedText);
                if (index != -1 && pasteHandled) {
                    // Only the first occurrence is removed: "abab" with clipboard "ab" becomes
                    // "ab". This edit runs the watcher again, which can remove another copy if the
                    // listener returns true again.
                    s.replace(index, (index + pastedText.length()), "");
                }
            }

        }
    };

}
