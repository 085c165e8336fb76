package com.m1248.android.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for a price already formatted as text (fen turned into yuan by PriceFormatter). The
 * yuan digits keep the text size; the currency sign and the fen after the decimal point are drawn
 * smaller, e.g. "¥12.50" shows "12" large and "¥" and ".50" small.
 */
public class PriceTextView extends TextView {

    private static final float SMALL = 0.75f;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text instanceof Spanned || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        String s = text.toString();
        int sign = Math.max(s.indexOf('¥'), s.indexOf('￥'));
        int dot = s.indexOf('.', sign + 1);
        if (sign < 0 && dot < 0) {
            super.setText(text, type);
            return;
        }
        SpannableString span = new SpannableString(s);
        if (sign >= 0) {
            span.setSpan(new RelativeSizeSpan(SMALL), sign, sign + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (dot >= 0) {
            int end = dot + 1;
            while (end < s.length() && Character.isDigit(s.charAt(end))) {
                end++;
            }
            span.setSpan(new RelativeSizeSpan(SMALL), dot, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(span, BufferType.SPANNABLE);
    }
}
