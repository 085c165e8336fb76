package com.m1248.android.base;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants {
    /**
     * System property that points the app at another backend (a test stand or a local stand-in).
     */
    private static final String SERVER_PROPERTY = "m1248.server";

    private static final String DEFAULT_SERVER_URL = "http://api.shop.example/";

    public static final boolean IS_CUSTOM_SERVER = System.getProperty(SERVER_PROPERTY) != null;

    /**
     * Base URL of the shop's API; Retrofit needs the trailing slash.
     */
    public static final String SERVER_URL = withTrailingSlash(
            IS_CUSTOM_SERVER ? System.getProperty(SERVER_PROPERTY) : DEFAULT_SERVER_URL);

    /**
     * Directory (ending with a slash) for camera shots, picked images and crops; the camera app
     * writes into it, so it lives on external storage.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/m1248/cache/";

    /**
     * Fixed file a chat photo is taken into.
     */
    public static final String TEMP_IMAGE_PATH = CACHE_DIR + "temp_image.jpg";

    private static String withTrailingSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The time of the request, sent as the "timestamp" parameter of every API call.
     */
    public static String getNowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
