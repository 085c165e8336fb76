package com.m1248.android.money;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.model.User;
import com.m1248.android.widget.PayKeyboardDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.text;
import static com.m1248.android.AppRun.toast;
import static org.robolectric.Shadows.shadowOf;

/** Steps the money tests share: accounts, the balance, SMS codes, the pay keyboard, lists. */
final class MoneySteps {
    static final String DEMO_MOBILE = "13800000001";
    private static final Map<String, String> SMS = new HashMap<>();

    static {
        // the stand-in "sends" SMS codes to the console: read them there, as the user reads the phone
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                out.write(b);
                if (b == '\n') {
                    Matcher m = Pattern.compile("SMS to (\\d+): (\\d+)").matcher(line);
                    if (m.find()) {
                        synchronized (SMS) {
                            SMS.put(m.group(1), m.group(2));
                        }
                    }
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
        }, true));
    }

    private MoneySteps() {
    }

    static String sms(String mobile) throws Exception {
        synchronized (SMS) {
            return SMS.get(mobile);
        }
    }

    static void forgetSms(String mobile) {
        synchronized (SMS) {
            SMS.remove(mobile);
        }
    }

    /** A new account in the stand-in with this wallet balance and pay password, signed in. */
    static JsonObject newAccount(long balance, String payPassword) throws Exception {
        JsonObject user = AppRun.newUser("test1234", balance, payPassword);
        AppRun.signIn(user.get("mobile").getAsString(), "test1234");
        return user;
    }

    static User demo() throws Exception {
        return AppRun.signIn(DEMO_MOBILE, "demo1234");
    }

    static JsonObject demoUser() {
        return AppRun.SERVER.find("users", 1);
    }

    static long balance(JsonObject user) {
        return user.get("balance").getAsLong();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view with this id shows the text. */
    static void shows(final Activity activity, final int id, final String text) throws Exception {
        AppRun.waitFor(activity.getClass().getSimpleName() + " to show \"" + text + "\"", () -> text.equals(text(activity, id)));
    }

    /** Clicks, then waits until the latest toast says this. */
    static void clickToast(Activity activity, int id, String text) throws Exception {
        ShadowToast.reset();
        click(activity, id);
        toast(text);
    }

    /** Asks for the SMS code with the screen's button and waits for it to come. */
    static String requestCode(Activity activity, String mobile) throws Exception {
        forgetSms(mobile);
        clickToast(activity, R.id.tv_get_code, "已发送验证码");
        AppRun.waitFor("the SMS code", () -> sms(mobile) != null);
        return sms(mobile);
    }

    /** Types the password on the pay keyboard dialog that is showing and presses OK. */
    static void payKeyboard(String password) throws Exception {
        Dialog keyboard = payKeyboardShown();
        ((TextView) keyboard.findViewById(R.id.et_input)).setText(password);
        keyboard.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The list's adapter of the app (under any header/footer wrapper). */
    static ListBaseAdapter adapter(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (ListBaseAdapter) adapter;
    }

    /** How many records the list holds (0 before its adapter is set). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : adapter(list).getDataSize();
    }

    /** Waits for the pay keyboard dialog to show, and returns it. */
    static Dialog payKeyboardShown() throws Exception {
        AppRun.waitFor("the pay keyboard", () -> ShadowDialog.getLatestDialog() instanceof PayKeyboardDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String yuan(long fen) {
        return String.format(java.util.Locale.US, "%.2f", fen / 100.0);
    }
}
