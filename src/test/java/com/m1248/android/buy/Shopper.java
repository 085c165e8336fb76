/*
 * Test accounts and the steps the buying tests share. create writes a new user, and a default
 * address when asked, straight into AppRun.SERVER, and inCart and coupon add rows the same way,
 * each under the server's lock. user, cart and orders read the server's rows for this uid on every
 * call. The static screen helpers tap views and idle the main looper, wait for dialogs or texts,
 * and report what the screen showed when a wait times out. Tests call signIn before driving the
 * app's screens.
 */
package com.m1248.android.buy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A fresh account in the stand-in for one test, and the steps the buying tests share. */
public final class Shopper {
    /**
     * The server's id of the account; every row written or read here is matched on this uid.
     */
    public final long uid;
    /**
     * The mobile number the server gave the account, used as its sign-in name.
     */
    final String mobile;

    private Shopper(long uid, String mobile) {
        this.uid = uid;
        this.mobile = mobile;
    }

    /** A new account with this balance (fen) and pay password 654321, and its default address when asked. */
    public static Shopper create(long balance, boolean withAddress) {
        // The writes happen under the server object's lock, so the id from nextId and the insert
        // stay together for any other code that locks it too.
        synchronized (AppRun.SERVER) {
            // Every account signs in with pass1234.
            JsonObject user = AppRun.newUser("pass1234", balance, "654321");
            long uid = user.get("id").getAsLong();
            String mobile = user.get("mobile").getAsString();
            if (withAddress) {
                JsonObject c = new JsonObject();
                c.addProperty("id", AppRun.SERVER.nextId("consignees"));
                c.addProperty("uid", uid);
                c.addProperty("name", "李四");
                c.addProperty("mobile", mobile);
                c.addProperty("province", "浙江省");
                c.addProperty("city", "杭州市");
                c.addProperty("district", "滨江区");
                c.addProperty("address", "江南大道8号");
                // Marked as default, it is the address the settlement screen starts with.
                c.addProperty("defaulted", true);
                AppRun.SERVER.list("consignees").add(c);
            }
            return new Shopper(uid, mobile);
        }
    }

    public Shopper signIn() throws Exception {
        // Signs the app in with the account's mobile and the password that create gives every
        // account.
        AppRun.signIn(mobile, "pass1234");
        return this;
    }

    JsonObject user() {
        // Reads the user row by uid from the server on each call.
        return AppRun.SERVER.find("users", uid);
    }

    List<JsonObject> cart() {
        return AppRun.SERVER.where("cartItems", "uid", uid);
    }

    public List<JsonObject> orders() {
        return AppRun.SERVER.where("orders", "uid", uid);
    }

    /** Puts a SKU in the cart through the stand-in, as an earlier visit would have. */
    long inCart(long skuId, int quantity) {
        synchronized (AppRun.SERVER) {
            JsonObject row = new JsonObject();
            row.addProperty("id", AppRun.SERVER.nextId("cartItems"));
            row.addProperty("uid", uid);
            row.addProperty("skuId", skuId);
            row.addProperty("quantity", quantity);
            row.addProperty("checked", true);
            AppRun.SERVER.list("cartItems").add(row);
            // Returns the new cart row's id.
            return row.get("id").getAsLong();
        }
    }

    /**
     * Stores the arguments unchanged as a coupon row for this user, amounts in fen, and returns
     * its id; only createTime is fixed.
     */
    long coupon(String name, long amount, int discount, long minAmount, int channel, long shopId, int status, String validDate) {
        synchronized (AppRun.SERVER) {
            JsonObject c = new JsonObject();
            c.addProperty("id", AppRun.SERVER.nextId("coupons"));
            c.addProperty("uid", uid);
            c.addProperty("name", name);
            c.addProperty("amount", amount);
            c.addProperty("discount", discount);
            c.addProperty("minAmount", minAmount);
            c.addProperty("channel", channel);
            c.addProperty("shopId", shopId);
            c.addProperty("status", status);
            c.addProperty("createTime", "2026-01-01 00:00:00");
            c.addProperty("validDate", validDate);
            AppRun.SERVER.list("coupons").add(c);
            return c.get("id").getAsLong();
        }
    }

    // ---- screens ----

    /** The activity the given one started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return AppRun.follow(from, type);
    }

    static Dialog waitDialog(final Class<? extends Dialog> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The newest dialog must be of the asked type and showing; an older dialog of that
                // type left behind does not count.
                return d != null && type.isInstance(d) && d.isShowing();
            }
        });
        // Returns the latest dialog again, which is the one the wait saw unless another opened in
        // between.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits as AppRun.waitFor does; a time-out tells what the screen and the last toast show. */
    static void waitOn(Activity activity, String what, Callable<Boolean> condition) throws Exception {
        try {
            // AppRun.waitFor signals a time-out with an AssertionError; it is thrown again with
            // the screen's visible texts and the last toast added.
            AppRun.waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; screen: " + AppRun.visibleTexts(activity)
                    + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    static void waitText(final Activity activity, final String text) throws Exception {
        waitOn(activity, "\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches a whole visible text, not part of one.
                return AppRun.visibleTexts(activity).contains(text);
            }
        });
    }

    /** Taps the view, and lets the main looper run (ButterKnife takes one tap per looper turn). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first shown view under root whose text is this. */
    static TextView withText(View root, String text) {
        // The root is checked before its children, so the first match in depth-first order wins; a
        // view that is not shown never matches.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no shown view under root has exactly this text.
        return null;
    }
}
