/*
 * Robolectric tests of paying for orders placed from the settlement center: with the wallet, where
 * a wrong pay password and a short balance are refused before a payment goes through, and through
 * two other pay ways whose payments fail. Each test makes its own account and cart with Shopper
 * and reaches the settlement screen through SettlementTest.settle. It then checks the result both
 * on screen and in the server's stored orders, user and transactions. An order keeps status 10
 * after a refused or failed payment, and the wallet payment moves it to 20.
 */
package com.m1248.android.buy;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.OrderSuccessActivity;
import com.m1248.android.activity.SettlementCenterActivity;
import com.m1248.android.widget.PayKeyboardDialog;
import com.m1248.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create the orders, then pay from the wallet, with Alipay or with WeChat. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTest {

    /**
     * Waits until the pay keyboard dialog is showing, since it may not be there right after the
     * pay tap, then fills its input and taps OK, which also idles the main looper.
     */
    public static void typePassword(String password) throws Exception {
        Dialog keyboard = Shopper.waitDialog(PayKeyboardDialog.class);
        ((EditText) keyboard.findViewById(R.id.et_input)).setText(password);
        Shopper.click(keyboard.findViewById(R.id.tv_ok));
    }

    /**
     * Looks the order up on the server by the id of the given object, so an object read earlier
     * still gives the current status.
     */
    static int status(JsonObject order) {
        return AppRun.SERVER.find("orders", order.get("id").getAsLong()).get("status").getAsInt();
    }

    @Test
    public void walletRefusesAWrongPasswordAndAShortBalanceThenPaysAndShowsSuccess() throws Exception {
        Shopper shopper = Shopper.create(10000, true).signIn();
        shopper.inCart(1, 1);   // 39.90 + 8.00 express
        final SettlementCenterActivity sc = SettlementTest.settle();
        Shopper.click(sc.findViewById(R.id.btn_pay));
        typePassword("111111");
        AppRun.toast("支付密码错误");
        JsonObject order = shopper.orders().get(0);
        // After the wrong password the order exists with status 10 and the balance is untouched at
        // 10000 fen.
        assertEquals(10, status(order));
        assertEquals(10000, shopper.user().get("balance").getAsLong());

        shopper.user().addProperty("balance", 1000);   // spent elsewhere meanwhile
        // 1000 fen (10.00) is below the 4790-fen total, so this time the right password is refused
        // for the balance.
        Shopper.click(sc.findViewById(R.id.btn_pay));
        typePassword("654321");
        AppRun.toast("余额不足");
        assertEquals(10, status(order));

        shopper.user().addProperty("balance", 10000);
        Shopper.click(sc.findViewById(R.id.btn_pay));
        typePassword("654321");
        // Success leaves the settlement screen by starting the next activity; the wait polls for
        // that start before following it.
        AppRun.waitFor("the order-success screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(sc).peekNextStartedActivity() != null;
            }
        });
        OrderSuccessActivity success = Shopper.next(sc, OrderSuccessActivity.class);
        Shopper.waitText(success, "47.90");
        assertTrue(sc.isFinishing());
        assertEquals(20, status(order));
        // 39.90 + 8.00 = 47.90, that is 4790 fen, comes off the 10000-fen balance, leaving 5210,
        // recorded as one transaction row for this user.
        assertEquals(10000 - 4790, shopper.user().get("balance").getAsLong());
        assertEquals(1, AppRun.SERVER.where("transactions", "uid", shopper.uid).size());
    }

    /** Chooses a pay way on the settlement's pay row and taps pay: the orders are created, then the billing stand-in takes over. */
    static SettlementCenterActivity payWith(final Shopper shopper, int way) throws Exception {
        // The pay way is chosen by tapping its row, found by scrolling the settlement list; the
        // method returns as soon as the server holds any order for the shopper, whatever the
        // payment then does.
        SettlementCenterActivity sc = SettlementTest.settle();
        Shopper.click(SettlementTest.rowWith(sc, way));
        Shopper.click(sc.findViewById(R.id.btn_pay));
        AppRun.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shopper.orders().isEmpty();
            }
        });
        return sc;
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndSaysSo() throws Exception {
        Shopper shopper = Shopper.create(0, true).signIn();
        shopper.inCart(3, 2);
        payWith(shopper, R.id.ly_zhifubao);
        AppRun.toast("支付失败");
        assertEquals(10, status(shopper.orders().get(0)));
        // The cart is emptied once the order is made, even though the payment failed.
        assertEquals(0, shopper.cart().size());
    }

    @Test
    public void wechatAnswersThroughItsEntryScreenThatThePaymentFailedAndTheOrderStaysUnpaid() throws Exception {
        Shopper shopper = Shopper.create(0, true).signIn();
        shopper.inCart(9, 1);
        final SettlementCenterActivity sc = payWith(shopper, R.id.ly_wechat);
        // The payment's answer arrives as a started WXPayEntryActivity; AppRun.follow then builds
        // and shows it so it can report and finish.
        AppRun.waitFor("WeChat's answer", () -> shadowOf(sc).peekNextStartedActivity() != null);
        WXPayEntryActivity entry = AppRun.follow(sc, WXPayEntryActivity.class);
        AppRun.toast("支付失败");
        assertTrue(entry.isFinishing());
        assertEquals(10, status(shopper.orders().get(0)));
    }
}
