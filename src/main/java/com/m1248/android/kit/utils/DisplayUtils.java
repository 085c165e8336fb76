/*
 * Static helpers that reach metrics and system services through BaseApplication's application
 * context, so only the methods that take a Context or Activity need one. The intent helpers add
 * FLAG_ACTIVITY_NEW_TASK so a non-activity context can start them. They go through startSafely,
 * which shows a toast instead of crashing when no app handles the intent.
 */
package com.m1248.android.kit.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.m1248.android.AppBuildConfig;
import com.m1248.android.kit.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen sizes, the list page size, network state, the soft keyboard and small system actions.
 */
public class DisplayUtils {
    /**
     * Number of rows asked for per page by every paged list.
     */
    private static final int PAGE_SIZE = 20;

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public static float dpToPx(float dp) {
        // Uses the current density; at density 2.0, 12dp gives 24px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.resources();
        // Looks up the platform's own dimension by name; the result is 0 when the platform does
        // not define it.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Screen height the app window cannot use (system bars other than the status bar), in pixels.
     */
    public static int getScreenOffset() {
        Context context = BaseApplication.context();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics, which counts the full display, exists only from API 17; older versions
        // fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealMetrics(real);
        } else {
            windowManager.getDefaultDisplay().getMetrics(real);
        }
        // A real height of 1920 and a usable height of 1794 give 126; the result is clamped so it
        // is never negative.
        return Math.max(0, real.heightPixels - getDisplayMetrics().heightPixels);
    }

    public static boolean isStatusBarTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older windows cannot have it.
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network when the info is null; a network that is still connecting
        // also gives false.
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        return AppBuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return AppBuildConfig.VERSION_CODE;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL needs no call permission, unlike ACTION_CALL, because the user still
        // confirms the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /**
     * Opens the app's page in the installed app market so the user can rate it.
     */
    public static void openEvaluate(Context context) {
        // The market scheme is opened by whichever store app is installed; without one the user
        // sees the toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /**
     * The whole text of a file under assets/, or an empty string when it cannot be read.
     */
    public static String readAssetFile(String name) {
        InputStream in = null;
        try {
            in = BaseApplication.context().getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding happens only after the whole file is read, so multi-byte UTF-8 characters
            // split across two reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.context()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void showSoftKeyboard(View view) {
        // showSoftInput acts on the focused view, so the view takes focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the same window can be
        // passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.resources().getDisplayMetrics();
    }

    /**
     * Turns ActivityNotFoundException into a toast saying no app can open it, so the caller never
     * sees the exception.
     */
    private static void startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseApplication.showToastShort("没有可以打开的应用");
        }
    }
}
