package com.m1248.android.kit.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtils {

    /**
     * A number to at most one decimal place, without a trailing zero: 8.5 gives "8.5", 8 gives "8".
     */
    public static String formatTenths(double value) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
