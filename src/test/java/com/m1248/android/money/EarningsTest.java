/*
 * Robolectric tests drive the earnings screens the way a user would, through the AppRun helpers
 * (meTab, click, follow, type) and the shared MoneySteps steps. Each test signs in first, with the
 * demo account or a fresh one from newAccount, and then opens EarningsActivity through earnings().
 * The test records for incomes, beneficiaries and transfers are added to the AppRun.SERVER lists
 * through the private helpers at the bottom of the file. Checks read views once a waited-for text
 * appears, catch toasts through clickToast, and query the server's lists by uid. Child screens
 * return to EarningsActivity only through receiveResult, which is called explicitly.
 */
package com.m1248.android.money;

import android.app.Activity;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.BeneficiaryEditActivity;
import com.m1248.android.activity.EarningsActivity;
import com.m1248.android.activity.IncomeAndExpensesActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.RollOutActivity;
import com.m1248.android.activity.RollOutSuccessActivity;
import com.m1248.android.activity.SetBeneficiaryActivity;
import com.m1248.android.activity.YouFuWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.finished;
import static com.m1248.android.AppRun.follow;
import static com.m1248.android.AppRun.meTab;
import static com.m1248.android.AppRun.text;
import static com.m1248.android.AppRun.type;
import static com.m1248.android.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs with the app's runner on a 360x640dp xhdpi screen configuration.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarningsTest {

    /** Total, latest, the chart of the seven days before today, and the two beneficiaries. */
    @Test
    public void earningsShowTotalLatestChartAndBeneficiaries() throws Exception {
        // The demo account's existing server data is what the fixed totals, chart values and
        // mobiles below expect.
        demo();
        EarningsActivity earnings = earnings();
        // The screen fills in asynchronously, so this waits on the total first; the direct reads
        // after it rely on the same load having filled the other views.
        shows(earnings, R.id.tv_total, "总收益：92.00元");
        assertEquals("7.60", text(earnings, R.id.tv_yesterday));
        LineChart chart = (LineChart) earnings.findViewById(R.id.line_chart);
        // getDeclaredField only sees fields declared on LineChart itself, so it throws
        // NoSuchFieldException if "data" belongs to a superclass.
        Field data = LineChart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<Float> values = new ArrayList<>();
        for (Entry e : ((LineData) data.get(chart)).getDataSet().getEntries()) {
            // The float each entry yields through c() is collected in the data set's entry order.
            values.add(e.c());
        }
        // The seven float literals are boxed, so the comparison is exact, element by element and
        // in order.
        assertEquals(Arrays.asList(350f, 820f, 560f, 1230f, 980f, 1500f, 760f), values);
        shows(earnings, R.id.tv_mobile_1, "13900000002");
        assertEquals("13900000003", text(earnings, R.id.tv_mobile_2));
        assertEquals("受益人一", text(earnings, R.id.tv_add_1));
    }

    /** Beneficiaries set for the first time: none entered, one's own mobile refused; then the new one is locked for 30 days. */
    @Test
    public void setBeneficiariesThenTheNewOneIsLocked() throws Exception {
        // The fresh account has no beneficiaries, so both slots start empty.
        JsonObject user = newAccount(0, "654321");
        EarningsActivity earnings = earnings();
        // The first slot showing the add-beneficiary text marks the end of the empty load.
        AppRun.waitFor("the empty slots", () -> "添加受益人".equals(text(earnings, R.id.tv_add_1)));
        click(earnings, R.id.rl_left);
        SetBeneficiaryActivity set = follow(earnings, SetBeneficiaryActivity.class);
        // Pending main-looper tasks run here, so the set screen is fully started before its first
        // save.
        idle();
        // clickToast resets the toast record before each click, so each expected message must come
        // from that click: first no number, then the user's own number, then two new numbers that
        // are accepted.
        clickToast(set, R.id.btn_save, "请至少设置一个受益人手机号");
        type(set, R.id.et_mobile_1, user.get("mobile").getAsString());
        clickToast(set, R.id.btn_save, "不能设置自己为受益人");
        type(set, R.id.et_mobile_1, "13900000021");
        type(set, R.id.et_mobile_2, "13900000022");
        clickToast(set, R.id.btn_save, "设置成功");
        finished(set);
        // A successful save leaves one server record per filled slot, two for this uid.
        assertEquals(2, AppRun.SERVER.where("beneficiaries", "uid", user.get("id").getAsLong()).size());

        // Closing the set screen does not deliver its result, so RESULT_OK is handed to the
        // earnings screen here; the new first mobile then appears after the reload.
        shadowOf(earnings).receiveResult(set.getIntent(), Activity.RESULT_OK, null);
        shows(earnings, R.id.tv_mobile_1, "13900000021");
        click(earnings, R.id.rl_left);
        BeneficiaryEditActivity edit = follow(earnings, BeneficiaryEditActivity.class);
        assertEquals("您今天刚设置第一受益人，30天后可修改。", text(edit, R.id.tv_tip));
        clickToast(edit, R.id.btn_save, "您今天刚设置第一受益人，30天后可修改。");
    }

    /** A beneficiary set 40 days ago is changed; one set 5 days ago shows its waiting days. */
    @Test
    public void changeOneBeneficiary() throws Exception {
        JsonObject user = newAccount(0, "654321");
        // toType 10 is the slot rl_left opens and 20 the one rl_right opens. The first record's 40
        // days are past the 30-day limitDays, while the second's 5 days leave 30 - 5 = 25 days, as
        // the tip expects.
        beneficiary(user, 10, "13900000031", 40);
        beneficiary(user, 20, "13900000032", 5);
        EarningsActivity earnings = earnings();
        shows(earnings, R.id.tv_mobile_2, "13900000032");
        click(earnings, R.id.rl_right);
        BeneficiaryEditActivity locked = follow(earnings, BeneficiaryEditActivity.class);
        assertEquals("您已设置第二受益人5天，25天后可修改。", text(locked, R.id.tv_tip));

        click(earnings, R.id.rl_left);
        BeneficiaryEditActivity edit = follow(earnings, BeneficiaryEditActivity.class);
        assertEquals("13900000031", text(edit, R.id.et_mobile));
        // Three checks in turn: an empty field, the other beneficiary's number (duplicate), and
        // then a new number.
        type(edit, R.id.et_mobile, "");
        clickToast(edit, R.id.btn_save, "请输入手机号码");
        type(edit, R.id.et_mobile, "13900000032");
        clickToast(edit, R.id.btn_save, "两个受益人不能是同一个手机号");
        type(edit, R.id.et_mobile, "13900000033");
        clickToast(edit, R.id.btn_save, "已修改受益人信息");
        finished(edit);
        // The edit result is handed back by hand again, so the reload shows the changed first
        // mobile.
        shadowOf(earnings).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        shows(earnings, R.id.tv_mobile_1, "13900000033");
    }

    /** Earnings moved into the wallet: amount checks, more than the remainder refused, the balance goes up. */
    @Test
    public void rollOutEarningsIntoTheWallet() throws Exception {
        // Amounts are in fen. The wallet holds 1000 (10.00 yuan), and the incomes 6734 + 500 =
        // 7234 make the 72.34 remainder checked below.
        JsonObject user = newAccount(1000, "654321");
        income(user, 2, 6734);
        income(user, 1, 500);
        EarningsActivity earnings = earnings();
        click(earnings, R.id.tv_roll_out);
        RollOutActivity rollOut = follow(earnings, RollOutActivity.class);
        shows(rollOut, R.id.tv_less_money, "72.34元");
        // "." is not a valid amount, "0" is under one fen, and 72.35 is one fen over the 72.34
        // remainder.
        type(rollOut, R.id.et_number, ".");
        clickToast(rollOut, R.id.btn_submit, "您输入金额不合法,请重新输入");
        type(rollOut, R.id.et_number, "0");
        clickToast(rollOut, R.id.btn_submit, "转出金额不能小于1分");
        type(rollOut, R.id.et_number, "72.35");
        clickToast(rollOut, R.id.btn_submit, "转出金额不能大于余额");
        // meanwhile 20.00 of it is moved elsewhere: the stand-in refuses what the screen still allows
        JsonObject transfer = new JsonObject();
        // This record of 2000 fen for today lowers the server's remainder to 7234 - 2000 = 5234.
        // The screen still shows 72.34, so 60 passes the screen's check and is refused by the
        // server with the same toast.
        transfer.addProperty("id", AppRun.SERVER.nextId("earningTransfers"));
        transfer.addProperty("uid", user.get("id").getAsLong());
        transfer.addProperty("amount", 2000);
        transfer.addProperty("createTime", shopserverDay(0) + " 08:00:00");
        AppRun.SERVER.list("earningTransfers").add(transfer);
        type(rollOut, R.id.et_number, "60");
        clickToast(rollOut, R.id.btn_submit, "转出金额不能大于余额");
        // A refused roll-out leaves the wallet untouched.
        assertEquals(1000, balance(user));
        // 19.99 fits under the server's 52.34. The wallet becomes 1000 + 1999 fen, and the
        // remainder becomes 5234 - 1999 = 3235, shown as 32.35.
        type(rollOut, R.id.et_number, "19.99");
        click(rollOut, R.id.btn_submit);
        finished(rollOut);
        assertEquals(1000 + 1999, balance(user));
        // The roll-out is this uid's first transaction, an income to the wallet of 1999 fen.
        JsonObject moved = AppRun.SERVER.where("transactions", "uid", user.get("id").getAsLong()).get(0);
        assertEquals("income", moved.get("direction").getAsString());
        assertEquals(1999, moved.get("amount").getAsLong());
        RollOutSuccessActivity success = follow(rollOut, RollOutSuccessActivity.class);
        assertEquals("32.35", text(success, R.id.tv_less_money));
        click(success, R.id.btn_go_wallet);
        YouFuWalletActivity wallet = follow(success, YouFuWalletActivity.class);
        // (1000 + 1999) / 100 shows as 29.99.
        shows(wallet, R.id.tv_value, "29.99");
    }

    /** The income/expense log from the earnings screen: incomes and roll-outs, latest first. */
    @Test
    public void incomeAndExpenseLog() throws Exception {
        JsonObject user = newAccount(0, "654321");
        // The times are incomes 3 and 1 days ago and a 300-fen transfer 2 days ago, so latest
        // first reads +4.50, -3.00, +8.00.
        income(user, 3, 800);
        income(user, 1, 450);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("id", AppRun.SERVER.nextId("earningTransfers"));
        transfer.addProperty("uid", user.get("id").getAsLong());
        transfer.addProperty("amount", 300);
        transfer.addProperty("createTime", shopserverDay(2) + " 10:00:00");
        AppRun.SERVER.list("earningTransfers").add(transfer);
        EarningsActivity earnings = earnings();
        click(earnings, R.id.tv_right);
        IncomeAndExpensesActivity log = follow(earnings, IncomeAndExpensesActivity.class);
        ListView list = (ListView) log.findViewById(R.id.list_view);
        // rows is 0 until the adapter is set, so this waits for all three records.
        AppRun.waitFor("the log", () -> rows(list) == 3);
        List<String> texts = AppRun.visibleTexts(log);
        int first = texts.indexOf("+4.50");
        int second = texts.indexOf("-3.00");
        int third = texts.indexOf("+8.00");
        // With first >= 0, a missing entry's -1 fails one of the inequalities, so the check also
        // proves that all three entries are shown.
        assertTrue(texts.toString(), first >= 0 && first < second && second < third);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("收益", "转出")));
    }

    /**
     * The account must already be signed in. This opens the Me tab, taps the earnings row and
     * returns the EarningsActivity it started.
     */
    private static EarningsActivity earnings() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.rl_shouyi);
        return follow(main, EarningsActivity.class);
    }

    /**
     * Formats today minus daysAgo as yyyy-MM-dd in the default time zone; 0 gives today's date.
     */
    private static String shopserverDay(int daysAgo) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -daysAgo);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Adds a server income for the user on that day, with money in fen and an id from the incomes
     * sequence.
     */
    private static void income(JsonObject user, int daysAgo, long money) {
        JsonObject income = new JsonObject();
        income.addProperty("id", AppRun.SERVER.nextId("incomes"));
        income.addProperty("uid", user.get("id").getAsLong());
        income.addProperty("date", shopserverDay(daysAgo));
        income.addProperty("money", money);
        AppRun.SERVER.list("incomes").add(income);
    }

    /**
     * Adds a server beneficiary in slot type, changed at 09:00 daysAgo days back, with the 30-day
     * lock the edit tips count down from.
     */
    private static void beneficiary(JsonObject user, int type, String mobile, int daysAgo) {
        JsonObject b = new JsonObject();
        b.addProperty("id", AppRun.SERVER.nextId("beneficiaries"));
        b.addProperty("uid", user.get("id").getAsLong());
        b.addProperty("toType", type);
        b.addProperty("toMobile", mobile);
        b.addProperty("changeTime", shopserverDay(daysAgo) + " 09:00:00");
        b.addProperty("limitDays", 30);
        AppRun.SERVER.list("beneficiaries").add(b);
    }
}
