// Stand-in for OpenIM's com.alibaba.mobileim.f (the SDK environment): the application context, resources and the login-state observer.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class f {
    static Application application;
    /** The kind of app the SDK runs in; 100 is a kind whose pushes are not shown. */
    private static int appType;

    /** The application context: the one given to c.a(Application, String), else the running application. */
    public static Context l() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return application;
    }

    public static int i() {
        return appType;
    }

    /** Observes every login: onProgress when one starts, then onSuccess or onError. */
    public static void a(IWxCallback observer) {
        IMHub.observeLogin(observer);
    }

    public static int d(String defType, String name) {
        Context context = l();
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static Resources g() {
        return l().getResources();
    }
}
