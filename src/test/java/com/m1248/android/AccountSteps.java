package com.m1248.android;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.m1248.android.activity.MainActivity;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.base.AppConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the account tests share: the Me tab, following a screen to the next, typing, toasts. */
final class AccountSteps {
    private static final Random RANDOM = new Random();

    private AccountSteps() {
    }

    /** The app from its start, on the Me tab. */
    static MainActivity meTab() throws Exception {
        MainActivity main = AppRun.start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen that the activity started last, opened as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return AppRun.follow(from, screen);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user comes back to a screen: it pauses and resumes. */
    static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast says this. */
    static void toast(final String text) throws Exception {
        AppRun.waitFor("the toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void finished(final Activity activity) throws Exception {
        AppRun.waitFor(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** A new account made with the app's own sign-up calls (not kept as the session); returns its mobile. */
    static String newAccount(String password) throws Exception {
        ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
        String mobile = newMobile();
        assertTrue(api.verifySmsReg(mobile, "text", "10", "1.0", AppConstants.getNowDateTime()).execute().body().isOk());
        String code = AppRun.SERVER.lastSmsCode(mobile);
        assertTrue(api.signUp(mobile, password, code, "1.0", AppConstants.getNowDateTime()).execute().body().isOk());
        return mobile;
    }

    /** Whether the stand-in takes this mobile and password. */
    static boolean signInWorks(String mobile, String password) throws Exception {
        ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
        return api.signIn(mobile, password, "1.0", AppConstants.getNowDateTime()).execute().body().isOk();
    }

    /** A mobile number that no account has yet. */
    static String newMobile() {
        while (true) {
            String mobile = "139" + (10000000 + RANDOM.nextInt(90000000));
            if (AppRun.SERVER.where("users", "mobile", mobile).isEmpty()) {
                return mobile;
            }
        }
    }
}
