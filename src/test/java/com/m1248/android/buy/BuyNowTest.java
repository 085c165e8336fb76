/*
 * Checks that buy now passes only the newly chosen SKU and quantity to the settlement center, even
 * when the same SKU is already in the cart. The buy dialog is reached as in AddToCartTest; then
 * the settlement screen's intent, the server's cart row and the screen's texts are compared.
 */
package com.m1248.android.buy;

import android.app.Dialog;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.SettlementCenterActivity;
import com.m1248.android.activity.view.GoodsDetailBuyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: buy now sends the chosen SKU, at the chosen quantity, straight to the settlement center. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyNowTest {

    @Test
    public void theChosenSkuGoesStraightToTheSettlementCenter() throws Exception {
        final Shopper shopper = Shopper.create(100000, true).signIn();
        long earlier = shopper.inCart(2, 5);   // the same SKU already in the cart, 5 of it
        final GoodsDetailActivity detail = AddToCartTest.openGoods(1);
        Shopper.click(detail.findViewById(R.id.btn_detail_buy));
        Dialog dialog = Shopper.waitDialog(GoodsDetailBuyDialog.class);
        Shopper.click(AddToCartTest.specValue(dialog, "加大装"));
        // 加大装 plus one tap on plus gives a quantity of 2.
        Shopper.click(dialog.findViewById(R.id.iv_plus));
        Shopper.click(dialog.findViewById(R.id.btn_dialog_buy));
        // Buy now starts the settlement center only after its server call, so the start is waited
        // for before follow reads it.
        AppRun.waitFor("the settlement center to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        final SettlementCenterActivity sc = Shopper.next(detail, SettlementCenterActivity.class);
        // The intent names only the earlier cart row, and that row now holds 2 instead of 5: buy
        // now reuses the row for that SKU and sets its quantity to the chosen one.
        assertEquals("[" + earlier + "]", sc.getIntent().getStringExtra("cart_ids"));
        assertEquals(2, AppRun.SERVER.find("cartItems", earlier).get("quantity").getAsInt());
        java.util.List<String> texts = SettlementTest.allTexts(SettlementTest.loaded(sc));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("赣南脐橙 5斤装", "规格:加大装", "X2", "李四")));
        // The total count matches the chosen 2, not the 5 that was in the cart before.
        assertEquals("2", ((android.widget.TextView) sc.findViewById(R.id.tv_total_count)).getText().toString());
    }
}
