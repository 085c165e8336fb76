/*
 * Robolectric tests of the settlement screen reached from the cart tab, plus the helpers the pay
 * tests reuse to reach and read it. settle taps checkout once the cart has loaded and hands the
 * new screen to loaded, which waits for an enabled pay button and then for the wallet balance on
 * the pay row. The screen is a ListView that only lays out rows in view, so allTexts and rowWith
 * scroll position by position and idle the main looper before reading. total reads the bottom bar
 * by its place next to tv_total_count. The tests check the amounts shown and the orders, coupon
 * and cart the server holds afterwards.
 */
package com.m1248.android.buy;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.AddressEditActivity;
import com.m1248.android.activity.AddressListActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SettlementCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settlement center from the cart: address, goods by shop, fees, coupon, notes, total. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettlementTest {

    /** The cart tab's checkout button, followed into the settlement center, loaded. */
    static SettlementCenterActivity settle() throws Exception {
        // The checkout button is tapped only once its label starts with 结算(, the form the test
        // takes as the cart having loaded.
        final MainActivity main = CartTest.cartTab();
        Shopper.waitOn(main, "the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.btn_pay)).getText().toString().startsWith("结算(");
            }
        });
        Shopper.click(main.findViewById(R.id.btn_pay));
        // Shopper.next follows the activity that the tap started, which must be the settlement
        // center.
        return loaded(Shopper.next(main, SettlementCenterActivity.class));
    }

    /** Waits until the settlement center shows the server's answer and the wallet balance. */
    public static SettlementCenterActivity loaded(final SettlementCenterActivity sc) throws Exception {
        Shopper.waitOn(sc, "the settlement center", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay button stays disabled until the screen has its data, so this is the
                // first of two waits.
                return sc.findViewById(R.id.btn_pay).isEnabled();
            }
        });
        final ListView list = (ListView) sc.findViewById(R.id.list_view);
        Shopper.waitOn(sc, "the wallet balance on the pay row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay row is last in the list, so each poll scrolls to the end before reading;
                // a row out of view has no views to read.
                list.setSelection(list.getCount() - 1);
                return AppRun.visibleTexts(sc).toString().contains("(余额 ");
            }
        });
        return sc;
    }

    /** The bottom bar's total (goods rows have a tv_total_price of their own). */
    static String total(SettlementCenterActivity sc) {
        View count = sc.findViewById(R.id.tv_total_count);
        android.view.ViewGroup bar = (android.view.ViewGroup) count.getParent();
        // Takes the view right after tv_total_count in the same parent; this depends on the bar's
        // layout order, and a change there reads the wrong text or fails the cast.
        return ((TextView) bar.getChildAt(bar.indexOfChild(count) + 1)).getText().toString();
    }

    /** What the settlement screen shows, its list scrolled through from the top. */
    static List<String> allTexts(SettlementCenterActivity sc) {
        ListView list = (ListView) sc.findViewById(R.id.list_view);
        // A LinkedHashSet drops texts seen again as rows stay in view across scroll steps, and
        // keeps the order in which they first appeared.
        java.util.Set<String> texts = new java.util.LinkedHashSet<>();
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            // Idling lets the list lay out the rows for the new selection before they are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            texts.addAll(AppRun.visibleTexts(sc));
        }
        return new java.util.ArrayList<>(texts);
    }

    /** The shown view of that id in the settlement list, scrolled to. */
    static View rowWith(SettlementCenterActivity sc, int id) {
        ListView list = (ListView) sc.findViewById(R.id.list_view);
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Only the children in view exist, so each scroll step searches those; the first shown
            // match is returned, already scrolled into view for a tap.
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
        }
        // Reaching the end without a match fails the test with the id's resource name.
        throw new AssertionError("no row with " + sc.getResources().getResourceEntryName(id));
    }

    @Test
    public void addressGoodsByShopFeesCouponNoteAndTotal() throws Exception {
        Shopper shopper = Shopper.create(100000, true).signIn();
        shopper.inCart(1, 1);   // 39.90, shop 1, express 8.00
        shopper.inCart(9, 1);   // 199.00, shop 2, express free
        // 1000 fen off from 5000 fen: the goods total 3990 + 19900 = 23890 fen reaches it. The
        // next coupon, 5000 off from 50000 fen, is out of reach.
        long coupon = shopper.coupon("满50减10", 1000, 0, 5000, 20, 0, 10, "2099-01-01 00:00:00");
        shopper.coupon("家居满500减50", 5000, 0, 50000, 10, 2, 10, "2099-01-01 00:00:00");
        SettlementCenterActivity sc = settle();
        List<String> texts = allTexts(sc);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李四", "浙江省杭州市滨江区江南大道8号", "鲜果旗舰店", "家居生活馆", "快递 8.00元", "快递 包邮")));
        // 39.90 + 8.00 + 199.00 with free express = 246.90.
        assertEquals(texts.toString(), "246.90", total(sc));

        Shopper.click(rowWith(sc, R.id.rl_coupon));
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choose.getListView().getCount());   // "不使用优惠券" and the one the goods reach
        shadowOf(choose.getListView()).performItemClick(1);
        final SettlementCenterActivity screen = sc;
        // The total is recomputed after the choice: 246.90 − 10.00 = 236.90.
        Shopper.waitOn(sc, "the total less the coupon", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "236.90".equals(total(screen));
            }
        });
        assertEquals("10.00", ((TextView) sc.findViewById(R.id.tv_total_coupon_price)).getText().toString());

        ((EditText) rowWith(sc, R.id.et_message)).setText("请尽快发货");
        Shopper.click(sc.findViewById(R.id.btn_pay));
        // The pay keyboard showing means the orders have been placed, so the server is read only
        // after it appears.
        Shopper.waitDialog(com.m1248.android.widget.PayKeyboardDialog.class);
        List<JsonObject> orders = shopper.orders();
        // One order per shop.
        assertEquals(2, orders.size());
        // 3990 + 800 + 19900 − 1000 = 23690 fen across both orders, whichever of them carries the
        // coupon.
        assertEquals(3990 + 800 + 19900 - 1000, orders.get(0).get("amount").getAsLong() + orders.get(1).get("amount").getAsLong());
        // Concatenated, the two remarks must equal the note, whichever order holds it.
        assertEquals("请尽快发货", orders.get(0).get("remark").getAsString() + orders.get(1).get("remark").getAsString());
        // Placing the orders moves the chosen coupon from status 10, as created, to 20.
        assertEquals(20, AppRun.SERVER.find("coupons", coupon).get("status").getAsInt());
        assertEquals(0, shopper.cart().size());
    }

    @Test
    public void withoutAnAddressItAsksForOneAndOpensTheAddressScreens() throws Exception {
        // Made without an address, so the settlement screen has none to show.
        Shopper.create(100000, false).signIn().inCart(3, 1);
        SettlementCenterActivity sc = settle();
        Shopper.click(sc.findViewById(R.id.btn_pay));
        // The pay tap is refused with this toast.
        assertEquals("您还没有填写收货地址", ShadowToast.getTextOfLatestToast());
        Shopper.click(rowWith(sc, R.id.ly_address));
        // With no address saved, tapping the address row starts the address edit screen.
        assertEquals(AddressEditActivity.class.getName(), shadowOf(sc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherAddressPickedFromTheAddressListReloadsTheSettlementWithIt() throws Exception {
        Shopper shopper = Shopper.create(100000, true).signIn();
        shopper.inCart(3, 1);
        JsonObject other = new JsonObject();
        // A second address for the same user, not marked default, so the settlement first shows
        // the default one.
        other.addProperty("id", AppRun.SERVER.nextId("consignees"));
        other.addProperty("uid", shopper.uid);
        other.addProperty("name", "王五");
        other.addProperty("mobile", "13911112222");
        other.addProperty("province", "江苏省");
        other.addProperty("city", "南京市");
        other.addProperty("district", "鼓楼区");
        other.addProperty("address", "中山路1号");
        AppRun.SERVER.list("consignees").add(other);
        SettlementCenterActivity sc = settle();
        Shopper.click(rowWith(sc, R.id.ly_info));
        // Tapping the address info row starts the address list.
        android.content.Intent pick = shadowOf(sc).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // The picked address comes back under key_consignee as a Consignee that Gson builds from
        // the same JSON.
        android.content.Intent picked = new android.content.Intent().putExtra("key_consignee",
                new com.google.gson.Gson().fromJson(other, com.m1248.android.model.address.Consignee.class));
        // Delivering the result makes the settlement center reload, so loaded waits again before
        // the texts are read.
        shadowOf(sc).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        loaded(sc);
        List<String> texts = allTexts(sc);
        // Only the picked address's name shows; the default address's name is gone.
        assertTrue(texts.toString(), texts.contains("王五") && !texts.contains("李四"));
    }
}
