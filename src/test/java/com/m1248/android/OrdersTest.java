package com.m1248.android;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.OrderDetailActivity;
import com.m1248.android.activity.OrderListActivity;
import com.m1248.android.fragment.OrderFragment;
import com.m1248.android.model.order.OrderGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 to 5 of the orders issue: the lists, the detail, paying again, cancel/confirm/delete, logistics. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {

    /** Job 1: the Me tab's order rows open the tabbed list on the right tab, each tab by its status. */
    @Test
    public void myOrdersByStatusFromTheMeTab() throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        final OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dfk), OrderListActivity.class);
        ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        OrderFragment unpaid = OrdersRun.fragment(list, OrderFragment.class, "key_s", 10);
        OrdersRun.waitForText(unpaid.getView(), "现在付款");
        List<String> texts = OrdersRun.texts(unpaid.getView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("鲜果旗舰店", "待付款", "赣南脐橙 5斤装", "X2", "取消订单")));
        assertFalse(texts.toString(), texts.contains("确认收货"));

        pager.setCurrentItem(3);
        OrderFragment shipped = OrdersRun.fragment(list, OrderFragment.class, "key_s", 30);
        OrdersRun.waitForText(shipped.getView(), "确认收货");
        texts = OrdersRun.texts(shipped.getView());
        assertTrue(texts.toString(), texts.contains("查看物流") && texts.contains("烟台红富士苹果 10个"));
        assertFalse(texts.toString(), texts.contains("现在付款"));
    }

    /** Job 1: a new account's tabs show each status's empty text; a long list loads its next page. */
    @Test
    public void emptyTextsAndPaging() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(false);
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrdersRun.waitForText(OrdersRun.fragment(list, OrderFragment.class, "key_s", 0).getView(), "您还没有订单交易哦");
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2);
        OrdersRun.waitForText(OrdersRun.fragment(list, OrderFragment.class, "key_s", 20).getView(), "暂时没有待发货订单哦");

        // 25 unpaid orders: the first page holds 20, the rest come when the last row shows
        JsonObject seed = OrdersRun.order(1, 10);
        long uid = buyer.get("id").getAsLong();
        for (int i = 0; i < 25; i++) {
            JsonObject order = new JsonParser().parse(seed.toString()).getAsJsonObject();
            long id = 500000 + uid * 100 + i;
            order.addProperty("id", id);
            order.addProperty("uid", uid);
            order.addProperty("serialNumber", "SN" + id);
            AppRun.SERVER.list("orders").add(order);
        }
        main = OrdersRun.startOnMeTab(buyer);
        list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        final ListView rows = (ListView) OrdersRun.fragment(list, OrderFragment.class, "key_s", 0).getView().findViewById(R.id.list_view);
        AppRun.waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() >= 20;
            }
        });
        rows.setSelection(rows.getAdapter().getCount() - 1);
        AppRun.waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.setSelection(rows.getAdapter().getCount() - 1);
                return countGoods(rows) == 25;
            }
        });
    }

    /** Job 2: a row of the list opens the order's detail: status, latest track, address, shop, goods, fees, number, buttons. */
    @Test
    public void orderDetailFromARow() throws Exception {
        MainActivity main = OrdersRun.startOnMeTab(AppRun.SERVER.find("users", 1));
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_all_orders), OrderListActivity.class);
        OrderDetailActivity detail = openDetail(list, 0, "SN202612061003");
        OrdersRun.waitForText(detail.getWindow().getDecorView(), "您的订单已发货！");
        List<String> texts = AppRun.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "【杭州市】快件已到达西湖区文三路营业点,派件员正在派件", "2026-12-08 08:12:00",
                "演示用户", "13800000001", "浙江省杭州市西湖区文三路100号", "鲜果旗舰店",
                "烟台红富士苹果 10个", "海南贵妃芒 3斤", "规格:标准装", "49.90", "确认收货", "查看物流")));
        assertFalse(texts.toString(), texts.contains("现在付款"));
        // each goods of a shipped order without a refund offers one
        assertEquals(2, java.util.Collections.frequency(texts, "退款"));
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        rows.setSelection(rows.getAdapter().getCount() - 1);
        OrdersRun.waitForText(rows, "订单编号：SN202612061003");
        texts = OrdersRun.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("0.00", "85.80", "创建时间：2026-12-06 10:43:00")));
    }

    /** Opens the detail of the order with that serial number from the list tab of that status. */
    static OrderDetailActivity openDetail(OrderListActivity list, int status, String serial) throws Exception {
        OrderFragment tab = OrdersRun.fragment(list, OrderFragment.class, "key_s", status);
        final ListView rows = (ListView) tab.getView().findViewById(R.id.list_view);
        AppRun.waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countGoods(rows) > 0;
            }
        });
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OrderGoods && ((OrderGoods) item).getOrder().getSerialNumber().equals(serial)) {
                rows.performItemClick(rows, i, i);
                return OrdersRun.follow(list, OrderDetailActivity.class);
            }
        }
        throw new AssertionError("no row of " + serial);
    }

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
