/*
 * An EditText with a delete method that simulates a soft-keyboard delete key press. A custom
 * keypad can use it to remove a character through the normal key handling.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class PayEditText extends EditText{

    public PayEditText(Context context) {
        super(context);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public void delete(){
        // Only an ACTION_DOWN event is sent, with zero times and repeat count. FLAG_SOFT_KEYBOARD
        // marks it as soft-keyboard input, and FLAG_KEEP_TOUCH_MODE stops the view from leaving
        // touch mode.
        this.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }
}
