package com.m1248.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m1248.android.activity.MainActivity;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user does: the backend stand-in, the launcher, the main looper, the screen. */
public final class AppRun {
    /** The stand-in, started once per test JVM (Retrofit is built once per process). */
    public static final ShopServer SERVER;

    static {
        try {
            SERVER = ShopServer.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("m1248.server", SERVER.url());
    }

    private AppRun() {
    }

    /**
     * A new account in the stand-in, for a test that changes data: its mobile comes from its id
     * ("136" and eight digits), so no two tests' accounts share one.
     */
    public static com.google.gson.JsonObject newUser(String password, long balance, String payPassword) {
        synchronized (SERVER) {
            long id = SERVER.nextId("users");
            String mobile = "136" + String.format("%08d", id);
            com.google.gson.JsonObject user = new com.google.gson.JsonObject();
            user.addProperty("id", id);
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            user.addProperty("payPassword", payPassword);
            user.addProperty("nickname", "用户" + id);
            user.addProperty("balance", balance);
            user.addProperty("openimUserId", "u" + mobile);
            user.addProperty("openimPassword", "im" + mobile);
            SERVER.list("users").add(user);
            return user;
        }
    }

    /** The screen that the activity started last, created from the intent it built, as the system starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        if (next.getComponent() == null) {
            next.setComponent(next.resolveActivity(from.getPackageManager()));
        }
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().visible().get();
    }

    /** Signs in with the app's own API call and keeps the session as the sign-in screen does. */
    public static User signIn(String mobile, String password) throws Exception {
        ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
        User user = api.signIn(mobile, password, "1.0", AppConstants.getNowDateTime()).execute().body().getData().getCurrentUser();
        Application.setAccessToken(user.getToken());
        Application.setCurrentUser(user);
        return user;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the app's calls have answered: nothing new for 300 ms, at most 10 s. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the manifest's launcher activity and follows it to MainActivity. */
    public static MainActivity start() throws Exception {
        return toMain(launch());
    }

    /** The app from its start, on the Me tab. */
    public static MainActivity meTab() throws Exception {
        MainActivity main = start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        org.junit.Assert.assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast says this. */
    public static void toast(final String text) throws Exception {
        try {
            waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (the latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    public static void finished(final Activity activity) throws Exception {
        waitFor(activity.getClass().getSimpleName() + " to close", activity::isFinishing);
    }

    /** Waits until the wheel dialog has loaded its items (its loading view gone), turns to the index and confirms. */
    public static void chooseOnWheel(final android.app.Dialog dialog, final int index) throws Exception {
        final com.m1248.android.widget.wheel.WheelView wheel = (com.m1248.android.widget.wheel.WheelView) dialog.findViewById(R.id.wheel_reason);
        waitFor("the wheel's items", () -> {
            wheel.setCurrentItem(index);
            return dialog.findViewById(R.id.empty_view).getVisibility() == View.GONE && wheel.getCurrentItem() == index;
        });
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's launcher activity, started from the launch intent. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().visible().get();
    }

    /** Follows the launcher activity to MainActivity, through the guide pages on a first start. */
    public static MainActivity toMain(final Activity splash) throws Exception {
        waitFor("the splash screen to move on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a first start shows the guide pages: the user goes to the last one and taps its button
                View next = splash.findViewById(R.id.view_pager).isShown() ? lastPageButton(splash) : null;
                if (next != null) {
                    next.performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return follow(splash, MainActivity.class);
    }

    private static View lastPageButton(Activity splash) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) splash.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        View button = page == null ? null : page.findViewById(R.id.btn_next);
        return button != null && button.isShown() ? button : null;
    }

    /** The texts that a user sees on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
