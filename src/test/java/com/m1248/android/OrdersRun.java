package com.m1248.android;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m1248.android.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps the order tests share: a buyer of their own, the Me tab, the next screen, a fragment's texts. */
final class OrdersRun {

    private OrdersRun() {
    }

    /**
     * A new account (password demo1234, pay password 123456) holding a copy of the demo user's
     * seeded orders under new ids and numbers, so a test may change them freely.
     */
    static JsonObject newBuyer(boolean withOrders) {
        synchronized (AppRun.SERVER) {
            JsonObject user = AppRun.newUser("demo1234", AppRun.SERVER.find("users", 1).get("balance").getAsLong(), "123456");
            long uid = user.get("id").getAsLong();
            if (withOrders) {
                long base = AppRun.SERVER.nextId("orders") + 1000;
                for (JsonObject seed : AppRun.SERVER.where("orders", "uid", 1)) {
                    long seedId = seed.get("id").getAsLong();
                    if (seedId < 1001 || seedId > 1099) {
                        continue;
                    }
                    JsonObject order = new JsonParser().parse(seed.toString()).getAsJsonObject();
                    long id = base + seedId - 1000;
                    order.addProperty("id", id);
                    order.addProperty("uid", uid);
                    order.addProperty("serialNumber", "SN" + id);
                    order.addProperty("payOrderNumber", "PN" + id);
                    for (JsonElement g : order.getAsJsonArray("productList")) {
                        JsonObject goods = g.getAsJsonObject();
                        goods.addProperty("id", id * 10 + goods.get("id").getAsLong() % 10);
                        goods.addProperty("refundStatus", 0);
                    }
                    if (order.get("status").getAsInt() == 60) {
                        order.addProperty("status", 30);
                    }
                    AppRun.SERVER.list("orders").add(order);
                }
            }
            return user;
        }
    }

    static JsonObject order(long uid, int status) {
        for (JsonObject o : AppRun.SERVER.where("orders", "uid", uid)) {
            if (o.get("status").getAsInt() == status) {
                return o;
            }
        }
        return null;
    }

    static JsonObject orderBySerial(String serial) {
        List<JsonObject> found = AppRun.SERVER.where("orders", "serialNumber", serial);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Signs in and gives the app's own API, for a test to set up its data. */
    static com.m1248.android.api.ServerAPi api(JsonObject user) throws Exception {
        AppRun.signIn(user.get("mobile").getAsString(), user.get("password").getAsString());
        return com.m1248.android.api.RetrofitClient.createService(org.robolectric.RuntimeEnvironment.getApplication(), com.m1248.android.api.ServerAPi.class);
    }

    /** Signs in, starts the app, and shows the Me tab. */
    static MainActivity startOnMeTab(JsonObject user) throws Exception {
        AppRun.signIn(user.get("mobile").getAsString(), user.get("password").getAsString());
        return AppRun.meTab();
    }

    /** Clicks as a user does, after the app's pending work (ButterKnife ignores a click until the last one's post has run). */
    static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks the view and opens the screen it starts, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T clickThrough(Activity from, View view, Class<T> expected) throws Exception {
        click(view);
        AppRun.waitFor("a screen to be started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        return follow(from, expected);
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return AppRun.follow(from, expected);
    }

    static void waitForText(final View root, final String text) throws Exception {
        AppRun.waitFor("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    /** The fragment of the activity for which the test holds. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type, String argKey, int argValue) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (argKey == null || f.getArguments().getInt(argKey) == argValue)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The texts shown under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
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

    static JsonArray goods(JsonObject order) {
        return order.getAsJsonArray("productList");
    }
}
