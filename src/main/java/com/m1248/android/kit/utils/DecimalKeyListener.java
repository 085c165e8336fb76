package com.m1248.android.kit.utils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Accepts a non-negative decimal number with at most the set number of decimal places; used as
 * an input filter on amount fields.
 */
public class DecimalKeyListener extends DigitsKeyListener {
    private int mDecimalPlaces = -1;

    public DecimalKeyListener() {
        super(false, true);
    }

    /**
     * A negative value allows any number of decimal places.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        mDecimalPlaces = decimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (mDecimalPlaces < 0) {
            return filtered;
        }
        CharSequence inserted = filtered != null ? filtered : source.subSequence(start, end);
        String result = dest.subSequence(0, dstart).toString() + inserted + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > mDecimalPlaces) {
            return dest.subSequence(dstart, dend);
        }
        return filtered;
    }
}
