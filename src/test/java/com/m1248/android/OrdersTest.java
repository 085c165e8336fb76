/*
 * Drives the app's order screens under Robolectric against the server model in AppRun.SERVER, then
 * checks what the screens show and how the server's order records changed. Each test signs in,
 * opens the Me tab and clicks through to OrderListActivity, whose ViewPager holds one
 * OrderFragment per status, found by its key_s argument (0 for all orders, then 10, 20 and 30).
 * Tests that change orders use OrdersRun.newBuyer, so user 1's seeded orders are left unchanged
 * for the tests that only read them. The static helpers at the end wait for dialogs, loaded rows
 * and laid-out views before acting, because the app loads and posts its work asynchronously.
 */
package com.m1248.android;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m1248.android.activity.LogisticsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.OrderDetailActivity;
import com.m1248.android.activity.OrderListActivity;
import com.m1248.android.fragment.OrderFragment;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.widget.PayKeyboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the lists, the detail, paying again, cancel/confirm/delete, logistics. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {

    /** The Me tab's order rows open the tabbed list on the right tab, each tab by its status. */
    @Test
    public void myOrdersByStatusFromTheMeTab() throws Exception {
        // User 1 holds the seeded orders; this test only reads them, so it can share that account.
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        // The Me tab's unpaid row must open the list already on pager item 1, as the next assert
        // checks.
        final OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dfk), OrderListActivity.class);
        ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Tabs are found by their key_s argument rather than by pager position; 10 is the unpaid
        // tab.
        OrderFragment unpaid = OrdersRun.fragment(list, OrderFragment.class, "key_s", 10);
        // Waits for the row's pay button text, so the rows have loaded before all texts are read
        // once.
        OrdersRun.waitForText(unpaid.getView(), "现在付款");
        List<String> texts = OrdersRun.texts(unpaid.getView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("鲜果旗舰店", "待付款", "赣南脐橙 5斤装", "X2", "取消订单")));
        // An unpaid order must not offer the shipped order's button; the shipped tab below checks
        // the reverse.
        assertFalse(texts.toString(), texts.contains("确认收货"));

        // Pager item 3 is expected to hold the status 30 tab, which the next line finds by its
        // argument.
        pager.setCurrentItem(3);
        OrderFragment shipped = OrdersRun.fragment(list, OrderFragment.class, "key_s", 30);
        OrdersRun.waitForText(shipped.getView(), "确认收货");
        texts = OrdersRun.texts(shipped.getView());
        assertTrue(texts.toString(), texts.contains("查看物流") && texts.contains("烟台红富士苹果 10个"));
        assertFalse(texts.toString(), texts.contains("现在付款"));
    }

    /** A new account's tabs show each status's empty text; a long list loads its next page. */
    @Test
    public void emptyTextsAndPaging() throws Exception {
        // A buyer without orders, so every tab starts empty.
        JsonObject buyer = OrdersRun.newBuyer(false);
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrdersRun.waitForText(OrdersRun.fragment(list, OrderFragment.class, "key_s", 0).getView(), "您还没有订单交易哦");
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Pager item 2 is the status 20 tab, with an empty text of its own.
        OrdersRun.waitForText(OrdersRun.fragment(list, OrderFragment.class, "key_s", 20).getView(), "暂时没有待发货订单哦");

        // 25 unpaid orders: the first page holds 20, the rest come when the last row shows
        JsonObject seed = OrdersRun.order(1, 10);
        long uid = buyer.get("id").getAsLong();
        for (int i = 0; i < 25; i++) {
            JsonObject order = new JsonParser().parse(seed.toString()).getAsJsonObject();
            // Ids are spread per buyer: uid 7 gives 500700 to 500724, a range no other buyer's
            // copies share while i stays under 100.
            long id = 500000 + uid * 100 + i;
            order.addProperty("id", id);
            order.addProperty("uid", uid);
            // A unique serial per copy, since the rows and the helpers below find orders by serial
            // number.
            order.addProperty("serialNumber", "SN" + id);
            AppRun.SERVER.list("orders").add(order);
        }
        // The list is opened again after the orders are added, so its first load sees them.
        main = OrdersRun.startOnMeTab(buyer);
        list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        final ListView rows = (ListView) OrdersRun.fragment(list, OrderFragment.class, "key_s", 0).getView().findViewById(R.id.list_view);
        AppRun.waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the first page has landed; a later page is only asked for once the
                // list's end is scrolled into view.
                return rows.getAdapter().getCount() >= 20;
            }
        });
        // the second page fails once (an order the stand-in cannot read), then comes when the last row shows again
        JsonObject unreadable = new JsonObject();
        // Only id and uid are set, so the record matches this buyer's query but has none of the
        // other fields a row reads.
        unreadable.addProperty("id", 600000 + uid);
        unreadable.addProperty("uid", uid);
        AppRun.SERVER.list("orders").add(unreadable);
        // Selecting the last row scrolls the list's end into view, which asks for the next page.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        OrdersRun.waitForText(rows, "加载失败，请稍后再试");
        // Removed before the retry, so the next request for the same page can succeed.
        AppRun.SERVER.list("orders").remove(unreadable);
        AppRun.waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Selected on every poll, not once, so the list keeps asking for the page until
                // the count reaches 25.
                rows.setSelection(rows.getAdapter().getCount() - 1);
                // countGoods skips any item that isn't an OrderGoods, so 25 means every added
                // order shows one goods row.
                return countGoods(rows) == 25;
            }
        });
    }

    /** A row of the list opens the order's detail: status, latest track, address, shop, goods, fees, number, buttons. */
    @Test
    public void orderDetailFromARow() throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        // Tab 0 lists every status, so the shipped order can be opened from it by its serial.
        OrderDetailActivity detail = openDetail(list, 0, "SN202612061003");
        OrdersRun.waitForText(detail.getWindow().getDecorView(), "您的订单已发货！");
        // Read only after the header text has appeared, so the detail's data has been bound.
        List<String> texts = AppRun.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "【杭州市】快件已到达西湖区文三路营业点,派件员正在派件", "2026-12-08 08:12:00",
                "演示用户", "13800000001", "浙江省杭州市西湖区文三路100号", "鲜果旗舰店",
                "烟台红富士苹果 10个", "海南贵妃芒 3斤", "规格:标准装", "49.90", "确认收货", "查看物流")));
        assertFalse(texts.toString(), texts.contains("现在付款"));
        // each goods of a shipped order without a refund offers one
        assertEquals(2, java.util.Collections.frequency(texts, "退款"));
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        // The fees, the number and the creation time sit at the end of the detail list; texts only
        // sees laid-out children, so the last row is selected first.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        OrdersRun.waitForText(rows, "订单编号：SN202612061003");
        texts = OrdersRun.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("0.00", "85.80", "创建时间：2026-12-06 10:43:00")));
    }

    /** Paying again from the list with the wallet keyboard; Alipay from the detail stays unpaid. */
    @Test
    public void payAgainFromTheListAndTheDetail() throws Exception {
        // A fresh buyer with copies of the seeded orders, so paying changes no order the read-only
        // tests use.
        JsonObject buyer = OrdersRun.newBuyer(true);
        long uid = buyer.get("id").getAsLong();
        // The first status 10 copy of this buyer; the asserts below read its status again and
        // expect the server's changes to show in it.
        JsonObject unpaid = OrdersRun.order(uid, 10);
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dfk), OrderListActivity.class);

        // Alipay from the detail: the billing stand-in answers unpaid
        OrderDetailActivity detail = openDetail(list, 10, unpaid.get("serialNumber").getAsString());
        // On an unpaid order btn_3 pays; its text is awaited so the detail has loaded before the
        // click.
        OrdersRun.waitForText(detail.findViewById(R.id.btn_3), "现在付款");
        OrdersRun.click(detail.findViewById(R.id.btn_3));
        chooseItem("使用支付宝支付");
        AppRun.toast("支付失败");
        assertEquals(10, unpaid.get("status").getAsInt());

        // WeChat from the detail: it takes the paid answer to its own request, and not the same
        // broadcast from another app, nor the answer to a payment made on another screen
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("com.m1248.android.pay_wechat_suc"));
        // Both the broadcast and this paid answer arrive before the detail has asked WeChat for
        // anything, so the detail must stay open.
        weChatAnswersPaid();
        assertFalse(detail.isFinishing());
        OrdersRun.click(detail.findViewById(R.id.btn_3));
        chooseItem("使用微信支付");
        // Choosing WeChat starts WeChat's screen; the test waits until that start is recorded.
        AppRun.waitFor("WeChat's answer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        OrdersRun.follow(detail, com.m1248.android.wxapi.WXPayEntryActivity.class);
        // This time the paid answer belongs to the detail's own request, so the detail finishes.
        weChatAnswersPaid();
        assertTrue(detail.isFinishing());

        // the wallet from the list's row
        OrderFragment tab = OrdersRun.fragment(list, OrderFragment.class, "key_s", 10);
        // On a list row the yellow button pays; the wallet path asks for the pay password in a
        // PayKeyboardDialog.
        OrdersRun.click(rowButton(tab, unpaid.get("serialNumber").getAsString(), R.id.btn_yellow));
        chooseItem("使用优付钱包支付");
        // Wrong on purpose: newBuyer gave the buyer the pay password 123456.
        typePassword("654321");
        AppRun.toast("支付密码错误");
        assertEquals(10, unpaid.get("status").getAsInt());
        OrdersRun.click(rowButton(tab, unpaid.get("serialNumber").getAsString(), R.id.btn_yellow));
        chooseItem("使用优付钱包支付");
        typePassword("123456");
        AppRun.toast("支付成功");
        assertEquals(20, unpaid.get("status").getAsInt());
        // The wallet took 8980 from a balance the test expects to start at 100000, the amount
        // newBuyer copied from user 1.
        assertEquals(100000 - 8980, buyer.get("balance").getAsLong());
        // A payment made from the list leads on to the success screen.
        OrdersRun.follow(list, com.m1248.android.activity.OrderSuccessActivity.class);
        // The tab's empty text shows that no unpaid order is left for this buyer.
        OrdersRun.waitForText(tab.getView(), "暂时没有待付款订单哦");
    }

    /** Cancel with a close reason (list), confirm receipt with the pay password, a wrong one refused (detail), delete a closed order (detail). */
    @Test
    public void cancelConfirmReceiptAndDelete() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(true);
        long uid = buyer.get("id").getAsLong();
        // Statuses as these tests use them: 10 unpaid, 30 shipped, 50 closed; newBuyer turns any
        // copied 60 into 30.
        JsonObject unpaid = OrdersRun.order(uid, 10);
        JsonObject shipped = OrdersRun.order(uid, 30);
        JsonObject closed = OrdersRun.order(uid, 50);
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrderFragment all = OrdersRun.fragment(list, OrderFragment.class, "key_s", 0);
        // On an unpaid row the gray button cancels; on a shipped row it opens logistics, as
        // trackAShipment uses it.
        OrdersRun.click(rowButton(all, unpaid.get("serialNumber").getAsString(), R.id.btn_gray));
        chooseItem("卖家缺货");
        AppRun.toast("订单已取消");
        // Cancelling closes the order as status 50 and stores the chosen reason with it.
        assertEquals(50, unpaid.get("status").getAsInt());
        assertEquals("卖家缺货", unpaid.get("closeReason").getAsString());

        OrderDetailActivity detail = openDetail(list, 0, shipped.get("serialNumber").getAsString());
        OrdersRun.waitForText(detail.findViewById(R.id.btn_3), "确认收货");
        // For a shipped order btn_3 confirms receipt and asks straight for the pay password, with
        // no choice dialog.
        OrdersRun.click(detail.findViewById(R.id.btn_3));
        typePassword("000000");
        AppRun.toast("支付密码错误");
        assertEquals(30, shipped.get("status").getAsInt());
        OrdersRun.click(detail.findViewById(R.id.btn_3));
        typePassword("123456");
        AppRun.toast("已确认收货");
        // Only the right password moves the order from 30 to 40.
        assertEquals(40, shipped.get("status").getAsInt());
        assertTrue(detail.isFinishing());
        com.m1248.android.activity.CheckOrderSuccessActivity received = OrdersRun.follow(detail, com.m1248.android.activity.CheckOrderSuccessActivity.class);
        // shopping J31: from there, the received goods wait for a comment
        com.m1248.android.activity.PublishCommentActivity publish = OrdersRun.clickThrough(received,
                received.findViewById(R.id.btn_go_publish_comment), com.m1248.android.activity.PublishCommentActivity.class);
        // The comment screen lists two goods, the count the received order is expected to hold.
        assertEquals(2, ((ListView) publish.findViewById(R.id.list_view)).getAdapter().getCount());
        // The receipt screen finishes once it has sent the buyer on to comment.
        assertTrue(received.isFinishing());

        detail = openDetail(list, 0, closed.get("serialNumber").getAsString());
        // A closed order offers delete on btn_2, which asks for confirmation in an AlertDialog.
        OrdersRun.waitForText(detail.findViewById(R.id.btn_2), "删除订单");
        OrdersRun.click(detail.findViewById(R.id.btn_2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.toast("订单已删除");
        // Deleting removes the record from the server, so no order with that serial is left.
        assertEquals(null, OrdersRun.orderBySerial(closed.get("serialNumber").getAsString()));
    }

    /** "查看物流" on a shipped order's row shows company, number and tracks; an order without a number shows "无物流信息". */
    @Test
    public void trackAShipment() throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        // ly_order_dsh opens the list on which the status 30 tab below is used.
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dsh), OrderListActivity.class);
        OrderFragment shipped = OrdersRun.fragment(list, OrderFragment.class, "key_s", 30);
        LogisticsDetailActivity track = OrdersRun.clickThrough(list, rowButton(shipped, "SN202612061003", R.id.btn_gray), LogisticsDetailActivity.class);
        // The carrier name is awaited because the tracks load after the screen starts.
        OrdersRun.waitForText(track.getWindow().getDecorView(), "顺丰速运");
        List<String> texts = AppRun.visibleTexts(track);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("SF1000200030", "浙江省杭州市西湖区文三路100号",
                "【杭州市】快件已到达西湖区文三路营业点,派件员正在派件", "【上海市】快件已从上海转运中心发出", "2026-12-07 15:02:00")));
        // the newest track is drawn green, the older ones not
        ListView rows = (ListView) track.findViewById(R.id.list_view);
        int green = track.getResources().getColor(R.color.green);
        // Children count from the first visible row; the test expects the newest track at child 1
        // and an older one at child 2.
        assertEquals(green, ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.tv_desc)).getCurrentTextColor());
        assertFalse(green == ((android.widget.TextView) rows.getChildAt(2).findViewById(R.id.tv_desc)).getCurrentTextColor());

        // A second logistics screen, opened from the same list for the order that has no tracking
        // number.
        LogisticsDetailActivity none = OrdersRun.clickThrough(list, rowButton(shipped, "SN202612071007", R.id.btn_gray), LogisticsDetailActivity.class);
        texts = AppRun.visibleTexts(none);
        // That text appears twice on this screen, and the delivery address still shows.
        assertEquals(texts.toString(), 2, java.util.Collections.frequency(texts, "无物流信息"));
        assertTrue(texts.toString(), texts.contains("浙江省杭州市西湖区文三路100号"));
    }

    /** WeChat's entry screen started as WeChat starts it with a paid answer, which its stand-in never gives. */
    static void weChatAnswersPaid() throws Exception {
        // The extra wxapi_err_code 0 is what the entry screen reads as paid; setup takes the
        // screen through create, start and resume.
        org.robolectric.Robolectric.buildActivity(com.m1248.android.wxapi.WXPayEntryActivity.class,
                new android.content.Intent().putExtra("wxapi_err_code", 0)).setup();
        // Lets the app act on the answer before the caller asserts.
        AppRun.settle();
    }

    /**
     * Taps the item of the latest AlertDialog whose label equals the text, failing the test when
     * no item matches.
     */
    static void chooseItem(String text) throws Exception {
        AppRun.waitFor("a choice dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // It must also be showing, so a dialog dismissed in an earlier step does not pass
                // the wait.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only for the cancel reason is the dialog's own text checked as well.
        if (text.equals("卖家缺货")) {
            assertTrue(OrdersRun.texts(dialog.getWindow().getDecorView()).contains("取消订单"));
        }
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Items are matched by their string form, so an adapter item must print as its label
            // to be found.
            if (text.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                // The shadow's item click goes through the list's listener as a tap would.
                shadowOf(dialog.getListView()).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    static void typePassword(String password) throws Exception {
        // The description is built once, before the wait, and names whatever dialog was latest
        // then, which helps when the keyboard never shows.
        AppRun.waitFor("the pay keyboard, not " + ShadowDialog.getLatestDialog(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof PayKeyboardDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog keyboard = ShadowDialog.getLatestDialog();
        ((EditText) keyboard.findViewById(R.id.et_input)).setText(password);
        // OrdersRun.click runs the main looper's pending work before the tap, which the OK
        // button's click handling needs.
        OrdersRun.click(keyboard.findViewById(R.id.tv_ok));
    }

    /** A button of the row that shows the order's goods, scrolled onto the screen. */
    static View rowButton(OrderFragment tab, final String serial, int id) throws Exception {
        // A row is found by the serial of the order its OrderGoods item belongs to, so the first
        // goods row of that order is used.
        final ListView rows = (ListView) tab.getView().findViewById(R.id.list_view);
        // A one-slot array, so the anonymous Callable can store the position it finds.
        final int[] position = {-1};
        AppRun.waitFor("the row of " + serial, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < rows.getCount(); i++) {
                    Object item = rows.getItemAtPosition(i);
                    if (item instanceof OrderGoods && ((OrderGoods) item).getOrder().getSerialNumber().equals(serial)) {
                        position[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        // Selecting scrolls the row toward view; the next wait holds until the list has laid it
        // out.
        rows.setSelection(position[0]);
        AppRun.waitFor("the row on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position[0] >= rows.getFirstVisiblePosition() && position[0] <= rows.getLastVisiblePosition();
            }
        });
        // A ListView only has children for its visible rows, so the child index is the position
        // minus the first visible position.
        return rows.getChildAt(position[0] - rows.getFirstVisiblePosition()).findViewById(id);
    }

    /** Opens the detail of the order with that serial number from the list tab of that status. */
    static OrderDetailActivity openDetail(OrderListActivity list, int status, String serial) throws Exception {
        OrderFragment tab = OrdersRun.fragment(list, OrderFragment.class, "key_s", status);
        final ListView rows = (ListView) tab.getView().findViewById(R.id.list_view);
        AppRun.waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until at least one goods row has loaded, not for the wanted serial itself.
                return countGoods(rows) > 0;
            }
        });
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OrderGoods && ((OrderGoods) item).getOrder().getSerialNumber().equals(serial)) {
                // The position is passed as the id too; the click runs the list's item listener,
                // which starts the detail.
                rows.performItemClick(rows, i, i);
                return OrdersRun.follow(list, OrderDetailActivity.class);
            }
        }
        throw new AssertionError("no row of " + serial);
    }

    /**
     * Counts only OrderGoods items, leaving out any other kind of item the adapter holds.
     */
    static int countGoods(ListView rows) {
        int n = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof com.m1248.android.model.order.OrderGoods) {
                n++;
            }
        }
        return n;
    }
}
