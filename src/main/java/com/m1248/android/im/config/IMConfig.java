package com.m1248.android.im.config;

import com.alibaba.mobileim.utility.IMConstants;

import java.io.File;

/**
 * The app's settings for the chat kit, applied once before the kit starts.
 */
public class IMConfig {

    /**
     * Makes the kit's file directory, where recordings, photos and received images are written.
     */
    public static void init() {
        File dir = new File(IMConstants.rootPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
