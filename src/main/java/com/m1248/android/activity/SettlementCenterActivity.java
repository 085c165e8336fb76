/*
 * Runs checkout for either a set of cart items or a group-buying record, then takes the user
 * through payment. init reads the intent and asks the presenter for the wallet balance and the
 * settlement data, and the presenter answers through the execute callbacks, which fill the adapter
 * and the totals bar. The first pay click creates the order, and executeOnCreateOrder starts
 * payment right away with the adapter's chosen pay type. Later clicks reuse the stored pay order
 * numbers, and once an order exists the address can no longer be changed. Alipay results come back
 * through mHandler, WeChat results through a local broadcast, and wallet results through a
 * presenter callback, and all three end in executeOnPaySuccess.
 */
package com.m1248.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.m1248.android.R;
import com.m1248.android.pay.PayResult;
import com.m1248.android.adapter.SettlementCenterAdapter;
import com.m1248.android.api.result.CreateOrderResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.COrder;
import com.m1248.android.model.settlementcenter.SCGoodsItem;
import com.m1248.android.mvp.order.SettlementCenterPresenter;
import com.m1248.android.mvp.order.SettlementCenterPresenterImpl;
import com.m1248.android.mvp.order.SettlementCenterView;
import com.m1248.android.widget.PayKeyboardDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettlementCenterActivity extends BaseActivity<SettlementCenterView,SettlementCenterPresenter> implements SettlementCenterAdapter.OperationDelegate, SettlementCenterView {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ly_bottom_other)
    View mBottomOther;
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.tv_label_coupon)
    TextView mTvLabelTotalCoupon;
    @Bind(R.id.tv_total_coupon_price)
    TextView mTvTotalCoupon;
    @Bind(R.id.ly_coupon)
    View mLyCoupon;

    /**
     * A non-empty value selects cart checkout. Otherwise group-buying checkout is used, which
     * needs both mRecordId and mNum to be non-zero.
     */
    private String mCartIds;
    private long mRecordId;
    private long mNum;
    /**
     * Stays 0 until an address is added or selected in onActivityResult, and it is sent with every
     * refresh so the server prices the order for that address.
     */
    private long mConsigneeId = 0l;

    private static final int REQUEST_CODE_ADD_ADDRESS = 1;
    private static final int REQUEST_CODE_SELECT = 2;

    /**
     * Null until executeOnCreateOrder runs. A non-empty array makes clickPay skip order creation
     * and go straight to payment.
     */
    private String[] mPayOrderNumbers;
    /**
     * Only the first entry and whether there is more than one are used, both in
     * executeOnPaySuccess.
     */
    private String[] mSericalNumbers;

    private SettlementCenterAdapter mAdapter;

    public static final String INTENT_KEY_CART_IDS = "cart_ids";
    public static final String INTENT_KEY_GROUPBUYING_RID = "key_groupbuying_rid";
    public static final String INTENT_KEY_GROUPBUYING_NUMN = "key_groupbuying_num";
    /**
     * These are message codes for mHandler; only SDK_PAY_FLAG is sent within this class.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Set once the order is created and never reset, so address changes stay blocked for the rest
     * of the screen's life.
     */
    private boolean mOrderCreated;

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread even when the Alipay worker thread posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {	//支付宝支付回调
                    // The raw string returned by PayTask.pay is parsed here into a status and a
                    // result text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        executeOnPaySuccess();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Application.showToastShort("支付结果确认中");

                        } else {
                            // 其他值就判断为支付失败
                            Application.showToastShort("支付失败");

                        }
                    }
                    break;
                }
                // Shows whatever object was attached to the message, appended to the label text.
                case SDK_CHECK_FLAG: {
                    Application.showToastShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Registered in init and unregistered in onDestroy. Any local broadcast with this action is
     * treated as a completed WeChat payment.
     */
    private BroadcastReceiver mWechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.m1248.android.pay_wechat_suc".equals(intent.getAction())) {
                executeOnPaySuccess();
            }
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Analytics session tracking must be paired: each onResume call here is matched by
        // onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @NonNull
    @Override
    public SettlementCenterPresenter createPresenter() {
        return new SettlementCenterPresenterImpl();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered even when init finished the activity early, because init
        // registers it before it checks the parameters.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatPayReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registering first lets a WeChat result that arrives while this screen is alive reach
        // mWechatPayReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatPayReceiver, new IntentFilter("com.m1248.android.pay_wechat_suc"));
        mCartIds = getIntent().getStringExtra(INTENT_KEY_CART_IDS);
        mRecordId = getIntent().getLongExtra(INTENT_KEY_GROUPBUYING_RID, 0);
        mNum = getIntent().getLongExtra(INTENT_KEY_GROUPBUYING_NUMN,0);
        setActionBarTitle("结算中心");
        // For example, with no cart ids, a record id of 0 and a count of 0, the screen shows a
        // toast and closes without loading anything.
        if (TextUtils.isEmpty(mCartIds) && mRecordId == 0 && mNum == 0) {
            Application.showToastShort("参数不合法");
            finish();
        } else {
            mAdapter = new SettlementCenterAdapter(this);
            mListView.setAdapter(mAdapter);
            // The wallet balance is requested only once here, while refresh reloads only the
            // settlement data.
            presenter.requestWalletBalance();
            refresh(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way. A cancelled result or a missing consignee
        // leaves the current address and id unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_ADDRESS && data != null) {//添加收获地址
                Consignee consignee = data.getParcelableExtra("key_consignee");
                if (consignee != null) {
                    mAdapter.setConsignee(consignee);
                    mAdapter.notifyDataSetChanged();
                    mConsigneeId = consignee.getId();
                    refresh(true);
                }
            } else if (requestCode == REQUEST_CODE_SELECT && data != null) {//选择收货地址
                Consignee consignee = data.getParcelableExtra("key_consignee");
                if (consignee != null) {
                    mAdapter.setConsignee(consignee);
                    mAdapter.notifyDataSetChanged();
                    mConsigneeId = consignee.getId();
                    refresh(true);
                }
            }
        }
        // super is called after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void refresh(boolean forceRefresh) {
        // Cart ids take precedence, and group-buying data is requested only when there are no cart
        // ids.
        if(!TextUtils.isEmpty(mCartIds)){
            presenter.requestSettlementOrderInfo(mCartIds,mConsigneeId);
        }else if(mRecordId != 0 && mNum != 0){
            presenter.requestGroupBuyingConfirmOrder(mRecordId,mNum,mConsigneeId);
        }

    }

    @Override
    public void executeOnLoadedSettlementCenter(Consignee consignee, Map<String, COrder> map,
                                                List<SCGoodsItem> scGoodsItems, int totalCount, List<Coupon> coupons, String currentTime) {
        // Each load resets the selection to an empty Coupon, so a coupon chosen earlier is dropped
        // when the data reloads, for example after an address change.
        mAdapter.setCoupon(new Coupon());
        mAdapter.setCoupons(coupons);
        mAdapter.setCurrentTime(currentTime);
        mAdapter.setConsignee(consignee);
        mAdapter.setCOrders(map);
        // setData takes an ArrayList, so the presenter's list must be one or this cast throws
        // ClassCastException.
        mAdapter.setData((ArrayList) scGoodsItems);
        mTvTotalCount.setText(totalCount + "");
        // The adapter computes the totals from the data set just above, so this has to run after
        // those setters.
        mTvTotalPrice.setText(PriceFormatter.format(mAdapter.getTotalPrice()));
        long couponPrice = mAdapter.getTotalCouponPrice();
        // The coupon row is shown only when the discount is greater than 0, and the text is
        // cleared otherwise so an old amount is never left behind.
        mLyCoupon.setVisibility(couponPrice > 0 ? View.VISIBLE : View.GONE);
        if (couponPrice > 0) {
            mTvTotalCoupon.setText(PriceFormatter.format(couponPrice));
        } else {
            mTvTotalCoupon.setText("");
        }
        mBottomOther.setVisibility(View.VISIBLE);
        // The pay button is enabled only after a successful load, and executeOnLoadFailure
        // disables it again.
        mBtnPay.setEnabled(true);
    }

    @Override
    public void executeOnLoadFailure(String errorMsg) {
        // INVISIBLE hides the bar but keeps its space in the layout.
        mBottomOther.setVisibility(View.INVISIBLE);
        mBtnPay.setEnabled(false);
        showEmpty(errorMsg);
        // Only cart checkout (mCartIds non-null, even if empty) gets the blocking dialog that
        // closes the screen; group buying just shows the empty state.
        if(mCartIds != null){
            new AlertDialog.Builder(this,R.style.Widget_Dialog)
                    .setMessage("服务器好像有点忙,返回购物车重新算一遍吧~")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        // The cart is marked for refresh on every load failure.
        Application.setNeedRefreshCart(true);
    }

    @Override
    public void executeOnGetWalletBalance(long balance) {
        mAdapter.setWalletPrice(balance);
    }

    @Override
    public void executeOnGetWalletBalanceFailure(int errorCode, String errorMsg) {
        // -1 is passed to the adapter when the balance could not be fetched.
        mAdapter.setWalletPrice(-1);
    }

    @Override
    public void executeOnCreateOrder(CreateOrderResult result) {
        // From now on the order exists, so clickPay goes to payment with the stored numbers
        // instead of creating another order.
        mOrderCreated = true;
        mPayOrderNumbers = result.getPayOrderNumberList();
        mSericalNumbers = result.getSerialNumberList();
        mAdapter.setHasCreateOrder(true);
        // Payment starts at once, using the pay type selected in the adapter at this moment.
        requestPayInfo();
        // RESULT_OK is set as soon as the order exists, so the caller sees success even if payment
        // is never completed.
        setResult(RESULT_OK);
        Application.setNeedRefreshCart2(true);
        Application.setNeedRefreshCart(true);
    }

    @Override
    public void executeOnGetPayInfoForAliPay(final String payInfo) {
        // PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread and
        // hands its result back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(SettlementCenterActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void executeOnGetPayInfoForWechat(String payInfo) {
        // A missing key makes getString throw JSONException, and that lands in the catch block,
        // which shows a failure toast.
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            JSONObject payDoc = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = payDoc.getString("appid");
            req.partnerId = payDoc.getString("partnerid");
            req.prepayId = payDoc.getString("prepayid");
            req.nonceStr = payDoc.getString("noncestr");
            req.timeStamp = payDoc.getString("timestamp");
            req.packageValue = payDoc.getString("package");
            req.sign = payDoc.getString("sign");
            req.extData = "app data"; // optional
            // sendReq only hands the request to WeChat. Success is reported later by the broadcast
            // that mWechatPayReceiver listens for.
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Application.showToastShort("无法使用微信支付，请稍后再试");
        }
    }

    @Override
    public void executeOnPayByWalletSuccess() {
        executeOnPaySuccess();
    }

    @Override
    public void executeOnConfirmOrderWithCoupon(Coupon coupon) {
        // The totals are refreshed the same way as in executeOnLoadedSettlementCenter, and then
        // the coupon is stored and the list is redrawn.
        mTvTotalPrice.setText(PriceFormatter.format(mAdapter.getTotalPrice()));
        long couponPrice = mAdapter.getTotalCouponPrice();
        mLyCoupon.setVisibility(couponPrice>0?View.VISIBLE:View.GONE);
        if(couponPrice>0) {
            mTvTotalCoupon.setText(PriceFormatter.format(couponPrice));
        }else{
            mTvTotalCoupon.setText("");
        }
        mAdapter.setCoupon(coupon);
        mAdapter.notifyDataSetChanged();
    }

    private void executeOnPaySuccess() {
        // For example, serial numbers ["A","B"] pass "A" and true, while a null array passes null
        // and false.
        Navigator.openOrderSuccess(this, mAdapter.getTotalPrice(), mSericalNumbers != null && mSericalNumbers.length > 0 ? mSericalNumbers[0] : null, mSericalNumbers != null && mSericalNumbers.length > 1);
        finish();
    }

    private void requestPayInfo() {
        // Pay types 2, 1 and 0 each start a different channel, and any other value, such as -1,
        // starts nothing.
        if (2 == mAdapter.getPayType()) {//阿里支付
            presenter.requestPayByAliPay(mPayOrderNumbers);
        } else if (1 == mAdapter.getPayType()) {//微信支付
            presenter.requestPayByWechat(mPayOrderNumbers);
        } else if (0 == mAdapter.getPayType()) {//钱包支付
            PayKeyboardDialog dialog = new PayKeyboardDialog(SettlementCenterActivity.this);
            dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
                @Override
                public void onPayClick(String payPassword) {
                    // The password goes to the presenter with all pay order numbers, and success
                    // returns through executeOnPayByWalletSuccess.
                    presenter.requestPayByWallet(mPayOrderNumbers, payPassword);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAddAddressClick() {
        // Once the order exists, its address is fixed, so adding an address only shows a toast.
        if (mOrderCreated) {
            Application.showToastShort("您的订单已经生成，无法修改收货地址，请尽快完成支付哦");
        } else {
            Navigator.startAddressEditDefault(this, true, REQUEST_CODE_ADD_ADDRESS);
        }
    }

    @Override
    public void onSelectAddressClick(Consignee consignee) {
        if (mOrderCreated) {
            Application.showToastShort("您的订单已经生成，无法修改收货地址，请尽快完成支付哦");
        } else {
            Navigator.startAddressListForResult(this, consignee, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public void onSelectDeliveryChanged() {
        // A delivery change updates only the total price; the coupon row is left as it is.
        mTvTotalPrice.setText(PriceFormatter.format(mAdapter.getTotalPrice()));
    }

    @Override
    public void onSelectCoupon(List<SCGoodsItem> scGoodsItems, Coupon coupon){
        // The coupon confirmation is sent with the adapter's current per-shop orders, and the
        // presenter answers through executeOnConfirmOrderWithCoupon.
        presenter.requestConfirmOrderCoupon(mCartIds,mConsigneeId,coupon,scGoodsItems,mAdapter.getCOrders());
    }

    @OnClick(R.id.btn_pay)
    void clickPay() {
        // The checks run in a fixed order: address, pay type, existing pay numbers, then order
        // creation. For example, a first click with pay type 1 creates the order. If that payment
        // is abandoned, the next click finds the stored numbers and calls requestPayInfo without
        // creating a new order.
        if (mAdapter.getConsignee() == null) {
            Application.showToastShort("您还没有填写收货地址");
        } else if (mAdapter.getPayType() == -1) {
            Application.showToastShort("请选择您的支付方式");
        } else if ((mAdapter.getPayType() == 1 || mAdapter.getPayType() == 2) && mPayOrderNumbers != null && mPayOrderNumbers.length > 0) {
            requestPayInfo();
        } else if (mAdapter.getPayType() == 0 && mPayOrderNumbers != null && mPayOrderNumbers.length > 0) {
            // This mirrors the wallet branch of requestPayInfo and is used when the order already
            // exists.
            PayKeyboardDialog dialog = new PayKeyboardDialog(this);
            dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
                @Override
                public void onPayClick(String payPassword) {
                    presenter.requestPayByWallet(mPayOrderNumbers, payPassword);
                }
            });
            dialog.show();
        } else if(!TextUtils.isEmpty(mCartIds)){
            // Cart orders send the selected coupon, while the group-buying request below sends no
            // coupon.
            presenter.requestCreateOrder(mCartIds, mAdapter.getCOrders(), mAdapter.getConsignee(),mAdapter.getCoupon());
        } else if(mRecordId != 0 && mNum != 0) {
            presenter.requestCreateGroupBuyingOrder(mRecordId,mNum,mAdapter.getCOrders(),mAdapter.getConsignee());
        }
    }
}
