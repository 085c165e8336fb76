package com.m1248.android;

import android.app.Activity;
import android.os.Looper;

import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.base.AppConstants;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the account tests share: coming back to a screen, new accounts, signing in. */
final class AccountSteps {
    private static final Random RANDOM = new Random();

    private AccountSteps() {
    }

    /** The user comes back to a screen: it pauses and resumes. */
    static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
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
