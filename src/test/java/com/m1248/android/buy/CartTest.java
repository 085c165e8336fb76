/*
 * Checks the cart tab of the main screen against the server's cartItems rows: checks, quantity
 * changes and deletions made on the screen must reach the server, and the screen must show what
 * the server holds. Rows are added on the server before the tab opens. Each change is waited for
 * with until, since the screen changes only after the server replies. row searches only the rows
 * now laid out, so it works only while the row is on screen.
 */
package com.m1248.android.buy;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the cart tab lists the shops' goods and keeps checks, quantities and deletions on the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartTest {
    static final String ORANGE = "赣南脐橙 5斤装";

    static MainActivity cartTab() throws Exception {
        MainActivity main = AppRun.start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        return main;
    }

    /** The cart row showing this goods title. */
    static View row(MainActivity main, String title) {
        ListView list = (ListView) main.findViewById(R.id.list_cart);
        // Only attached child rows are searched, so a row scrolled out of view counts as missing
        // and fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + title);
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        AppRun.waitFor(what, condition);
    }

    static Callable<Boolean> field(final long cartId, final String field, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject row = AppRun.SERVER.find("cartItems", cartId);
                // The field's string form must equal value; the value gone matches once the row no
                // longer exists, as field(apple, "quantity", "gone") does after the delete.
                return row == null ? "gone".equals(value) : row.get(field).getAsString().equals(value);
            }
        };
    }

    /** Waits until the orange's row shows the quantity the server now holds. */
    static void shows(final MainActivity main, final long orangeRow, final String quantity) throws Exception {
        until("orange " + quantity, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JsonObject row = AppRun.SERVER.find("cartItems", orangeRow);
                // Server and screen must both show the quantity, so a value changed on the server
                // but not yet redrawn keeps the wait going.
                return row.get("quantity").getAsString().equals(quantity)
                        && ((TextView) row(main, ORANGE).findViewById(R.id.tv_num)).getText().toString().equals(quantity);
            }
        });
    }

    static void confirm() {
        // Taps the positive button of the latest alert dialog, the confirmation each delete asks
        // for.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Shopper.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void shopsGoodsChecksQuantitiesAndDeletionsGoThroughTheServer() throws Exception {
        Shopper shopper = Shopper.create(0, false).signIn();
        // SKUs 1, 3 and 9 at quantities 1, 2 and 1, spread over two shops.
        long orange = shopper.inCart(1, 1);
        long apple = shopper.inCart(3, 2);
        long towel = shopper.inCart(9, 1);
        final MainActivity main = cartTab();
        Shopper.waitText(main, ORANGE);
        assertTrue(AppRun.visibleTexts(main).containsAll(java.util.Arrays.asList("鲜果旗舰店", "家居生活馆", "烟台红富士苹果 10个")));
        // The pay button counts three rows, although their quantities add up to 4.
        assertEquals("结算(3)", ((TextView) main.findViewById(R.id.btn_pay)).getText().toString());
        assertEquals(3, Application.getCartCount());   // the red dots on the goods and shop screens

        // Unchecking the orange clears its checked field; its shop box then checks it again;
        // cb_all then unchecks every row, leaving the label 结算 with no count, and a second tap
        // checks them all again.
        Shopper.click(row(main, ORANGE).findViewById(R.id.cb_goods));
        until("orange unchecked", field(orange, "checked", "false"));
        Shopper.click(row(main, ORANGE).findViewById(R.id.cb_shop));
        until("shop checked", field(orange, "checked", "true"));
        Shopper.click(main.findViewById(R.id.cb_all));
        until("all unchecked", field(towel, "checked", "false"));
        assertEquals("结算", ((TextView) main.findViewById(R.id.btn_pay)).getText().toString());
        Shopper.click(main.findViewById(R.id.cb_all));
        until("all checked", field(apple, "checked", "true"));

        Shopper.click(row(main, ORANGE).findViewById(R.id.iv_plus));
        // Plus and minus each go to the server, and the row shows the new quantity only once the
        // server holds it.
        shows(main, orange, "2");
        Shopper.click(row(main, ORANGE).findViewById(R.id.iv_minus));
        shows(main, orange, "1");
        Shopper.click(row(main, ORANGE).findViewById(R.id.tv_num));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.tv_num)).setText("60");
        Shopper.click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // 60 is above the stock of 50 that the buy dialog shows for SKU 1, so it is refused with a
        // toast.
        assertEquals("不能购买更多了哦", ShadowToast.getTextOfLatestToast());
        Shopper.click(row(main, ORANGE).findViewById(R.id.tv_num));
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.tv_num)).setText("5");
        Shopper.click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // An accepted typed quantity goes to the server just as the plus and minus taps do.
        shows(main, orange, "5");

        Shopper.click(main.findViewById(R.id.tv_right));   // edit mode: each row shows its 删除
        View delete = row(main, "烟台红富士苹果 10个").findViewById(R.id.tv_delete);
        assertTrue(delete.isShown());
        Shopper.click(delete);
        confirm();
        // The special value gone waits until the server row no longer exists.
        until("apple deleted", field(apple, "quantity", "gone"));
        until("its row gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The orange must still be shown, so an empty or reloading list does not count as
                // the apple being removed.
                return !AppRun.visibleTexts(main).contains("烟台红富士苹果 10个") && AppRun.visibleTexts(main).contains(ORANGE);
            }
        });
        // In edit mode the pay button turns into delete, counting the two checked rows left after
        // the apple.
        assertEquals("删除(2)", ((TextView) main.findViewById(R.id.btn_pay)).getText().toString());
        // Deleting through the pay button removes every checked row, which leaves the empty-cart
        // text and no rows on the server.
        Shopper.click(main.findViewById(R.id.btn_pay));
        confirm();
        until("cart empty", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(main).contains("您还未添加任何商品~");
            }
        });
        assertEquals(0, shopper.cart().size());
    }

    @Test
    public void signedOutTheCartAsksToSignIn() throws Exception {
        // No one signs in here, so the cart tab asks for sign-in instead of listing rows.
        MainActivity main = cartTab();
        Shopper.waitText(main, "您还未登录");
        assertTrue(AppRun.visibleTexts(main).contains("登录"));
    }
}
