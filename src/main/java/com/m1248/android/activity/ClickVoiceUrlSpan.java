/*
 * A clickable text span that draws its text in a fixed blue and forwards taps to a Delegate, so
 * the host decides what a tap does. With a null delegate, a tap does nothing.
 */
package com.m1248.android.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickVoiceUrlSpan extends ClickableSpan {

    private Delegate delegate;


    public ClickVoiceUrlSpan(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // use this to change the link color
        ds.setColor(Color.parseColor("#1F78CF"));
    }

    @Override
    public void onClick(View widget) {
        if (delegate != null) {
            delegate.onClickUrlSpan();
        }
    }

    public interface Delegate {
        void onClickUrlSpan();
    }
}
