package com.m1248.android.im;

import android.app.Application;

import com.alibaba.mobileim.c;
import com.m1248.android.im.config.IMConfig;

public class IMInitializer {

    /**
     * Order kept: IMConfig first, then the helper's init, then c.a(false).
     */
    public static void initialize(Application application) {
        IMConfig.init();
        LoginSampleHelper.getInstance().init(application);
        c.a(false);
    }

}
