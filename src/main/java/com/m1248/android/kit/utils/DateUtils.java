package com.m1248.android.kit.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss" and shorter forms) and as screens show
 * them.
 */
public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Parses any of the server's date forms; null when the text is empty or matches none.
     */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            Date date = parseDate(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return newFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null pattern means "yyyy-MM-dd HH:mm".
     */
    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return newFormat(pattern == null ? DEFAULT_PATTERN : pattern).format(date);
    }

    /**
     * The day part ("yyyy-MM-dd") of a server date; the text itself when it does not parse.
     */
    public static String formatDate(String text) {
        Date date = parse(text);
        return date == null ? ensureNonNull(text) : format(date, "yyyy-MM-dd");
    }

    /**
     * A message time: "HH:mm" today, "昨天" yesterday, "MM-dd" before.
     */
    public static String formatTime(long millis) {
        if (isToday(millis)) {
            return format(millis, "HH:mm");
        }
        if (isYesterday(millis)) {
            return "昨天";
        }
        return format(millis, "MM-dd");
    }

    public static boolean isToday(long millis) {
        return startOfDay(millis) == startOfDay(System.currentTimeMillis());
    }

    public static boolean isYesterday(long millis) {
        return startOfDay(millis) == startOfDay(System.currentTimeMillis()) - DAY_MILLIS;
    }

    /**
     * Whole calendar days from the given server date to today: 0 on the same day.
     */
    public static int daysSince(String text) throws ParseException {
        Date date = parse(text);
        if (date == null) {
            throw new ParseException("Unparseable date: \"" + text + "\"", 0);
        }
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(date.getTime()))
                / (double) DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static SimpleDateFormat newFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    private static String ensureNonNull(String text) {
        return text == null ? "" : text;
    }
}
