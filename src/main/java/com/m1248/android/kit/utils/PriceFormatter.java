package com.m1248.android.kit.utils;

import java.util.Locale;

/**
 * Money arrives in fen (1/100 yuan) and is shown in yuan with two decimals.
 */
public class PriceFormatter {

    /**
     * An amount in fen as yuan, e.g. 1999 gives "19.99"; the text parses back as a number.
     */
    public static String formatPrice(double fen) {
        return String.format(Locale.US, "%.2f", fen / 100);
    }

    /**
     * The same text as formatPrice, under the name that the code's other callers use.
     */
    public static String format(double fen) {
        return formatPrice(fen);
    }
}
