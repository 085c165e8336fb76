/*
 * Lets the signed-in user top up a wallet by Alipay or WeChat Pay. clickSubmit validates the
 * entered amount and converts it to an integer in hundredths before asking the presenter for
 * payment info, and the presenter answers through executeOnGetAliPayInfo or
 * executeOnGetWechatInfo. The Alipay result returns through mHandler on the main thread, while
 * WeChat success arrives as a local broadcast caught by mWechatPayReceiver, registered in init and
 * unregistered in onDestroy. Both success paths end in executeOnPaySuccess.
 */
package com.m1248.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.pay.PayResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DecimalKeyListener;
import com.m1248.android.mvp.finance.RechargeWalletPresenter;
import com.m1248.android.mvp.finance.RechargeWalletPresenterImpl;
import com.m1248.android.mvp.finance.RechargeWalletView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 功能描述:充值
 */
public class RechargeWalletActivity extends BaseActivity<RechargeWalletView, RechargeWalletPresenter> implements RechargeWalletView {

    @Bind(R.id.et_price)EditText mEtPrice;
    @Bind(R.id.cb_alipay)CheckBox mCbAlipay;
    @Bind(R.id.cb_wechat)CheckBox mCbWechat;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge_wallet;
    }

    @NonNull
    @Override
    public RechargeWalletPresenter createPresenter() {
        return new RechargeWalletPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so a late broadcast cannot reach a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatPayReceiver);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("充值");
        // The action string must match the one sent when WeChat payment succeeds;
        // mWechatPayReceiver checks the same string again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatPayReceiver,new IntentFilter("com.m1248.android.pay_wechat_suc"));
        DecimalKeyListener decimalKeyListener=new DecimalKeyListener();
        // The filter is configured for two decimal places, matching the hundredths conversion in
        // clickSubmit.
        decimalKeyListener.setDecimalPlaces(2);
        mEtPrice.setFilters(new InputFilter[]{decimalKeyListener});
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit(){
        String price=mEtPrice.getText().toString().trim();
        // The digit check rejects input such as "." that would make parseDouble throw.
        if(TextUtils.isEmpty(price)||!price.matches(".*\\d.*")){
            mEtPrice.requestFocus();
            Application.showToastShort("请输入充值金额");
        }else{
            // Example: "12.34" gives Math.round(1234.0) = 1234; "0.004" rounds to 0 and is
            // rejected below; 100000000 equals 1,000,000.00 in the entered unit, the largest
            // accepted amount.
            long amount= Math.round(Double.parseDouble(price)*100);
            if(amount>100000000){
                Application.showToastShort("单次充值金额过大,请重新输入");
            }else if(amount<=0){
                Application.showToastShort("充值金额不能小于1分");
            }else{
                // If neither box is checked nothing is requested and no message is shown.
                if(mCbAlipay.isChecked()){
                    presenter.requestRechargeByAliPay(amount);
                }else if(mCbWechat.isChecked()){
                    presenter.requestRechargeByWechat(amount);
                }
            }
        }
    }

    @Override
    public void executeOnGetAliPayInfo(final String orderInfo) {
        // The pay call blocks until the user finishes paying, so it runs on a new thread and hands
        // its result string to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(RechargeWalletActivity.this);
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created on the main thread with that thread's looper, so handleMessage runs there and can
     * show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 leads to the success screen, 8000 only to a toast saying the
                    // result is being confirmed, any other status to a failure toast; the screen
                    // stays open in the last two cases.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        executeOnPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Application.showToastShort("支付结果确认中");
                        } else {
                            Application.showToastShort("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Application.showToastShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        };
    };

    private BroadcastReceiver mWechatPayReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.m1248.android.pay_wechat_suc".equals(intent.getAction())){
                executeOnPaySuccess();
            }
        }
    };

    @Override
    public void executeOnGetWechatInfo(String wechatReq) {
        try {
            // Every PayReq field comes from the server JSON; a missing key makes getString throw a
            // JSONException, which the catch turns into a toast.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            JSONObject json = new JSONObject(wechatReq);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData= "app data";
            api.sendReq(req);
        }catch(Exception e){
            e.printStackTrace();
            Application.showToastShort("无法使用微信支付，请稍后再试");
        }
    }

    /**
     * Shared end of both payment paths: opens the recharge success screen and closes this one.
     */
    private void executeOnPaySuccess() {
        Navigator.openRechargeWalletSuccess(this);
        finish();
    }

    @OnClick(R.id.ly_alipay)
    void clickAlipay(){
        // Sets both boxes so at most one payment method is selected at a time; clickWechat does
        // the mirror image.
        mCbWechat.setChecked(false);
        mCbAlipay.setChecked(true);
    }

    @OnClick(R.id.ly_wechat)
    void clickWechat(){
        mCbWechat.setChecked(true);
        mCbAlipay.setChecked(false);
    }
}
