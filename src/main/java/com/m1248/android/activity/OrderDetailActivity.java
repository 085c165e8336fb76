/*
 * Shows one order, chosen by the serial number in the start intent, and offers the actions its
 * status allows. init registers the WeChat receiver, reads the number and asks the presenter to
 * load, and the presenter answers through the executeOn callbacks. executeOnLoadDetail stores the
 * result in mData, which every button, dialog and payment path reads later, so those need a
 * finished load. Payment runs through the wallet keypad, an Alipay call on a worker thread
 * reported back through mHandler, or a WeChat request confirmed by local broadcast, and all three
 * end in executeOnPaySuccess.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.pay.PayResult;
import com.m1248.android.adapter.OrderDetailAdapter;
import com.m1248.android.api.result.GetOrderDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.mvp.order.OrderDetailPresenter;
import com.m1248.android.mvp.order.OrderDetailPresenterImpl;
import com.m1248.android.mvp.order.OrderDetailView;
import com.m1248.android.widget.PayKeyboardDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity<OrderDetailView,OrderDetailPresenter> implements OrderDetailAdapter.OrderDetailDelegate, OrderDetailView {
    /**
     * Extra key under which both goOrderDetail helpers pass the order serial number that init
     * reads back.
     */
    private static final String INTENT_KEY_NO = "key_intent_no";
    /**
     * Request codes for child screens; onActivityResult reloads the order when any of these three
     * returns RESULT_OK.
     */
    private static final int REQUEST_GO_REFUND_DETAIL = 1;
    private static final int REQUEST_CODE_REFUND_EDIT = 2;
    private static final int REQUEST_CODE_COMMENT = 3;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.btn_1)
    TextView mBtn1;
    @Bind(R.id.btn_2)
    TextView mBtn2;
    @Bind(R.id.btn_3)
    TextView mBtn3;
    private OrderDetailAdapter mAdapter;
    private String mSerialNumber;
    /**
     * Last loaded order detail; null until executeOnLoadDetail runs, and read by every listener
     * and dialog below.
     */
    private GetOrderDetailResult mData;
    // Set once WeChat takes this screen's payment request: WeChat's paid answer names no order.
    private boolean mPayingByWechat;

    /**
     * Registered in init and unregistered in onDestroy; it acts on the WeChat success broadcast
     * only after WeChat has accepted a request from this screen, so a detail screen that never
     * sent one ignores it.
     */
    private BroadcastReceiver mWechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPayingByWechat && "com.m1248.android.pay_wechat_suc".equals(intent.getAction())) {
                executeOnPaySuccess();
            }
        }
    };

    /**
     * Starts the screen for a result, so the fragment receives RESULT_OK after a pay, confirm,
     * cancel or delete finishes the screen.
     */
    public static void goOrderDetail(Fragment fragment, String no, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra(INTENT_KEY_NO, no);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no result back to the caller.
     */
    public static void goOrderDetail(Context context, String no) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(INTENT_KEY_NO, no);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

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
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @NonNull
    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the local broadcast manager from holding this
        // destroyed activity through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatPayReceiver);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The receiver must be live before any WeChat request can be sent, and that only happens
        // after the load below completes.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatPayReceiver, new IntentFilter("com.m1248.android.pay_wechat_suc"));
        mSerialNumber = getIntent().getStringExtra(INTENT_KEY_NO);
        setActionBarTitle("订单详情");
        mAdapter = new OrderDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    protected void refresh(boolean flag) {
        // The flag goes to the presenter unchanged; onActivityResult calls this again to reload
        // after a child screen succeeds.
        presenter.requestOrderDetail(flag,mSerialNumber);
    }


    @Override
    public void executeOnLoadDetail(GetOrderDetailResult result) {
        mAdapter.setOrderDetailInfo(result);

        mData = result;
        // The not-yet-commented list is rebuilt from scratch on every load, because the status-40
        // branch below decides on its size and the comment and confirm-receipt screens receive it.
        mNeedCommentList.clear();
        for (OrderGoods mProduct : result.getProductList()) {
            if (!mProduct.isCommented()) {
                mNeedCommentList.add(mProduct);
            }
        }
        // Hiding all three buttons first means a reload never leaves stale actions from an earlier
        // status; a status matching no case leaves the bar empty.
        mBtn1.setVisibility(View.GONE);
        mBtn2.setVisibility(View.GONE);
        mBtn3.setVisibility(View.GONE);
        switch (result.getOrder().getStatus()) {
            case 10: // 待付款
                mBtn3.setText("现在付款");
                mBtn3.setVisibility(View.VISIBLE);
                mBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePayOrder();
                    }
                });
                mBtn2.setText("取消订单");
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setOnClickListener(cancelListener);
                break;
            case 30: // 已发货
                mBtn3.setText("确认收货");
                mBtn3.setVisibility(View.VISIBLE);
                // The confirm button reuses the password keypad, but the entered password goes
                // with requestConfirmDelivery, not a payment.
                mBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog();
                    }
                });
                mBtn2.setText("查看物流");
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setOnClickListener(mLogisticsListener);
                break;
            case 40: // 已收货
                mBtn3.setText("再次购买");
                mBtn3.setVisibility(View.GONE);
                mBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGoodsDetail(v.getContext(), mData.getProductList().get(0).getId());
                    }
                });
                mBtn1.setText("查看物流");
                mBtn1.setVisibility(View.VISIBLE);
                mBtn1.setOnClickListener(mLogisticsListener);

                // Example: two products with one still uncommented give a follow-up comment
                // button; once all are commented, delete is offered instead.
                if (mNeedCommentList.size() > 0) {
                    mBtn2.setText("追加评论");
                    mBtn2.setVisibility(View.VISIBLE);
                    mBtn2.setOnClickListener(mCommentListener);
                } else {
                    mBtn2.setText("删除订单");
                    mBtn2.setVisibility(View.VISIBLE);
                    mBtn2.setOnClickListener(mDeleteListener);
                }

                break;
            case 50: // 已关闭
                mBtn2.setText("删除订单");
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setOnClickListener(mDeleteListener);
                break;
        }
    }

    private View.OnClickListener mLogisticsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The second argument is true only when the order already has a logistics tracking
            // number.
            Navigator.openLogisticsDetailFull(v.getContext(), mData.getOrder().getSerialNumber(), !TextUtils.isEmpty(mData.getOrder().getLogisticsOrderNumber()), mData.getOrder().getConsigneeInfo().toString());
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCancelDialog();
        }
    };

    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };

    /**
     * Filled by executeOnLoadDetail and handed whole to the comment screen and to the
     * confirm-success screen.
     */
    private ArrayList<OrderGoods> mNeedCommentList = new ArrayList<>();
    private View.OnClickListener mCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigator.startPublishCommentWithOrderGoods(OrderDetailActivity.this, mNeedCommentList, REQUEST_CODE_COMMENT);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any non-OK result leave the current data in place.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_GO_REFUND_DETAIL || requestCode == REQUEST_CODE_REFUND_EDIT || requestCode == REQUEST_CODE_COMMENT)) {
            refresh(true);
        }
    }

    private void handlePayOrder() {
        // A positive amount offers wallet, Alipay and WeChat; otherwise only the wallet, so which
        // can then only be 0. Example: amount 0 shows one item, and picking it opens the keypad.
        String[] strings = mData.getOrder().getAmount() > 0 ? new String[]{"使用优付钱包支付", "使用支付宝支付", "使用微信支付"} : new String[]{"使用优付钱包支付"};
        new AlertDialog.Builder(this,R.style.Widget_Dialog)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Indices follow the strings array order; Alipay and WeChat pass the pay
                        // order number to the presenter instead of paying here.
                        switch (which) {
                            case 0:
                                handlePayByWallet();
                                break;
                            case 1:
                                presenter.requestPayByAliPay(mData.getOrder().getPayOrderNumber());
                                break;
                            case 2:
                                presenter.requestPayByWechat(mData.getOrder().getPayOrderNumber());
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    private void handlePayByWallet() {
        PayKeyboardDialog dialog = new PayKeyboardDialog(this);
        dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String password) {
                presenter.requestPayByWallet(mData.getOrder().getPayOrderNumber(), password);
            }
        });
        dialog.show();
    }

    @Override
    public void executeOnConfirmSuccess() {
        Application.showToastShort("已确认收货");
        // mNeedCommentList, built at load time, tells the next screen which goods still await a
        // comment.
        Navigator.openCheckOrderSuccess(this,mNeedCommentList);
        // RESULT_OK lets a caller started through the fragment helper refresh its list before this
        // screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void executeOnDeleteSuccess() {
        Application.showToastShort("订单已删除");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void executeOnCancelSuccess() {
        Application.showToastShort("订单已取消");
        setResult(RESULT_OK);
        finish();
    }


    private void showPayDialog() {
        PayKeyboardDialog dialog = new PayKeyboardDialog(this);
        dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String password) {
                // Confirming receipt is keyed by the order serial number, not the pay order number
                // that the payment calls use.
                presenter.requestConfirmDelivery(mData.getOrder().getSerialNumber(), password);
            }
        });
        dialog.show();
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this, R.style.Widget_Dialog)
                .setMessage("确定要删除该订单吗？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.requestDeleteOrder(mData.getOrder().getSerialNumber());
                    }
                })
                .setNegativeButton(R.string.cancel,null)
                .show();
    }

    private void showCancelDialog() {
        // Keys must parse as integers, and each becomes the reason code sent for the label at the
        // same position, in the map's iteration order. Example: keys "2" and "5" give reasonCode
        // {2, 5}, so tapping the second row cancels with code 5. A non-numeric key throws
        // NumberFormatException before the dialog shows.
        Map<String, String> reasonMap = Application.getCloseOrderReasons();
        final int[] reasonCode = new int[reasonMap.size()];
        Iterator<String> it = reasonMap.keySet().iterator();
        String[] strings = new String[reasonMap.size()];
        int count = 0;
        while (it.hasNext()) {
            String s = it.next();
            reasonCode[count] = Integer.parseInt(s);
            strings[count] = reasonMap.get(s);
            count++;
        }
        new AlertDialog.Builder(this, R.style.Widget_Dialog).setTitle("取消订单")
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both arrays built above, so each label stays paired with
                        // its code.
                        dialog.dismiss();
                        presenter.requestCancelOrder(mData.getOrder().getSerialNumber(), reasonCode[which]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created with the activity on the main thread, so handleMessage runs there; the Alipay worker
     * thread uses it to get its result back onto the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that the Alipay task returned; only the
                    // status code decides the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" 支付成功，"8000" 支付结果确认中，其余为支付失败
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
        }
    };

    @Override
    public void executeOnGetPayInfoForAliPay(final String payInfo) {
        // pay waits for the Alipay flow to finish and returns its result string, so it runs on its
        // own thread and posts the result to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(OrderDetailActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void executeOnGetPayInfoForWechat(String payInfo) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // Every listed field must be present in payInfo; a missing key makes getString throw,
            // which lands in the catch, shows the toast and leaves mPayingByWechat unchanged.
            JSONObject object = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = object.getString("appid");
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");
            req.extData = "app data";
            // sendReq returning true arms the receiver; the actual outcome arrives later as the
            // success broadcast.
            mPayingByWechat = api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            Application.showToastShort("无法使用微信支付，请稍后再试");
        }
    }

    @Override
    public void executeOnPayByWalletSuccess() {
        // Wallet payment joins the shared success path used by Alipay and WeChat.
        executeOnPaySuccess();
    }

    private void executeOnPaySuccess() {
        // setResult must come before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        Navigator.openOrderSuccess(this, mData.getOrder().getAmount(), mData.getOrder().getSerialNumber(), false);
        finish();
    }

    @Override
    public void onClickRefund(GetOrderDetailResult result, OrderGoods product) {
        // The refund value is line price times quantity minus discount. Example: price 30,
        // quantity 3 and discount 10 give 80; the order status is passed along with it.
        Navigator.startRefundDetail(this, product.getId(), product.getPrice() * product.getQuantity() - product.getDiscountAmount(), result.getOrder().getStatus(), REQUEST_GO_REFUND_DETAIL);
    }

    @Override
    public void onClickEditRefund(GetOrderDetailResult result, OrderGoods product) {
        // Goods without a refund record are ignored, so tapping edit on them does nothing.
        if (product.getRefund() != null) {
            Navigator.openRefundWaiting(OrderDetailActivity.this, product.getRefund().getRefundNumber(), product.getPrice() * product.getQuantity() - product.getDiscountAmount(), result.getOrder().getStatus(), REQUEST_CODE_REFUND_EDIT);
        }
    }

}
