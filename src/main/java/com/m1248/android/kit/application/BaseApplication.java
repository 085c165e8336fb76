package com.m1248.android.kit.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.m1248.android.base.TopApplication;
import com.orhanobut.hawk.Hawk;

/**
 * Application base: sets up the settings store (Hawk) and the image pipeline (Fresco) before any
 * screen starts, and gives static access to the context, resources, preferences and toasts.
 */
public class BaseApplication extends TopApplication {
    private static final String PREF_NAME = "m1248_preferences";
    private static final String KEY_DISPLAY_WIDTH = "display_width";
    private static final String KEY_DISPLAY_HEIGHT = "display_height";

    private static BaseApplication instance;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        Hawk.init(this).build();
        Fresco.initialize(this);
        executeOnCreate();
    }

    /**
     * Subclasses' own start-up work, run at the end of onCreate.
     */
    protected void executeOnCreate() {
    }

    public static Context context() {
        return instance;
    }

    public static Resources resources() {
        return instance.getResources();
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * Remembers the screen size in pixels, read back by getDisplaySize().
     */
    public static void saveDisplaySize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_DISPLAY_WIDTH, metrics.widthPixels);
        editor.putInt(KEY_DISPLAY_HEIGHT, metrics.heightPixels);
        apply(editor);
    }

    /**
     * {width, height} in pixels as saved by the last screen; the current metrics if none was saved.
     */
    public static int[] getDisplaySize() {
        DisplayMetrics metrics = resources().getDisplayMetrics();
        SharedPreferences preferences = getPreferences();
        return new int[]{preferences.getInt(KEY_DISPLAY_WIDTH, metrics.widthPixels),
                preferences.getInt(KEY_DISPLAY_HEIGHT, metrics.heightPixels)};
    }

    public static void showToastShort(int message) {
        showToastShort(resources().getString(message));
    }

    /**
     * Safe to call from any thread: the toast is shown on the main thread.
     */
    public static void showToastShort(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
