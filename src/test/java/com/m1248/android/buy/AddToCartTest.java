/*
 * Walks the add-to-cart path from a goods detail. Signed out, the tap opens sign-in; returning
 * from sign-in shows the buy dialog, and its spec, quantity and add buttons must leave one cart
 * row on the server and in the cart screen. openGoods and specValue are shared with BuyNowTest,
 * which reaches the same dialog through the buy button. The Shopper account starts signed out and
 * signs in only after the sign-in screen has been started, so the order of these steps is part of
 * what is checked.
 */
package com.m1248.android.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CartActivity;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.view.GoodsDetailBuyDialog;
import com.m1248.android.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the buy dialog on a goods detail puts the chosen SKU in the cart. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddToCartTest {

    /**
     * Opens the detail through Navigator from a new main screen and waits until it holds its data,
     * so callers can tap buttons that need the loaded goods.
     */
    static GoodsDetailActivity openGoods(long id) throws Exception {
        MainActivity main = AppRun.start();
        Navigator.openGoodsDetail(main, id);
        final GoodsDetailActivity detail = Shopper.next(main, GoodsDetailActivity.class);
        AppRun.waitFor("the goods detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getData() != null;
            }
        });
        return detail;
    }

    static CheckBox specValue(Dialog dialog, String name) {
        // Spec values are check boxes inside ly_spec, found by their label.
        return (CheckBox) Shopper.withText(dialog.findViewById(R.id.ly_spec), name);
    }

    @Test
    public void signedOutSignsInThenChoosesSpecAndQuantityAndAddsToCart() throws Exception {
        Shopper shopper = Shopper.create(0, false);
        GoodsDetailActivity detail = openGoods(1);
        Shopper.click(detail.findViewById(R.id.btn_detail_add_to_cart));
        // The tap must start SignInActivity instead of showing the dialog; getNextStartedActivity
        // also removes that intent from the queue.
        Intent signIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        shopper.signIn();
        // Returning RESULT_OK for the very intent the detail started is what makes the detail go
        // on to show the buy dialog.
        shadowOf(detail).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        Dialog dialog = Shopper.waitDialog(GoodsDetailBuyDialog.class);
        TextView price = (TextView) dialog.findViewById(R.id.tv_price);
        TextView stock = (TextView) dialog.findViewById(R.id.tv_stock);
        TextView num = (TextView) dialog.findViewById(R.id.tv_num);

        Shopper.click(dialog.findViewById(R.id.btn_dialog_add_to_cart));
        // With no spec chosen, adding is refused with a toast.
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());

        Shopper.click(specValue(dialog, "加大装"));
        // Choosing 加大装 sets its price, 59.90, and its stock, 20.
        assertTrue(price.getText().toString(), price.getText().toString().contains("59.90"));
        assertEquals("库存20件", stock.getText().toString());
        // From the starting quantity of 1, nineteen plus taps reach the stock of 20; one more is
        // refused with a toast, and one minus brings it back to 19.
        for (int i = 0; i < 19; i++) {
            Shopper.click(dialog.findViewById(R.id.iv_plus));
        }
        assertEquals("20", num.getText().toString());
        Shopper.click(dialog.findViewById(R.id.iv_plus));
        assertEquals("数量超出范围~", ShadowToast.getTextOfLatestToast());
        Shopper.click(dialog.findViewById(R.id.iv_minus));

        Shopper.click(specValue(dialog, "标准装"));
        // Switching to 标准装 (39.90, stock 50) keeps the quantity of 19, which is what lands in the
        // cart.
        assertTrue(price.getText().toString().contains("39.90"));
        assertEquals("库存50件", stock.getText().toString());
        Shopper.click(dialog.findViewById(R.id.btn_dialog_add_to_cart));

        final Shopper s = shopper;
        AppRun.waitFor("the cart row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.cart().size() == 1;
            }
        });
        // SKU 1 is 标准装, the spec chosen last, at the quantity of 19.
        assertEquals(1, shopper.cart().get(0).get("skuId").getAsLong());
        assertEquals(19, shopper.cart().get(0).get("quantity").getAsInt());
        assertTrue(!dialog.isShowing());
        // The cart count is updated after the add reply, so it is waited for.
        AppRun.waitFor("the cart count", () -> Application.getCartCount() == 1);

        Shopper.click(detail.findViewById(R.id.iv_cart));
        CartActivity cart = Shopper.next(detail, CartActivity.class);
        // Waiting for the spec line means the cart has loaded its rows before the other texts are
        // checked.
        Shopper.waitText(cart, "规格:标准装");
        assertTrue(AppRun.visibleTexts(cart).containsAll(java.util.Arrays.asList("购物车", "赣南脐橙 5斤装", "19")));
    }
}
