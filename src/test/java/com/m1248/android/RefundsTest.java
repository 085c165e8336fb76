/*
 * Drives refund flows through the app's screens against the backend held in AppRun.SERVER, then
 * checks both the views and the JSON records that backend keeps. Each test reaches its screen by
 * tapping from MainActivity's Me tab through OrdersRun and OrdersTest helpers. The static helpers
 * here (openApply, submitExpecting, chooseReason, attach, showsState) do the repeated steps and
 * can be used by other tests in the package. The tests read the same JsonObject again after later
 * UI actions and expect its fields to have changed, so they rely on the server updating those
 * objects in place.
 */
package com.m1248.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.OrderDetailActivity;
import com.m1248.android.activity.OrderListActivity;
import com.m1248.android.activity.RefundDetailActivity;
import com.m1248.android.activity.RefundListActivity;
import com.m1248.android.activity.RefundWaitingActivity;
import com.m1248.android.activity.view.SelectRefundReasonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply for a refund, follow and cancel it, my refunds. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RefundsTest {

    /** From a shipped order's goods row: each check's toast, a reason, an amount, two pictures, submit. */
    @Test
    public void applyForARefundWithPictures() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(true);
        JsonObject shipped = OrdersRun.order(buyer.get("id").getAsLong(), 30);
        RefundDetailActivity apply = openApply(buyer, shipped);
        // The cap shown is the goods' paid amount with no discount, 49.90; the checks below submit
        // amounts above and below it.
        assertEquals("（最多49.90)", ((TextView) apply.findViewById(R.id.tv_most_pay)).getText().toString());

        // Each submit with a field missing shows one toast, in the order type, then reason, then
        // amount, so each step fills exactly the field the previous toast asked for.
        submitExpecting(apply, "请选择退款类型");
        OrdersRun.click(apply.findViewById(R.id.ly_type_th));
        submitExpecting(apply, "请选择退款原因");
        // Wheel index 1 shows the second reason, which is stored below as reasonId 2.
        chooseReason(apply, 1);
        assertEquals("收到商品与描述不符", ((TextView) apply.findViewById(R.id.tv_refund_reason)).getText().toString());
        submitExpecting(apply, "请输入退款金额");
        ((EditText) apply.findViewById(R.id.et_price)).setText(".");
        // A lone "." gets the same prompt as an empty amount rather than failing to parse.
        submitExpecting(apply, "请输入退款金额");
        ((EditText) apply.findViewById(R.id.et_price)).setText("49.91");
        // 49.91 is one cent over the 49.90 cap, so the toast names the cap.
        submitExpecting(apply, "退款金额最多:49.90");
        ((EditText) apply.findViewById(R.id.et_price)).setText("19.99");

        // Slots 1 and 3 are filled and slot 2 is left empty, so the stored images list has two
        // entries.
        attach(apply, R.id.iv_attachment_1, R.id.iv_tip_1);
        attach(apply, R.id.iv_attachment_3, R.id.iv_tip_3);
        OrdersRun.click(apply.findViewById(R.id.btn_submit));
        AppRun.toast("已提交申请");
        // On success the screen finishes with RESULT_OK, which lets the screen that opened it
        // reload.
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // The refund is looked up by the goods row's id because the record is keyed by
        // orderProductId, not by order.
        JsonObject refund = AppRun.SERVER.where("refunds", "orderProductId", OrdersRun.goods(shipped).get(0).getAsJsonObject().get("id").getAsLong()).get(0);
        assertEquals(20, refund.get("type").getAsInt());
        assertEquals(2, refund.get("reasonId").getAsInt());
        // Amounts are stored in cents: the typed 19.99 becomes 1999.
        assertEquals(1999, refund.get("fee").getAsLong());
        assertEquals(10, refund.get("status").getAsInt());
        // images is one comma-joined string; splitting it must give two parts, and the whole
        // record is printed on failure.
        assertEquals(refund.toString(), 2, refund.get("images").getAsString().split(",").length);
        // After the application the order's own status reads 60.
        assertEquals(60, shipped.get("status").getAsInt());
    }

    /** A refund's progress from the order's goods row, edited, then cancelled. */
    @Test
    public void followEditAndCancelARefund() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(true);
        long uid = buyer.get("id").getAsLong();
        JsonObject shipped = OrdersRun.order(uid, 30);
        JsonObject goods = OrdersRun.goods(shipped).get(0).getAsJsonObject();
        // A 990 discount, 9.90, on the goods lowers the refundable cap that the edit screen shows
        // below.
        goods.addProperty("discountAmount", 990);
        com.m1248.android.api.ServerAPi api = OrdersRun.api(buyer);
        // The refund is filed straight through the API with the signed-in token, so the test
        // starts from a pending refund; 2000 cents is the 20.00元 checked on the progress screen.
        assertTrue(api.submitRefund(3, goods.get("id").getAsLong(), 2000, "", "", 10,
                com.m1248.android.base.Application.getAccessToken(), uid, "1.0", "t").execute().body().isOk());
        JsonObject refund = AppRun.SERVER.where("refunds", "orderProductId", goods.get("id").getAsLong()).get(0);

        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrderDetailActivity detail = OrdersTest.openDetail(list, 0, shipped.get("serialNumber").getAsString());
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        // Once a refund exists, the goods row's button reads "退款详情" and opens the progress screen
        // instead of the application form.
        OrdersRun.waitForText(rows, "退款详情");
        RefundWaitingActivity waiting = OrdersRun.clickThrough(detail, rows.getChildAt(1).findViewById(R.id.btn_refund), RefundWaitingActivity.class);
        // Waits for the reason text, which appears only once the refund has loaded.
        OrdersRun.waitForText(waiting.getWindow().getDecorView(), "不喜欢/不想要");
        List<String> texts = AppRun.visibleTexts(waiting);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("鲜果旗舰店", "仅退款", "20.00元",
                "发起了退款申请,退款原因:不喜欢/不想要,退款金额:20.00元")));
        // A pending refund offers only the update and cancel buttons.
        showsState(waiting, "等待卖家处理退款申请", R.id.btn_update, R.id.btn_cancel);

        // edit: return the goods too, for more money, at most the 49.90 paid less its 9.90 discount
        RefundDetailActivity edit = OrdersRun.clickThrough(waiting, waiting.findViewById(R.id.btn_update), RefundDetailActivity.class);
        assertEquals("（最多40.00)", ((TextView) edit.findViewById(R.id.tv_most_pay)).getText().toString());
        // The edit form is prefilled with the refund's current amount.
        assertEquals("20.00", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        OrdersRun.click(edit.findViewById(R.id.ly_type_th));
        chooseReason(edit, 0);
        ((EditText) edit.findViewById(R.id.et_price)).setText("30");
        OrdersRun.click(edit.findViewById(R.id.btn_submit));
        AppRun.toast("已提交申请");
        // These read the same refund object as before, so they see the edit applied to the
        // existing record rather than to a new one.
        assertEquals(20, refund.get("type").getAsInt());
        assertEquals(3000, refund.get("fee").getAsLong());
        assertEquals("商品质量问题", refund.get("reason").getAsString());
        // Hands the progress screen the OK result of the edit it started; that result makes it
        // reload, and without it the old type and amount would stay on screen.
        shadowOf(waiting).receiveResult(shadowOf(waiting).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        OrdersRun.waitForText(waiting.getWindow().getDecorView(), "退货退款");
        assertTrue(AppRun.visibleTexts(waiting).contains("30.00元"));

        OrdersRun.click(waiting.findViewById(R.id.btn_cancel));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.toast("取消成功");
        assertTrue(waiting.isFinishing());
        // After the cancel the refund's status is 40 and the order's status reads 30.
        assertEquals(40, refund.get("status").getAsInt());
        assertEquals(30, shipped.get("status").getAsInt());

        // closed, then (as the seller agrees) done: each shows its state and only its own buttons
        waiting = OrdersRun.clickThrough(detail, rows.getChildAt(1).findViewById(R.id.btn_refund), RefundWaitingActivity.class);
        showsState(waiting, "退款关闭");
        refund.addProperty("status", 30);
        waiting = OrdersRun.clickThrough(detail, rows.getChildAt(1).findViewById(R.id.btn_refund), RefundWaitingActivity.class);
        showsState(waiting, "退款成功", R.id.btn_go_wallet);
        // The success state shows the amount set by the edit, 30.00元.
        assertEquals("30.00元", ((TextView) waiting.findViewById(R.id.tv_refund_price)).getText().toString());
    }

    /** Waits until the progress shows this state alone; of the five buttons, only these show. */
    static void showsState(final RefundWaitingActivity waiting, final String state, Integer... buttons) throws Exception {
        // Visible texts are filtered down to these four states, so other labels on the screen
        // don't affect the check.
        final List<String> states = java.util.Arrays.asList("等待卖家处理退款申请", "卖家拒绝了退款申请", "退款成功", "退款关闭");
        AppRun.waitFor(state, () -> {
            List<String> texts = AppRun.visibleTexts(waiting);
            texts.retainAll(states);
            // Requiring a one-element list fails both when no state shows and when two states show
            // together.
            return texts.equals(java.util.Collections.singletonList(state));
        });
        List<Integer> shown = new java.util.ArrayList<>();
        // Buttons are collected in this fixed order, so callers must pass ids in the same order;
        // passing none asserts that every button is hidden.
        for (int id : new int[]{R.id.btn_update, R.id.btn_cancel, R.id.btn_update_2, R.id.btn_cancel_2, R.id.btn_go_wallet}) {
            if (waiting.findViewById(id).isShown()) {
                shown.add(id);
            }
        }
        assertEquals(java.util.Arrays.asList(buttons), shown);
    }

    /** My refunds from the Me tab; a row opens its progress. */
    @Test
    public void myRefundsFromTheMeTab() throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        RefundListActivity refunds = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_tk_sh), RefundListActivity.class);
        final ListView rows = (ListView) refunds.findViewById(R.id.list_view);
        OrdersRun.waitForText(rows, "退款中");
        List<String> texts = OrdersRun.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("鲜果旗舰店", "赣南脐橙 5斤装", "规格:加大装", "实付：¥59.90")));
        // only goods with a refund are listed
        assertEquals(1, OrdersTest.countGoods(rows));
        // Clicks the first row as a list item click at position 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        RefundWaitingActivity waiting = OrdersRun.follow(refunds, RefundWaitingActivity.class);
        OrdersRun.waitForText(waiting.getWindow().getDecorView(), "不喜欢/不想要");
    }

    /** Opens the order's detail from the Me tab's list and taps its first goods' "退款". */
    static RefundDetailActivity openApply(JsonObject buyer, JsonObject order) throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrderDetailActivity detail = OrdersTest.openDetail(list, 0, order.get("serialNumber").getAsString());
        final ListView rows = (ListView) detail.findViewById(R.id.list_view);
        // Waits for the first goods' title so the rows exist before the button is taken from the
        // list's second child.
        OrdersRun.waitForText(rows, OrdersRun.goods(order).get(0).getAsJsonObject().get("title").getAsString());
        View button = rows.getChildAt(1).findViewById(R.id.btn_refund);
        return OrdersRun.clickThrough(detail, button, RefundDetailActivity.class);
    }

    /**
     * Taps submit and asserts that the given toast appears.
     */
    static void submitExpecting(Activity apply, String toast) throws Exception {
        OrdersRun.click(apply.findViewById(R.id.btn_submit));
        AppRun.toast(toast);
    }

    /** Opens the reason wheel, waits for the reasons from the backend, turns to one and confirms. */
    static void chooseReason(Activity apply, int index) throws Exception {
        OrdersRun.click(apply.findViewById(R.id.ly_refund_reason));
        // The newest dialog must be the reason wheel opened by the tap; the cast fails otherwise.
        AppRun.chooseOnWheel((SelectRefundReasonDialog) ShadowDialog.getLatestDialog(), index);
    }

    /** Picks a picture for the slot from the gallery and waits for its upload to succeed. */
    static void attach(Activity apply, int slot, final int tip) throws Exception {
        OrdersRun.click(apply.findViewById(slot));
        OrdersTest.chooseItem("从相册选择");
        // Choosing the gallery starts an ACTION_PICK for a result; the intent is taken here so its
        // result can be delivered back.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The uri ends with the slot's resource id, so each slot gets its own picture uri.
        Uri picture = Uri.parse("content://media/external/images/media/" + slot);
        // Registers a few bytes as the picture's content so the app can read them when it uploads.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        // Returns the picked uri as the gallery would.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        final View tipView = apply.findViewById(tip);
        // The test treats the tip turning visible as the end of the upload, so later steps don't
        // run while it is still pending.
        AppRun.waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tipView.getVisibility() == View.VISIBLE;
            }
        });
    }
}
