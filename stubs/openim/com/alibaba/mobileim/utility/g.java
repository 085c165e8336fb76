// Stand-in for OpenIM's com.alibaba.mobileim.utility.g: the kit's preferences.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("openim_kit", Context.MODE_PRIVATE);
    }

    public static void a(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void a(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean b(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean c(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
