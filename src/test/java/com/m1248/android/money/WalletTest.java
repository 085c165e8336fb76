/*
 * Robolectric tests drive the wallet screens (balance, recharge, withdrawal, the withdrawal card,
 * records and the pay password) through the AppRun helpers and the MoneySteps steps. Each test
 * signs in, seeds server records such as cards or transactions where needed, and reaches the
 * screens through wallet() or tixian(). Results are checked on screen, in toasts, and in the
 * AppRun.SERVER lists. The user JsonObject from newAccount is read again after actions and
 * reflects the server's changes to balance and payPassword. SMS codes come from requestCode or
 * sms, and payments are confirmed on the pay keyboard dialog.
 */
package com.m1248.android.money;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.PayPwdActivity;
import com.m1248.android.activity.PayPwdActivity2;
import com.m1248.android.activity.RechargeWalletActivity;
import com.m1248.android.activity.SelectBankActivity;
import com.m1248.android.activity.TiXianRecordActivity;
import com.m1248.android.activity.TransactionRecordActivity;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.TiXianRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.finance.TiXianRecord;
import com.m1248.android.model.finance.TransactionRecord;
import com.m1248.android.widget.wheel.WheelView;
import com.m1248.android.wxapi.WXPayEntryActivity;
import com.m1248.android.activity.SettingSecurityActivity;
import com.m1248.android.activity.SettingsActivity;
import com.m1248.android.activity.TiXianDetailActivity;
import com.m1248.android.activity.TiXianWalletActivity;
import com.m1248.android.activity.YouFuWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.finished;
import static com.m1248.android.AppRun.follow;
import static com.m1248.android.AppRun.meTab;
import static com.m1248.android.AppRun.text;
import static com.m1248.android.AppRun.toast;
import static com.m1248.android.AppRun.type;
import static com.m1248.android.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs with the app's runner on the same 360x640dp xhdpi screen.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    /** The wallet, from the Me tab and from Account & security, shows the stand-in's balance. */
    @Test
    public void walletShowsTheBalanceFromTheMeTabAndFromAccountSecurity() throws Exception {
        demo();
        MainActivity main = meTab();
        click(main, R.id.ly_my_wallet);
        YouFuWalletActivity wallet = follow(main, YouFuWalletActivity.class);
        // The expected text is derived from the demo user's server balance in fen, which yuan
        // formats as fen / 100 with two decimals.
        shows(wallet, R.id.tv_value, yuan(balance(demoUser())));

        // The second path, from settings through account security, must show the same balance.
        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_security);
        SettingSecurityActivity security = follow(settings, SettingSecurityActivity.class);
        click(security, R.id.ly_wallet);
        wallet = follow(security, YouFuWalletActivity.class);
        shows(wallet, R.id.tv_value, yuan(balance(demoUser())));
    }

    /** Recharge checks the amount; Alipay and WeChat orders are made but stay unpaid. */
    @Test
    public void rechargeChecksTheAmountAndStaysUnpaid() throws Exception {
        // The balance is 5000 fen, and no recharge may change it.
        JsonObject user = newAccount(5000, "654321");
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.tv_recharge);
        RechargeWalletActivity recharge = follow(wallet, RechargeWalletActivity.class);
        // An empty field and "." both ask for an amount, 1000001 is over the single-recharge
        // limit, and 0.00 is under one fen.
        clickToast(recharge, R.id.btn_submit, "请输入充值金额");
        type(recharge, R.id.et_price, ".");
        clickToast(recharge, R.id.btn_submit, "请输入充值金额");
        type(recharge, R.id.et_price, "1000001");
        clickToast(recharge, R.id.btn_submit, "单次充值金额过大,请重新输入");
        type(recharge, R.id.et_price, "0.00");
        clickToast(recharge, R.id.btn_submit, "充值金额不能小于1分");

        // 19.99 becomes an order of 1999 fen. The Alipay payment fails here with a failure toast,
        // but the order already exists as notPaid.
        type(recharge, R.id.et_price, "19.99");
        click(recharge, R.id.ly_alipay);
        clickToast(recharge, R.id.btn_submit, "支付失败");
        List<JsonObject> orders = AppRun.SERVER.where("rechargeOrders", "uid", user.get("id").getAsLong());
        assertEquals(1, orders.size());
        assertEquals(1999, orders.get(0).get("fee").getAsLong());
        assertEquals("notPaid", orders.get(0).get("status").getAsString());

        click(recharge, R.id.ly_wechat);
        // The toast is reset by hand because the failure toast only comes after the WeChat entry
        // activity is followed, not right after the click.
        org.robolectric.shadows.ShadowToast.reset();
        click(recharge, R.id.btn_submit);
        AppRun.waitFor("the WeChat recharge order", () -> AppRun.SERVER.where("rechargeOrders", "uid", user.get("id").getAsLong()).size() == 2);
        AppRun.waitFor("WeChat's answer", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        follow(recharge, WXPayEntryActivity.class);
        toast("支付失败");
        assertFalse(recharge.isFinishing());
        // The failed WeChat payment keeps the recharge screen open and the balance at 5000.
        assertEquals(5000, balance(user));
    }

    /** Withdrawal to the card: SMS code, its check, pay password, amount; the balance goes down, the detail shows. */
    @Test
    public void withdrawalToTheBankCard() throws Exception {
        // 50000 fen shows as 500.00. The seeded card supplies the number and holder checked below.
        JsonObject user = newAccount(50000, "654321");
        addCard(user);
        TiXianWalletActivity tixian = tixian();
        shows(tixian, R.id.tv_bank_no, "6222020200998877665");
        assertEquals("李四", text(tixian, R.id.tv_bank_user));
        shows(tixian, R.id.tv_less_money, "钱包余额500.00元");

        String mobile = user.get("mobile").getAsString();
        String code = requestCode(tixian, mobile);
        type(tixian, R.id.et_price, "0");
        // The wrong code is 111111 unless that is the real code, and then 222222, so it always
        // differs from the real one.
        type(tixian, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        clickToast(tixian, R.id.btn_submit, "验证码错误");
        type(tixian, R.id.et_code, code);
        // Once the code checks out, the pay keyboard appears; the zero amount is refused only
        // after the password is entered.
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        toast("转出金额不能小于1分");

        // 600 yuan is 60000 fen, more than the 50000 balance. Then 256.78 with a wrong password is
        // refused, and the balance stays unchanged.
        type(tixian, R.id.et_price, "600");
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        toast("钱包余额不足");
        type(tixian, R.id.et_price, "256.78");
        click(tixian, R.id.btn_submit);
        payKeyboard("000000");
        toast("支付密码错误");
        assertEquals(50000, balance(user));

        // The verified code still holds, so only the password is entered again. 50000 - 25678
        // leaves 24322 fen.
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        finished(tixian);
        assertEquals(50000 - 25678, balance(user));
        List<JsonObject> records = AppRun.SERVER.where("withdrawals", "uid", user.get("id").getAsLong());
        assertEquals(1, records.size());
        List<JsonObject> moves = AppRun.SERVER.where("transactions", "uid", user.get("id").getAsLong());
        assertEquals(1, moves.size());
        // The withdrawal is logged as one transaction of type 40 for the full 25678 fen.
        assertEquals(40, moves.get(0).get("type").getAsInt());
        assertEquals(25678, moves.get(0).get("amount").getAsLong());
        TiXianDetailActivity detail = follow(tixian, TiXianDetailActivity.class);
        // The detail screen is opened with the withdrawal's serial number as its extra.
        assertEquals(records.get(0).get("serialNumber").getAsString(), detail.getIntent().getStringExtra(TiXianDetailActivity.INTENT_KEY));
        shows(detail, R.id.tv_amount, "-256.78");
        assertEquals("处理中", text(detail, R.id.tv_status));
        // The bank line must include 7665, the last four digits of the seeded account.
        assertTrue(text(detail, R.id.tv_bank), text(detail, R.id.tv_bank).contains("7665"));
    }

    /** The withdrawal's rules: a second SMS code voids the first check; a session ended elsewhere signs the wallet out. */
    @Test
    public void aNewCodeVoidsTheCheckAndAnEndedSessionSignsOut() throws Exception {
        JsonObject user = newAccount(20000, "654321");
        addCard(user);
        TiXianWalletActivity tixian = tixian();
        shows(tixian, R.id.tv_bank_no, "6222020200998877665");
        String mobile = user.get("mobile").getAsString();
        String first = requestCode(tixian, mobile);
        type(tixian, R.id.et_price, "10");
        type(tixian, R.id.et_code, first);
        click(tixian, R.id.btn_submit);
        // The first code is verified, but the keyboard is dismissed without paying. idleFor then
        // advances the main looper's clock 61 seconds, running anything delayed within that span.
        payKeyboardShown().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        String second = requestCode(tixian, mobile);
        // Requesting a second code voids the earlier check, so submitting without retyping gives
        // the code error. The paid 10 yuan leaves 20000 - 1000 = 19000 fen.
        clickToast(tixian, R.id.btn_submit, "验证码错误");
        type(tixian, R.id.et_code, second);
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        finished(tixian);
        assertEquals(19000, balance(user));

        MainActivity main = meTab();
        click(main, R.id.ly_my_wallet);
        // The wallet's intent is taken without starting it. The server ends the session, and the
        // wallet is then built from that intent, so its first load uses an ended token. The app
        // must drop its token and close the wallet.
        android.content.Intent toWallet = shadowOf(main).getNextStartedActivity();
        AppRun.SERVER.signOut(Application.getAccessToken());
        YouFuWalletActivity again = org.robolectric.Robolectric.buildActivity(YouFuWalletActivity.class, toWallet).setup().visible().get();
        AppRun.waitFor("the sign-out", () -> !Application.hasAccessToken());
        finished(again);
    }

    /** The withdrawal card is changed on SelectBankActivity with the bank picker; the stand-in refuses a bad account. */
    @Test
    public void changeTheWithdrawalCard() throws Exception {
        // The seeded card is bank id 2, the holder shown, and district 211, which the select
        // screen must show prefilled.
        JsonObject user = newAccount(1000, "654321");
        addCard(user);
        TiXianWalletActivity tixian = tixian();
        shows(tixian, R.id.tv_bank_no, "6222020200998877665");
        click(tixian, R.id.ly_select_bank);
        SelectBankActivity select = follow(tixian, SelectBankActivity.class);
        assertEquals("李四", text(select, R.id.et_bank_user));
        assertEquals("中国建设银行", text(select, R.id.tv_bank_name));
        assertEquals("江苏省南京市玄武区", text(select, R.id.tv_bank_location));
        // A blank name disables submit, and retyping the name enables it again.
        type(select, R.id.et_bank_user, " ");
        assertFalse(select.findViewById(R.id.btn_submit).isEnabled());
        type(select, R.id.et_bank_user, "李四");
        assertTrue(select.findViewById(R.id.btn_submit).isEnabled());

        click(select, R.id.ly_select_bank);
        Dialog banks = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) banks.findViewById(R.id.wheel_reason);
        // The wheel settles on index 1, the card's bank id 2. Index 2 is saved as bank id 3; in
        // the test below, index 0 is saved as 1.
        AppRun.waitFor("the bank list, on the card's bank", () -> wheel.getCurrentItem() == 1);
        wheel.setCurrentItem(2);
        banks.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("中国农业银行", text(select, R.id.tv_bank_name));

        // "6228 4800" has eight digits and a space, so the 12-to-19-digit rule refuses it; the
        // next account is 19 digits.
        type(select, R.id.et_bank_account, "6228 4800");
        clickToast(select, R.id.btn_submit, "开户账号须为12到19位数字");
        type(select, R.id.et_bank_account, "6228480000111122223");
        type(select, R.id.et_bank_name, "中国农业银行南京新街口支行");
        click(select, R.id.btn_submit);
        finished(select);
        JsonObject card = AppRun.SERVER.where("balancingBanks", "uid", user.get("id").getAsLong()).get(0);
        assertEquals(3, card.get("bankId").getAsLong());
        assertEquals("6228480000111122223", card.get("account").getAsString());
        assertEquals("中国农业银行南京新街口支行", card.get("branchName").getAsString());
        // The location was not touched, so district 211 is kept. The single record shows the card
        // was replaced, not added.
        assertEquals(211, card.get("districtId").getAsLong());
        assertEquals(1, AppRun.SERVER.where("balancingBanks", "uid", user.get("id").getAsLong()).size());
        // The select screen's result intent goes back to the withdrawal screen, which must then
        // show the new card.
        shadowOf(tixian).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("6228480000111122223", text(tixian, R.id.tv_bank_no));
        assertEquals("中国农业银行南京新街口支行", text(tixian, R.id.tv_bank_name));
    }

    /** A first card, its bank from the bank picker and its branch's place from the region picker. */
    @Test
    public void setAFirstCardWithTheRegionPicker() throws Exception {
        // 1000 fen shows as 10.00. With no card, submit stays disabled even with an amount and a
        // code.
        JsonObject user = newAccount(1000, "654321");
        TiXianWalletActivity tixian = tixian();
        shows(tixian, R.id.tv_less_money, "钱包余额10.00元");
        type(tixian, R.id.et_price, "5");
        type(tixian, R.id.et_code, "123456");
        assertFalse(tixian.findViewById(R.id.btn_submit).isEnabled());
        click(tixian, R.id.ly_select_bank);
        SelectBankActivity select = follow(tixian, SelectBankActivity.class);
        type(select, R.id.et_bank_user, "王五");
        type(select, R.id.et_bank_account, "6222020200555566667");
        type(select, R.id.et_bank_name, "中国工商银行杭州滨江支行");
        click(select, R.id.ly_select_bank);
        AppRun.chooseOnWheel(ShadowDialog.getLatestDialog(), 0);
        assertEquals("中国工商银行", text(select, R.id.tv_bank_name));
        // The bank alone is not enough; submit waits for a location.
        assertFalse(select.findViewById(R.id.btn_submit).isEnabled());

        click(select, R.id.ly_select_location);
        Dialog regions = ShadowDialog.getLatestDialog();
        WheelView districts = (WheelView) regions.findViewById(R.id.wv_district);
        // The lambda sets index 1 on every poll until the district wheel keeps it, since the
        // districts fill in after the picker opens. The saved ids are city 11 and district 112.
        AppRun.waitFor("the districts of the first city", () -> { districts.setCurrentItem(1); return districts.getCurrentItem() == 1; });
        regions.findViewById(R.id.tv_done).performClick();
        idle();
        assertEquals("浙江杭州滨江区", text(select, R.id.tv_bank_location));
        assertTrue(select.findViewById(R.id.btn_submit).isEnabled());
        click(select, R.id.btn_submit);
        finished(select);
        JsonObject card = AppRun.SERVER.where("balancingBanks", "uid", user.get("id").getAsLong()).get(0);
        assertEquals(1, card.get("bankId").getAsLong());
        assertEquals(11, card.get("cityId").getAsLong());
        assertEquals(112, card.get("districtId").getAsLong());
        assertEquals("王五", card.get("name").getAsString());
        shadowOf(tixian).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("6222020200555566667", text(tixian, R.id.tv_bank_no));
        // With the card returned, the amount and code typed earlier now enable submit.
        assertTrue(tixian.findViewById(R.id.btn_submit).isEnabled());
    }

    /** The withdrawal records, latest first, and a failed one's detail with its reason. */
    @Test
    public void withdrawalRecordsAndOneDetail() throws Exception {
        // The demo account's existing withdrawals supply the three amounts and states checked
        // below.
        demo();
        TiXianWalletActivity tixian = tixian();
        click(tixian, R.id.tv_right);
        TiXianRecordActivity records = follow(tixian, TiXianRecordActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.list_view);
        AppRun.waitFor("the withdrawal records", () -> rows(list) >= 3);
        List<String> texts = AppRun.visibleTexts(records);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("50.00", "200.00", "30.00", "处理中", "提现成功", "提现失败")));
        // The scan finds the position of serial W201612090002 among the adapter's items; if none
        // is found, failed stays -1 and the assertion fails.
        int failed = -1;
        for (int i = 0; i < rows(list); i++) {
            if ("W201612090002".equals(((TiXianRecord) adapter(list).getItem(i)).getSerialNumber())) {
                failed = i;
            }
        }
        assertTrue(failed >= 0);
        list.performItemClick(list.getChildAt(failed), failed, failed);
        TiXianDetailActivity detail = follow(records, TiXianDetailActivity.class);
        shows(detail, R.id.tv_amount, "-200.00");
        assertEquals("失败", text(detail, R.id.tv_status));
        assertEquals("开户名与银行卡账号不符", text(detail, R.id.tv_error_reason));
    }

    /** Transaction records, all / income / expense, as the stand-in recorded them. */
    @Test
    public void transactionRecordsWithTheFilter() throws Exception {
        // Three transactions of types 30, 10 and 40 are listed by latest createTime first: the
        // type 40 withdrawal at -50.00, the type 10 guaranteed trade at -128.00, and the type 30
        // recharge at +500.00.
        JsonObject user = newAccount(32200, "654321");
        transaction(user, 30, "income", 50000, "2016-12-01 08:30:00");
        transaction(user, 10, "expense", 12800, "2016-12-02 19:21:00");
        transaction(user, 40, "expense", 5000, "2016-12-03 10:12:00");
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.tv_transaction_record);
        TransactionRecordActivity records = follow(wallet, TransactionRecordActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.list_view);
        AppRun.waitFor("all records", () -> rows(list) == 3);
        List<String> texts = AppRun.visibleTexts(records);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("提现", "-50.00", "担保交易", "-128.00", "充值", "+500.00")));
        assertTrue(texts.toString(), texts.indexOf("提现") < texts.indexOf("担保交易") && texts.indexOf("担保交易") < texts.indexOf("充值"));
        assertFalse("the filter bar starts hidden", records.findViewById(R.id.rl_filter).isShown());

        // tv_right opens the filter bar each time. The income filter leaves only the type 30
        // record, and the expense filter leaves the other two.
        click(records, R.id.tv_right);
        click(records, R.id.btn_filter_in);
        AppRun.waitFor("income records only", () -> rows(list) == 1);
        assertEquals(30, ((TransactionRecord) adapter(list).getItem(0)).getType());
        click(records, R.id.tv_right);
        click(records, R.id.btn_filter_out);
        AppRun.waitFor("expense records only", () -> rows(list) == 2);
        texts = AppRun.visibleTexts(records);
        assertTrue(texts.toString(), texts.contains("-128.00") && !texts.contains("+500.00"));
    }

    /** A new pay password with an SMS code; mismatched entries refused; the new one pays, the old one no longer. */
    @Test
    public void changeThePayPassword() throws Exception {
        JsonObject user = newAccount(10000, "654321");
        addCard(user);
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.ly_pay_pwd);
        PayPwdActivity step1 = follow(wallet, PayPwdActivity.class);
        String mobile = user.get("mobile").getAsString();
        String code = requestCode(step1, mobile);
        type(step1, R.id.et_code, code);
        click(step1, R.id.btn_submit);
        // The second step starts only after the server accepts the SMS code, so this waits for it.
        AppRun.waitFor("the second step", () -> shadowOf(step1).peekNextStartedActivity() != null);
        PayPwdActivity2 step2 = follow(step1, PayPwdActivity2.class);
        type(step2, R.id.et_password, "246810");
        type(step2, R.id.et_password_2, "246811");
        // Mismatched entries are refused; matching ones succeed and change the server's
        // payPassword.
        clickToast(step2, R.id.btn_submit, "两次输入密码不一致");
        type(step2, R.id.et_password_2, "246810");
        clickToast(step2, R.id.btn_submit, "恭喜您，修改成功");
        finished(step2);
        // Step two's OK result must make step one finish too.
        shadowOf(step1).receiveResult(step2.getIntent(), Activity.RESULT_OK, new android.content.Intent());
        assertTrue(step1.isFinishing());
        assertEquals("246810", user.get("payPassword").getAsString());

        // After the change, the old password is refused and the new one pays 100 fen, leaving
        // 9900.
        assertEquals("支付密码错误", withdraw(mobile, "654321"));
        assertEquals(null, withdraw(mobile, "246810"));
        assertEquals(10000 - 100, balance(user));
    }

    /** Withdraws 1 yuan with the app's own API calls; the refusal's message, or null when paid. */
    private static String withdraw(String mobile, String password) throws Exception {
        // Uses the app's own API client. forgetSms runs before the code request, so the sms calls
        // after it return only the code sent for this withdrawal. That code is verified, and the
        // value from getK() on the verify response goes into the 100-fen submitTiXian. The return
        // is null when the response is ok, and otherwise the server's message.
        ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
        forgetSms(mobile);
        api.getTiXianCode(mobile, "text", "10", Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).execute();
        String k = api.tiXianCodeVerify(sms(mobile), mobile, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .execute().body().getData().getK();
        TiXianRequest paid = api.submitTiXian(100, password, "", sms(mobile), "1.1", "1.1", k, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .execute().body();
        return paid.isOk() ? null : paid.getMessage();
    }

    /**
     * Opens the wallet from the Me tab for the account already signed in.
     */
    static YouFuWalletActivity wallet() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.ly_my_wallet);
        return follow(main, YouFuWalletActivity.class);
    }

    /**
     * Goes through the wallet to the withdrawal screen.
     */
    static TiXianWalletActivity tixian() throws Exception {
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.tv_tixian);
        return follow(wallet, TiXianWalletActivity.class);
    }

    /**
     * Adds a server transaction for the user with the given type, direction, amount in fen and
     * createTime string.
     */
    static void transaction(JsonObject user, int type, String direction, long amount, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("id", AppRun.SERVER.nextId("transactions"));
        t.addProperty("uid", user.get("id").getAsLong());
        t.addProperty("type", type);
        t.addProperty("direction", direction);
        t.addProperty("amount", amount);
        t.addProperty("createTime", time);
        AppRun.SERVER.list("transactions").add(t);
    }

    /**
     * Seeds one withdrawal card per call for the user: bank id 2, an account ending in 7665, and
     * province, city and district ids 2, 21 and 211, which the card-change test expects to see or
     * keep.
     */
    static void addCard(JsonObject user) {
        JsonObject card = new JsonObject();
        card.addProperty("id", AppRun.SERVER.nextId("balancingBanks"));
        card.addProperty("uid", user.get("id").getAsLong());
        card.addProperty("bankId", 2);
        card.addProperty("bankAbbr", "中国建设银行");
        card.addProperty("name", "李四");
        card.addProperty("account", "6222020200998877665");
        card.addProperty("branchName", "中国建设银行南京玄武支行");
        card.addProperty("provinceId", 2);
        card.addProperty("provinceName", "江苏省");
        card.addProperty("cityId", 21);
        card.addProperty("cityName", "南京市");
        card.addProperty("districtId", 211);
        card.addProperty("districtName", "玄武区");
        AppRun.SERVER.list("balancingBanks").add(card);
    }
}
