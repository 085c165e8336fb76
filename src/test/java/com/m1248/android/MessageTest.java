/*
 * Covers messages pushed from the server to the device. push sends a templated message to a user
 * through AddressMsg while holding the AppRun.SERVER lock. The tests then wait on the local unread
 * counts from MessageCenterHelper, the notifications posted to NotificationManager, and the
 * server's notifications list counted by kept. A tap is replayed by building EmptyActivity from a
 * notification's saved content intent, after tap sets the running task. The last test opens the
 * message center and one sender's list and checks their rows and where a row leads.
 */
package com.m1248.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.m1248.android.activity.EmptyActivity;
import com.m1248.android.activity.IncomeAndExpensesActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.MessageCenterActivity;
import com.m1248.android.activity.MessageListActivity;
import com.m1248.android.activity.YouFuWalletActivity;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.model.message.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import shopserver.AddressMsg;

import static com.m1248.android.AddressTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest {

    private static void push(long uid, int templateType, String title, String content) {
        // Both push and kept synchronize on AppRun.SERVER, so each one runs as a single step under
        // that object's lock.
        synchronized (AppRun.SERVER) {
            AddressMsg.push(AppRun.SERVER, uid, templateType, title, content, null);
        }
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notifications posted so far; callers treat the last element as the newest.
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Counts the server's stored notifications for uid that have the given type. The first test
     * pushes template 1301 and expects one kept record of type 13.
     */
    private static int kept(long uid, int type) {
        synchronized (AppRun.SERVER) {
            int n = 0;
            for (JsonObject o : AppRun.SERVER.where("notifications", "uid", uid)) {
                n += o.get("type").getAsInt() == type ? 1 : 0;
            }
            return n;
        }
    }

    /** The activities an activity started, in order. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue and
        // stops on null.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void aPushToTheSignedInAccountIsStoredAndNotifiedAndItsTapOpensTheWallet() throws Exception {
        long uid = AddressTest.newUser();
        AppRun.start();
        // Unread counts are compared with this baseline instead of absolute numbers.
        final long before = MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY);

        push(uid, 1301, "余额变动", "您使用余额支付了12.00元");
        AppRun.waitFor("the push in the local database", () -> MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY) == before + 1);
        assertEquals(1, kept(uid, 13));
        Notification shown = notifications().get(notifications().size() - 1);
        assertEquals("余额变动", shadowOf(shown).getContentTitle().toString());
        assertEquals("您使用余额支付了12.00元", shadowOf(shown).getContentText().toString());

        // a push to another account does not reach this device
        push(uid + 1000, 1301, "余额变动", "别人的");
        assertEquals(before + 1, MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY));

        // the notification's tap opens EmptyActivity, which routes 1301 to the wallet and marks the message read
        assertEquals(java.util.Arrays.asList(YouFuWalletActivity.class.getName()), started(tap(shown)));
        assertEquals(before, MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY));
    }

    /** The notification's tap, while the app's task runs MainActivity and the EmptyActivity being started, as the system reports it. */
    private static EmptyActivity tap(Notification shown) {
        // numRunning is set to 2 to match MainActivity plus the EmptyActivity being started. The
        // activity is then built from the pending intent's saved intent, and setup runs its
        // routing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numRunning = 2;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        return Robolectric.buildActivity(EmptyActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
    }

    @Test
    public void anOrderPushsTapOpensTheMeTab() throws Exception {
        long uid = AddressTest.newUser();
        AppRun.start();
        push(uid, 1102, "订单通知", "您有订单待付款");
        AppRun.waitFor("the order push", () -> !notifications().isEmpty()
                && "订单通知".equals(shadowOf(notifications().get(notifications().size() - 1)).getContentTitle().toString()));
        EmptyActivity empty = tap(notifications().get(notifications().size() - 1));
        // For the order template 1102, EmptyActivity starts MainActivity, and that intent must
        // open with tab index 3 selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(empty).getNextStartedActivity()).setup().visible().get();
        assertEquals(3, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void aWalletPaymentOnTheBackendPushesTheBalanceChange() throws Exception {
        com.m1248.android.buy.Shopper shopper = com.m1248.android.buy.Shopper.create(100000, true).signIn();
        AppRun.start();
        final long before = MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY);
        // Orders and pays through the API the way the client does. row is read from the server's
        // cartItems id counter before addCart and is then passed to createOrder inside a JSON
        // array.
        com.m1248.android.api.ServerAPi api = com.m1248.android.api.RetrofitClient.createService(RuntimeEnvironment.getApplication(), com.m1248.android.api.ServerAPi.class);
        String token = com.m1248.android.base.Application.getAccessToken();
        long address = AppRun.SERVER.where("consignees", "uid", shopper.uid).get(0).get("id").getAsLong();
        long row = AppRun.SERVER.nextId("cartItems");
        api.addCart(3, 1, false, token, shopper.uid, "1.0", "").execute();
        String[] numbers = api.createOrder(address, "[]", "[" + row + "]", 0, token, shopper.uid, "1.0", "").execute().body().getData().getPayOrderNumberList();
        // Paying the first pay order number by balance is what makes the server push the balance
        // change; the test itself sends no push here.
        api.payByBalance("[\"" + numbers[0] + "\"]", "654321", token, shopper.uid, "1.0", "").execute();

        AppRun.waitFor("the wallet push", () -> MessageCenterHelper.getUnreadCount(MessageSender.MY_PROPERTY) == before + 1);
        Notification shown = notifications().get(notifications().size() - 1);
        assertEquals("余额变动", shadowOf(shown).getContentTitle().toString());
        assertTrue(shadowOf(shown).getContentText().toString().startsWith("您的余额支出了"));
    }

    @Test
    public void messageCenterShowsEachSendersUnreadAndLatestThenItsListOpensTheTarget() throws Exception {
        long other = AppRun.newUser("pw123456", 0, "").get("id").getAsLong();
        long uid = AddressTest.newUser();
        MainActivity main = AppRun.start();
        push(other, 1301, "余额变动", "别人的余额变动");
        push(uid, 1301, "余额变动", "余额支付12.00元");
        push(uid, 1302, "收入到账", "收益到账3.00元");
        push(uid, 1201, "优惠促销", "满100减10");
        // This account gets three messages: 1301 and 1302 under the MY_PROPERTY sender and 1201
        // under promotions. The first push goes to the other account.
        AppRun.waitFor("three local messages", () -> MessageCenterHelper.getTotalUnreadCount() >= 3);

        click(main.findViewById(R.id.iv_message));
        final MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        AppRun.waitFor("the sender rows", () -> AppRun.visibleTexts(center).contains("收益到账3.00元"));
        List<String> texts = AppRun.visibleTexts(center);
        // Each sender row shows its name, its unread count and its latest text: 2 for the assets
        // sender, 1 for promotions, and the logistics row with its empty-state text.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("客服消息", "我的资产", "2", "优惠促销", "满100减10", "1", "暂无物流通知")));
        // Showing the rows marks the non-IM messages read, so the total unread minus the IM unread
        // must fall to 0.
        assertEquals("shown rows are marked read", 0, MessageCenterHelper.getTotalUnreadCount() - MessageCenterHelper.getImUnreadCount());

        ListView rows = (ListView) center.findViewById(R.id.list_view);
        // The rows follow the MessageSender order, so the enum's ordinal is the row position.
        int row = MessageSender.MY_PROPERTY.ordinal();
        rows.performItemClick(rows.getChildAt(row), row, row);
        final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(center).getNextStartedActivityForResult().intent).setup().visible().get();
        AppRun.waitFor("the sender's messages from notification/list", () -> AppRun.visibleTexts(list).contains("余额支付12.00元"));
        texts = AppRun.visibleTexts(list);
        // The sender's list is newest first, so the income message comes before the balance one.
        // Neither the promotion nor the other account's message may appear.
        assertTrue(texts.toString(), texts.contains("我的资产") && texts.indexOf("收益到账3.00元") < texts.indexOf("余额支付12.00元")
                && !texts.contains("满100减10") && !texts.contains("别人的余额变动"));

        // the newest row (1302, income) opens the income log
        ListView items = (ListView) list.findViewById(R.id.list_view);
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals(IncomeAndExpensesActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
