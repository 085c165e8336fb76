package com.m1248.android.money;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.RechargeWalletActivity;
import com.m1248.android.activity.SettingSecurityActivity;
import com.m1248.android.activity.SettingsActivity;
import com.m1248.android.activity.TiXianDetailActivity;
import com.m1248.android.activity.TiXianWalletActivity;
import com.m1248.android.activity.YouFuWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.m1248.android.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest {

    /** Job 1: the wallet, from the Me tab and from Account & security, shows the stand-in's balance. */
    @Test
    public void walletShowsTheBalanceFromTheMeTabAndFromAccountSecurity() throws Exception {
        demo();
        MainActivity main = meTab();
        click(main, R.id.ly_my_wallet);
        YouFuWalletActivity wallet = follow(main, YouFuWalletActivity.class);
        shows(wallet, R.id.tv_value, yuan(balance(demoUser())));

        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_security);
        SettingSecurityActivity security = follow(settings, SettingSecurityActivity.class);
        click(security, R.id.ly_wallet);
        wallet = follow(security, YouFuWalletActivity.class);
        shows(wallet, R.id.tv_value, yuan(balance(demoUser())));
    }

    /** Job 2: recharge checks the amount; Alipay and WeChat orders are made but stay unpaid. */
    @Test
    public void rechargeChecksTheAmountAndStaysUnpaid() throws Exception {
        JsonObject user = newAccount(5000, "654321");
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.tv_recharge);
        RechargeWalletActivity recharge = follow(wallet, RechargeWalletActivity.class);
        clickToast(recharge, R.id.btn_submit, "请输入充值金额");
        type(recharge, R.id.et_price, "1000001");
        clickToast(recharge, R.id.btn_submit, "单次充值金额过大,请重新输入");
        type(recharge, R.id.et_price, "0.00");
        clickToast(recharge, R.id.btn_submit, "充值金额不能小于1分");

        type(recharge, R.id.et_price, "15.5");
        click(recharge, R.id.ly_alipay);
        clickToast(recharge, R.id.btn_submit, "支付失败");
        List<JsonObject> orders = AppRun.SERVER.where("rechargeOrders", "uid", user.get("id").getAsLong());
        assertEquals(1, orders.size());
        assertEquals(1550, orders.get(0).get("fee").getAsLong());
        assertEquals("notPaid", orders.get(0).get("status").getAsString());

        click(recharge, R.id.ly_wechat);
        click(recharge, R.id.btn_submit);
        AppRun.waitFor("the WeChat recharge order", () -> AppRun.SERVER.where("rechargeOrders", "uid", user.get("id").getAsLong()).size() == 2);
        idle();
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertFalse(recharge.isFinishing());
        assertEquals(5000, balance(user));
    }

    /** Job 3: withdrawal to the card: SMS code, its check, pay password, amount; the balance goes down, the detail shows. */
    @Test
    public void withdrawalToTheBankCard() throws Exception {
        JsonObject user = newAccount(50000, "654321");
        addCard(user);
        YouFuWalletActivity wallet = wallet();
        click(wallet, R.id.tv_tixian);
        TiXianWalletActivity tixian = follow(wallet, TiXianWalletActivity.class);
        shows(tixian, R.id.tv_bank_no, "6222020200998877665");
        assertEquals("李四", text(tixian, R.id.tv_bank_user));
        shows(tixian, R.id.tv_less_money, "钱包余额500.00元");

        String mobile = user.get("mobile").getAsString();
        String code = requestCode(tixian, mobile);
        type(tixian, R.id.et_price, "0");
        type(tixian, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        clickToast(tixian, R.id.btn_submit, "验证码错误");
        type(tixian, R.id.et_code, code);
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        toast("转出金额不能小于1分");

        type(tixian, R.id.et_price, "600");
        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        toast("钱包余额不足");
        type(tixian, R.id.et_price, "123.45");
        click(tixian, R.id.btn_submit);
        payKeyboard("000000");
        toast("支付密码错误");
        assertEquals(50000, balance(user));

        click(tixian, R.id.btn_submit);
        payKeyboard("654321");
        finished(tixian);
        assertEquals(50000 - 12345, balance(user));
        List<JsonObject> records = AppRun.SERVER.where("withdrawals", "uid", user.get("id").getAsLong());
        assertEquals(1, records.size());
        TiXianDetailActivity detail = follow(tixian, TiXianDetailActivity.class);
        assertEquals(records.get(0).get("serialNumber").getAsString(), detail.getIntent().getStringExtra(TiXianDetailActivity.INTENT_KEY));
        shows(detail, R.id.tv_amount, "-123.45");
        assertEquals("处理中", text(detail, R.id.tv_status));
        assertTrue(text(detail, R.id.tv_bank), text(detail, R.id.tv_bank).contains("7665"));
    }

    static YouFuWalletActivity wallet() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.ly_my_wallet);
        return follow(main, YouFuWalletActivity.class);
    }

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
