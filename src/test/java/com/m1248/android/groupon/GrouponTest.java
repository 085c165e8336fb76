/*
 * Exercises the group-buying flows under Robolectric by clicking real activities: browsing from
 * the home feed to a deal, opening a team while signed out and signed in, sharing it and joining
 * through the shared link, joining another user's team, redirecting an existing member, and buying
 * a capped quantity paid from the wallet. Each test drives views, polls through AppRun until text
 * or a record appears, then checks both the screen and the records read from AppRun.SERVER. Two
 * helpers are shared: clickRow picks a list row by its adapter item, and waitForText polls for a
 * string on screen.
 */
package com.m1248.android.groupon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GroupBuyingDetailActivity;
import com.m1248.android.activity.GroupBuyingListActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.MyGroupBuyingDetailActivity;
import com.m1248.android.activity.MyGroupBuyingListActivity;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.groupon.GroupBuyingRecord;
import com.m1248.android.model.index.header.IndexHeader;

import com.google.gson.JsonObject;
import com.m1248.android.activity.SettlementCenterActivity;
import com.m1248.android.activity.view.GroupBuyingBuyDialog;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.buy.PayTest;
import com.m1248.android.buy.SettlementTest;
import com.m1248.android.buy.Shopper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed 360dp by 640dp xhdpi screen matters to layout checks such as the countdown digits
 * sharing one top edge.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GrouponTest {

    /**
     * Predicate over adapter items, so tests choose rows by their data rather than by position.
     */
    interface Match {
        boolean row(Object item);
    }

    /** Taps the list row whose item matches, through the list's own adapter (rows below the fold included). */
    static void clickRow(ListView list, Match match, int clickableId) {
        // Walks the adapter's count rather than the visible children, and getView(i, null, list)
        // inflates a fresh row, so rows never laid out on screen can still be matched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (match.row(list.getAdapter().getItem(i))) {
                View row = list.getAdapter().getView(i, null, list);
                // A clickableId of 0 means the row view itself is the target; any other id clicks
                // that child of the row.
                View target = clickableId == 0 ? row : row.findViewById(clickableId);
                // A target with its own click listener is clicked directly; otherwise the list's
                // item-click path runs with the row's position and adapter id, as a real tap on
                // the row would.
                if (target.hasOnClickListeners()) {
                    target.performClick();
                } else {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
                // Only the first matching item is clicked.
                return;
            }
        }
        // No item matched, so the test fails here instead of silently clicking nothing.
        throw new AssertionError("no such row");
    }

    /**
     * Polls until the text is a substring of the string form of AppRun.visibleTexts(activity), so
     * a partial label also matches; the label passed to waitFor names the text and the activity
     * class.
     */
    static void waitForText(final Activity activity, final String text) throws Exception {
        AppRun.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(activity).toString().contains(text);
            }
        });
    }

    @Test
    public void browseGroupBuysFromTheHomeTabAndOpenOne() throws Exception {
        final MainActivity main = AppRun.start();
        final ListView home = (ListView) main.findViewById(R.id.list_index);
        // Waits until the adapter is set and holds more than three items before searching it for
        // the header row.
        AppRun.waitFor("the home feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getAdapter() != null && home.getAdapter().getCount() > 3;
            }
        });
        clickRow(home, new Match() {
            @Override
            public boolean row(Object item) {
                // The header item of type 1 is the one whose click is expected to start
                // GroupBuyingListActivity.
                return item instanceof IndexHeader && ((IndexHeader) item).getType() == 1;
            }
        }, 0);
        GroupBuyingListActivity list = AppRun.follow(main, GroupBuyingListActivity.class);
        waitForText(list, "冰糖心苹果 3人团");
        // R.id.root is passed so a listener on the row's root view is used when one is set.
        clickRow((ListView) list.findViewById(R.id.list_view), new Match() {
            @Override
            public boolean row(Object item) {
                return item instanceof GroupBuying && ((GroupBuying) item).getId() == 1;
            }
        }, R.id.root);
        GroupBuyingDetailActivity detail = AppRun.follow(list, GroupBuyingDetailActivity.class);
        waitForText(detail, "我要开团");
        assertTrue(detail.findViewById(R.id.btn_open).isEnabled());

        // Deal 2 with pid 5 is opened straight from the key_id and key_pid extras; its open button
        // is expected disabled, the contrast to deal 1 above.
        Intent notStarted = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingDetailActivity.class)
                .putExtra("key_id", 2L).putExtra("key_pid", 5L);
        GroupBuyingDetailActivity waiting = Robolectric.buildActivity(GroupBuyingDetailActivity.class, notStarted).setup().visible().get();
        waitForText(waiting, "准备中");
        assertFalse(waiting.findViewById(R.id.btn_open).isEnabled());
    }

    @Test
    public void openingATeamLeadsToItsPageAndSignedOutOpeningAsksToSignIn() throws Exception {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupBuyingDetailActivity.class)
                .putExtra("key_id", 1L).putExtra("key_pid", 4L);
        GroupBuyingDetailActivity signedOut = Robolectric.buildActivity(GroupBuyingDetailActivity.class, open).setup().visible().get();
        waitForText(signedOut, "我要开团");
        // Signed out, tapping open must start the sign-in activity, checked by class name.
        signedOut.findViewById(R.id.btn_open).performClick();
        assertEquals("com.m1248.android.activity.SignInActivity", shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn("13800000004", "demo4444");
        // Built again after signIn so the screen loads with the signed-in account.
        GroupBuyingDetailActivity detail = Robolectric.buildActivity(GroupBuyingDetailActivity.class, open).setup().visible().get();
        waitForText(detail, "我要开团");
        // Counting teams before the click lets the assertion after the team page opens prove
        // exactly one team was created.
        int teams = AppRun.SERVER.list("teams").size();
        detail.findViewById(R.id.btn_open).performClick();
        // peekNextStartedActivity leaves the queued start in place for follow to consume.
        AppRun.waitFor("the team page", () -> shadowOf(detail).peekNextStartedActivity() != null);
        MyGroupBuyingDetailActivity team = AppRun.follow(detail, MyGroupBuyingDetailActivity.class);
        waitForText(team, "去拉人");
        assertEquals(teams + 1, AppRun.SERVER.list("teams").size());
        team.findViewById(R.id.btn_right).performClick();
        // Picks a share target in the dialog the right button opened; the toast is then polled for
        // the share result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_firend).performClick();
        AppRun.waitFor("the share's answer", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The team led by user 4 is the one just opened; its id is compared with the second user's
        // join record below.
        long teamId = AppRun.SERVER.where("teams", "leaderId", 4).get(0).get("id").getAsLong();

        // a second user taps the shared link: it opens the team page, where the user joins the team
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        // The last log line under the UMSocialService tag carries the share; the text after its
        // last space is parsed as the link.
        String shared = shares.get(shares.size() - 1).msg;
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(shared.substring(shared.lastIndexOf(' ') + 1)));
        // Resolving through the package manager proves the manifest routes this link to
        // MyGroupBuyingDetailActivity.
        tap.setComponent(tap.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertEquals(MyGroupBuyingDetailActivity.class.getName(), tap.getComponent().getClassName());
        // Switches the signed-in account to a new shopper before the link is opened.
        Shopper second = Shopper.create(0, false).signIn();
        MyGroupBuyingDetailActivity joining = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, tap).setup().visible().get();
        waitForText(joining, "我要参团");
        joining.findViewById(R.id.btn_right).performClick();
        waitForText(joining, "已参团");
        assertEquals(teamId, AppRun.SERVER.where("grouponRecords", "userId", second.uid).get(0).get("teamId").getAsLong());
    }

    @Test
    public void joiningAnotherUsersTeamFormsItAndMyGroupBuysListIt() throws Exception {
        AppRun.signIn("13800000001", "demo1234");
        Intent teamPage = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyGroupBuyingDetailActivity.class)
                .putExtra("key_tid", 1L);
        MyGroupBuyingDetailActivity team = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, teamPage).setup().visible().get();
        waitForText(team, "我要参团");
        team.findViewById(R.id.btn_right).performClick();
        waitForText(team, "立即购买");
        // Joining team 1 changes the button label and sets the team's status on the server to 20.
        assertEquals(20, AppRun.SERVER.find("teams", 1).get("status").getAsInt());
        // The first hour digit and the last second digit must share a top edge, or the countdown
        // has wrapped onto a second line.
        assertEquals("the countdown on one line", team.findViewById(R.id.tv_hour_1).getTop(), team.findViewById(R.id.tv_second_2).getTop());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.ly_group_buying).performClick();
        MyGroupBuyingListActivity mine = AppRun.follow(main, MyGroupBuyingListActivity.class);
        final ListView rows = (ListView) mine.findViewById(R.id.list_view);
        AppRun.waitFor("my group buys", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        waitForText(mine, "规格:标准装");
        clickRow(rows, new Match() {
            @Override
            public boolean row(Object item) {
                return item instanceof GroupBuyingRecord && ((GroupBuyingRecord) item).getTeamId() == 1;
            }
        }, 0);
        // getNextStartedActivity consumes the start queued by the row click; it must carry key_tid
        // 1, the team matched above.
        Intent again = shadowOf(mine).getNextStartedActivity();
        assertEquals(1L, again.getLongExtra("key_tid", 0));
    }

    @Test
    public void aMemberOfATeamIsSentToItsPageInsteadOfOpeningAnother() throws Exception {
        AppRun.signIn("13800000003", "demo3333");
        // user 3 is already a member of the seed's team 1
        assertFalse(AppRun.SERVER.where("grouponRecords", "userId", 3).isEmpty());
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupBuyingDetailActivity.class)
                .putExtra("key_id", 1L).putExtra("key_pid", 4L);
        GroupBuyingDetailActivity detail = Robolectric.buildActivity(GroupBuyingDetailActivity.class, open).setup().visible().get();
        waitForText(detail, "我已开团，去看看");
        // An existing member's tap sends them to team 1 instead of opening a new team, and the
        // button label stays the same.
        detail.findViewById(R.id.btn_open).performClick();
        assertEquals(1L, shadowOf(detail).getNextStartedActivity().getLongExtra("key_tid", 0));
        assertEquals("我已开团，去看看", ((Button) detail.findViewById(R.id.btn_open)).getText().toString());
    }

    @Test
    public void aFormedTeamsMemberBuysThroughTheSettlementCenterAndPaysFromTheWallet() throws Exception {
        // The team is set up through the API instead of the UI; each signIn switches the token and
        // UID read by the next call, so the leader creates the team, a second shopper joins it,
        // and the third shopper is the buyer.
        ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
        Shopper leader = Shopper.create(0, false).signIn();
        long teamId = api.createGroupBuyingTeam(1, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .execute().body().getData().getTeamId();
        Shopper.create(0, false).signIn();
        api.joinGroupBuyingTeam(teamId, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).execute();
        Shopper buyer = Shopper.create(100000, true).signIn();

        Intent teamPage = new Intent(RuntimeEnvironment.getApplication(), MyGroupBuyingDetailActivity.class).putExtra("key_tid", teamId);
        MyGroupBuyingDetailActivity team = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, teamPage).setup().visible().get();
        waitForText(team, "我要参团");
        team.findViewById(R.id.btn_right).performClick();
        waitForText(team, "立即购买");
        team.findViewById(R.id.btn_right).performClick();
        // The buy dialog is the latest dialog shown after the second tap on the right button.
        GroupBuyingBuyDialog dialog = (GroupBuyingBuyDialog) ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        // Starting from 1, four taps reach 5 and the fifth hits the limit, which shows the toast
        // and leaves the count at 5; the looper is idled after each tap so posted work runs.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.iv_plus).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("该商品限购5件", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_buy).performClick();

        SettlementCenterActivity sc = SettlementTest.loaded(AppRun.follow(team, SettlementCenterActivity.class));
        sc.findViewById(R.id.btn_pay).performClick();
        // The wallet password is typed after pay is tapped; the order is then polled until its
        // status reads 20.
        PayTest.typePassword("654321");
        AppRun.waitFor("the paid order", () -> !buyer.orders().isEmpty() && buyer.orders().get(0).get("status").getAsInt() == 20);
        JsonObject order = buyer.orders().get(0);
        // Amount equals five units at 4590 plus the order's logistics fee; with a fee of 0 that is
        // 22950, leaving a balance of 100000 - 22950 = 77050.
        assertEquals(5 * 4590 + order.get("logisticsFee").getAsLong(), order.get("amount").getAsLong());
        assertEquals(100000 - order.get("amount").getAsLong(), AppRun.SERVER.find("users", buyer.uid).get("balance").getAsLong());

        // A fresh team page after payment must show the view-order label instead of the buy
        // button.
        MyGroupBuyingDetailActivity again = Robolectric.buildActivity(MyGroupBuyingDetailActivity.class, teamPage).setup().visible().get();
        waitForText(again, "查看订单");
        assertFalse(AppRun.SERVER.where("teams", "leaderId", leader.uid).isEmpty());
    }
}
