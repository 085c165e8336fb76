package com.m1248.android.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * The hold-to-talk button: pressing it starts a recording, moving the finger is reported so the
 * caller can offer to cancel, and lifting it ends the recording. All of this goes to the Callback.
 */
public class RecordButton extends Button {

    public interface Callback {
        void onTouchDown();

        /**
         * @param cancel true when the system took the touch away (ACTION_CANCEL) rather than the
         *               finger being lifted
         */
        void onTouchUp(boolean cancel);

        /**
         * The finger's offset from the button's top-left corner.
         */
        void onTouchMove(float dx, float dy);
    }

    private Callback callback;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                callback.onTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                callback.onTouchMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                callback.onTouchUp(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                callback.onTouchUp(true);
                break;
            default:
                break;
        }
        return true;
    }
}
